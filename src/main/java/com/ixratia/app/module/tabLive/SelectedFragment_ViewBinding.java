/*
 * Binds SelectedFragment's tv_refresh_result TextView by id from the source view, failing with the
 * field name if it is missing. unbind clears it, and a second unbind throws IllegalStateException
 * because the target was already nulled.
 */
package com.ixratia.app.module.tabLive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SelectedFragment_ViewBinding implements Unbinder {
    private SelectedFragment target;

    public SelectedFragment_ViewBinding(SelectedFragment target, View source) {
        this.target = target;

        target.tv_refresh_result = Utils.findRequiredViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_refresh_result = null;
    }
}
