/*
 * Finds the nested list view by id in the holder's layout and stores it in the container field,
 * then nulls that field on unbind. Unbind may run only once, because the stored target is cleared
 * after the first call.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class FoundHotRecommendHolder_ViewBinding<T extends FoundHotRecommendHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundHotRecommendHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ItemRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;

        this.target = null;
    }
}
