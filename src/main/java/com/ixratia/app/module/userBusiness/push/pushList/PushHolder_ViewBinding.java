/*
 * Connects PushHolder's two text fields to the matching views in its layout, finding each one by
 * id and checking its type. unbind nulls the fields and drops the target, so the holder no longer
 * refers to its views; it may run only once.
 */
package com.ixratia.app.module.userBusiness.push.pushList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class PushHolder_ViewBinding<T extends PushHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PushHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view there is not a TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tv_title = null;
        target.tv_description = null;

        this.target = null;
    }
}
