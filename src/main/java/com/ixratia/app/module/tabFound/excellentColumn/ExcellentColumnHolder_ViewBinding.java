/*
 * Butter Knife binding for ExcellentColumnHolder that looks up the image, title, follow and
 * description views in the source view and assigns them to the holder. unbind sets those four
 * fields to null and then drops its own reference to the holder. findRequiredViewAsType throws if
 * an id is missing or the view has another type.
 */
package com.ixratia.app.module.tabFound.excellentColumn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ExcellentColumnHolder_ViewBinding<T extends ExcellentColumnHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ExcellentColumnHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    public
    @CallSuper
    void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_title = null;
        target.tv_focus = null;
        target.tv_description = null;

        this.target = null;
    }
}
