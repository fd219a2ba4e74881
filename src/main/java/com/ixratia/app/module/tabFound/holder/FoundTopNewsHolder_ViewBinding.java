/*
 * Finds the five views of a top-news row by id and assigns them to the holder, then nulls them on
 * unbind.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundTopNewsHolder_ViewBinding<T extends FoundTopNewsHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundTopNewsHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with its quoted description if the id is missing from the inflated row
        // or the view has the wrong type.
        target.top_img = Utils.findRequiredViewAsType(source, R.id.top_img, "field 'top_img'", ImageView.class);
        target.top_tags = Utils.findRequiredViewAsType(source, R.id.top_tags, "field 'top_tags'", TextView.class);
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        // divider is bound as a plain View, so unlike the other four its type is not checked.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.top_no = Utils.findRequiredViewAsType(source, R.id.top_no, "field 'top_no'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.top_img = null;
        target.top_tags = null;
        target.top_title = null;
        target.divider = null;
        target.top_no = null;

        this.target = null;
    }
}
