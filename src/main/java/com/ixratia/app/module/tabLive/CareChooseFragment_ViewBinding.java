/*
 * Binds the fragment's refresh-result TextView after the base list bindings and clears it again in
 * unbind. The constructor must run before unbind. unbind works only once: it nulls the target, so
 * a second call throws.
 */
package com.ixratia.app.module.tabLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class CareChooseFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
    private CareChooseFragment target;

    @UiThread
    public CareChooseFragment_ViewBinding(CareChooseFragment target, View source) {
        super(target, source);
        this.target = target;

        // Binding fails here if the layout has no such view or the view is not a TextView.
        target.tv_refresh_result = Utils.findRequiredViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
    }

    @Override
    public void unbind() {
        CareChooseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_refresh_result = null;

        super.unbind();
    }
}
