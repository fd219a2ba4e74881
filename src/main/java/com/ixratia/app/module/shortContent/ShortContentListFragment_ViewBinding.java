/*
 * Binds the list fragment's loading frame view into its field after the base list binding has run,
 * and clears it again on unbind, which throws if called twice.
 */
package com.ixratia.app.module.shortContent;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class ShortContentListFragment_ViewBinding extends BaseListFragment_ViewBinding {

    private ShortContentListFragment target;

    public ShortContentListFragment_ViewBinding(ShortContentListFragment target, View source) {
        super(target, source);
        this.target = target;
        // Throws at bind time if the layout has no view with this id or the view is not a
        // LoadFrameLayout.
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        ShortContentListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loadFrameLayout = null;
        super.unbind();
    }
}
