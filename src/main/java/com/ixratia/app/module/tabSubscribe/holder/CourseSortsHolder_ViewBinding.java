/*
 * Sets the holder's RecyclerView field by id on construction and nulls it on unbind. unbind throws
 * IllegalStateException once the bindings are already cleared.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CourseSortsHolder_ViewBinding<T extends CourseSortsHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CourseSortsHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The layout must contain a RecyclerView with this id, or the lookup fails.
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
