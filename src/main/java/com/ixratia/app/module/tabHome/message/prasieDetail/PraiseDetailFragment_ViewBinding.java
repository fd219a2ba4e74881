/*
 * Binds the fragment's loadFrameLayout on top of the list bindings set up by the base binding
 * class. On unbind it clears that field before the base class clears its own fields.
 */
package com.ixratia.app.module.tabHome.message.prasieDetail;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class PraiseDetailFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private PraiseDetailFragment target;

    public PraiseDetailFragment_ViewBinding(PraiseDetailFragment target, View source) {
        super(target, source);
        this.target = target;

        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        PraiseDetailFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadFrameLayout = null;

        // The base bindings are released last, after this class's own field.
        super.unbind();
    }
}
