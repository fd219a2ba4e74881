/*
 * Connects the title, more-link and nested RecyclerView of the free-audio holder to their fields
 * by id. On unbind it nulls all three and the target, and the target check makes a second unbind
 * throw IllegalStateException.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrFreeHolder_ViewBinding<T extends KrFreeHolder> implements Unbinder {
    protected T target;

    @UiThread
    public KrFreeHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The more-link is looked up only as a View, because the holder just tags it and sets a
        // listener.
        target.tv_more = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.free_container, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_more = null;
        target.recyclerView = null;
    }
}
