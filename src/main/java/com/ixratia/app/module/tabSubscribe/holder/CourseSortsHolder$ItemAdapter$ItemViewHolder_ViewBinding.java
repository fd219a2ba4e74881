/*
 * Attaches the image and title views of a course tile to its holder's fields by id, and clears
 * both on unbind. The target is nulled first, so calling unbind twice throws
 * IllegalStateException.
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

public class CourseSortsHolder$ItemAdapter$ItemViewHolder_ViewBinding<T extends CourseSortsHolder.ItemAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CourseSortsHolder$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the tile layout to contain this id with the matching view class.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_title = null;
    }
}
