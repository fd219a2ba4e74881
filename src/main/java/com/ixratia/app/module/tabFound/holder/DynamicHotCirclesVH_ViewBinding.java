/*
 * Fills DynamicHotCirclesVH's three view fields by looking up ids in the source view. Utils
 * reports the field name when a required view is missing or of the wrong type, and unbind nulls
 * the fields again.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class DynamicHotCirclesVH_ViewBinding implements Unbinder {
    private DynamicHotCirclesVH target;

    public DynamicHotCirclesVH_ViewBinding(DynamicHotCirclesVH target, View source) {
        this.target = target;

        target.rcv_hot_circles = Utils.findRequiredViewAsType(source, R.id.rcv_hot_circles,
                "field 'rcv_hot_circles'", ItemRecyclerView.class);
        target.tv_module_name = Utils.findRequiredViewAsType(source, R.id.tv_module_name,
                "field 'tv_module_name'", FakeBoldTextView.class);
        target.rl_more = Utils.findRequiredView(source, R.id.rl_more, "field 'rl_more'");
    }

    @Override
    public void unbind() {
        DynamicHotCirclesVH target = this.target;
        // unbind works once; target is cleared before the fields, so any second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcv_hot_circles = null;
        target.tv_module_name = null;
        target.rl_more = null;
    }
}
