/*
 * Binds MarketsOperationMultiPicHolder's single row container from its root view by id, and nulls
 * it on unbind.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class MarketsOperationMultiPicHolder_ViewBinding implements Unbinder {
    private MarketsOperationMultiPicHolder target;

    @UiThread
    public MarketsOperationMultiPicHolder_ViewBinding(MarketsOperationMultiPicHolder target, View source) {
        this.target = target;
        target.llSmallPic = Utils.findRequiredViewAsType(source, R.id.ll_small_pic, "field 'llSmallPic'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketsOperationMultiPicHolder target = this.target;
        // Throws if unbind already ran, because the first call clears target.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.llSmallPic = null;
    }
}
