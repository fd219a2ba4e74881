/*
 * Assigns the single picture ImageView of a LiveOperate2Holder by id from the row view, and clears
 * it in unbind.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveOperate2Holder_ViewBinding implements Unbinder {
    private LiveOperate2Holder target;

    @UiThread
    public LiveOperate2Holder_ViewBinding(LiveOperate2Holder target, View source) {
        this.target = target;
        target.iv_operation_pic = Utils.findRequiredViewAsType(source, R.id.iv_operation_pic, "field 'iv_operation_pic'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveOperate2Holder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a repeated unbind throw instead of running twice.
        this.target = null;
        target.iv_operation_pic = null;
    }
}
