/*
 * Sets the holder's RecyclerView field from the inflated row by id and nulls it on unbind. Calling
 * unbind after the target is cleared throws IllegalStateException.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrAlreadyHorizontalHolder_ViewBinding<T extends KrAlreadyHorizontalHolder> implements Unbinder {
    protected T target;

    @UiThread
    public KrAlreadyHorizontalHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Requires a RecyclerView with this id in the row layout, or the lookup fails.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
