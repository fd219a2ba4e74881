/*
 * Links AuviSelectedFragment's tv_refresh_result field to its TextView in the source view, and
 * unbind clears the field so the fragment no longer holds the view.
 */
package com.ixratia.app.module.tabLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuviSelectedFragment_ViewBinding implements Unbinder {
    private AuviSelectedFragment target;

    @UiThread public AuviSelectedFragment_ViewBinding(AuviSelectedFragment target, View source) {
        this.target = target;
        target.tv_refresh_result = Utils.findRequiredViewAsType(source, R.id.tv_refresh_result, "field 'tv_refresh_result'", TextView.class);
    }
    @Override @CallSuper public void unbind() {
        AuviSelectedFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;
        target.tv_refresh_result = null;
    }
}
