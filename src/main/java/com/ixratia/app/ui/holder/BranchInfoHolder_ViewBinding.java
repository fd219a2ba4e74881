/*
 * Looks up BranchInfoHolder's two views in the item view and clears them in unbind. A second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.ixratia.app.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BranchInfoHolder_ViewBinding<T extends BranchInfoHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BranchInfoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // iv_close is a plain View field, so it is found without a type check and any view class
        // under that id satisfies it.
        target.iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.iv_close = null;

        // Dropping the target makes any later unbind hit the guard above.
        this.target = null;
    }
}
