/*
 * Wires the holder's five view fields to views in the row layout by id, and clears them again on
 * unbind. The constructor fails if any id is missing or points to a view of the wrong type. unbind
 * nulls every field and then its own target, so a second unbind throws.
 */
package com.ixratia.app.module.tabHome.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeDynamicHolder_ViewBinding<T extends HomeDynamicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeDynamicHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, and the string names the field in that message.
        target.tv_title_focus = Utils.findRequiredViewAsType(source, R.id.tv_title_focus, "field 'tv_title_focus'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.iv_audio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title_focus = null;
        target.imageView = null;
        target.iv_audio = null;
        target.tv_title = null;
        target.tv_description = null;

        this.target = null;
    }
}
