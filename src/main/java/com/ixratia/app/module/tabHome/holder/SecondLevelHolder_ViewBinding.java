/*
 * Finds the RecyclerView with id container in the given view and stores it in
 * SecondLevelHolder.container. unbind clears that field and the stored target, and throws if it is
 * called a second time.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SecondLevelHolder_ViewBinding<T extends SecondLevelHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SecondLevelHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;

        this.target = null;
    }
}
