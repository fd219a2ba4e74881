/*
 * Finds the image and title views of one horizontal strip item and stores them in ItemViewHolder's
 * fields, and unbind clears them again. Each binding may be unbound only once.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SecondLevelHolder$ItemAdapter$ItemViewHolder_ViewBinding<T extends SecondLevelHolder.ItemAdapter.ItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public SecondLevelHolder$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view has no child with this id or the child is of
        // another type, so the item layout must hold both views.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_title = null;

        this.target = null;
    }
}
