/*
 * Attaches the cover image, title and update-marker views of a subscribed-item card to its holder
 * by id. On unbind it nulls all three and the target, so a second unbind finds the target null and
 * throws IllegalStateException.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrAlreadyHorizontalHolder$ItemAdapter$ItemViewHolder_ViewBinding<T extends KrAlreadyHorizontalHolder.ItemAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public KrAlreadyHorizontalHolder$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The marker is looked up only as a plain View, because the holder just toggles its
        // visibility. The two lookups above also check the view class.
        target.tv_already_refresh = Utils.findRequiredView(source, R.id.tv_already_refresh, "field 'tv_already_refresh'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_title = null;
        target.tv_already_refresh = null;
    }
}
