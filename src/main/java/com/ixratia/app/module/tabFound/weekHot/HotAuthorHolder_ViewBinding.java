/*
 * Connects HotAuthorHolder's six view fields to views found by id in the row, and later releases
 * them. The constructor runs one typed lookup per field; unbind nulls each field and then the
 * target, so the binding cannot be released twice.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;

public class HotAuthorHolder_ViewBinding<T extends HotAuthorHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HotAuthorHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
        target.nameTagsLinearViewGroup = Utils.findRequiredViewAsType(source, R.id.container, "field 'nameTagsLinearViewGroup'", NameTagsLinearViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_sort = null;
        target.imageView = null;
        target.tv_amount = null;
        target.tv_description = null;
        target.tv_focus = null;
        target.nameTagsLinearViewGroup = null;

        this.target = null;
    }
}
