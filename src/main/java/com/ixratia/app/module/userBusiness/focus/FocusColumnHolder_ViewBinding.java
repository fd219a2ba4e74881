/*
 * Looks up the cover image, title and follow button of a FocusColumnHolder row by id and assigns
 * them to the holder's fields; unbind() clears them again. A missing or wrongly typed view makes
 * construction throw.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusColumnHolder_ViewBinding<T extends FocusColumnHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FocusColumnHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target reference is nulled at the end, so only the first unbind() succeeds and a
        // second throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.tv_title = null;
        target.tv_focus = null;

        this.target = null;
    }
}
