/*
 * Fills DynamicModuleNameHolder's title, "more" text and "more" row fields by id lookup in the
 * source view. The lookup fails with the field name if a view is missing or mistyped, and unbind
 * nulls the fields again.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DynamicModuleNameHolder_ViewBinding implements Unbinder {
    private DynamicModuleNameHolder target;

    public DynamicModuleNameHolder_ViewBinding(DynamicModuleNameHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DynamicModuleNameHolder target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_title = null;
        target.tv_more = null;
        target.rlMore = null;
    }
}
