/*
 * Binds the inner item holder of FoundLaoKrHolder to its item layout by filling the title text,
 * join count text and background container fields, and clears them again on unbind.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundLaoKrHolder$ItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private FoundLaoKrHolder.ItemAdapter.ItemViewHolder holder;

    @UiThread
    public FoundLaoKrHolder$ItemAdapter$ItemViewHolder_ViewBinding(final FoundLaoKrHolder.ItemAdapter.ItemViewHolder target, View source) {
        this.holder = target;

        // Each lookup throws, quoting the field name, if the view is missing or has the wrong
        // type.
        target.tv_found_content = Utils.findRequiredViewAsType(source, R.id.tv_found_content, "field 'tv_found_content'", TextView.class);
        target.tv_join_num = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tv_join_num'", TextView.class);
        target.rl_found_laoker = Utils.findRequiredView(source, R.id.rl_found_laoker, "field 'rl_found_laoker'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundLaoKrHolder.ItemAdapter.ItemViewHolder target = this.holder;
        // Calling unbind twice throws, because the holder reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.tv_found_content = null;
        target.tv_join_num = null;
        target.rl_found_laoker = null;
    }
}
