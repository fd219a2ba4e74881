/*
 * Finds the ImageView with id iv_single_imageView and stores it in SingleImageHolder, and
 * construction fails if the view lacks it. unbind nulls that field and the target, and a second
 * unbind throws.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SingleImageHolder_ViewBinding<T extends SingleImageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SingleImageHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.iv_single_imageView = Utils.findRequiredViewAsType(source, R.id.iv_single_imageView, "field 'iv_single_imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_single_imageView = null;

        // Nulling target marks the binding as spent, so the check above catches a repeated unbind.
        this.target = null;
    }
}
