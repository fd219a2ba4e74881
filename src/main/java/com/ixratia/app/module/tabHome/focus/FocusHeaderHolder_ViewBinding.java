/*
 * Finds the header's two views in the inflated row by id and stores them in the holder's fields.
 * unbind nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusHeaderHolder_ViewBinding<T extends FocusHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FocusHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView fails at once if the layout lacks the id, and the message names the
        // field.
        target.container_focus_me = Utils.findRequiredView(source, R.id.container_focus_me, "field 'container_focus_me'");
        target.container_focus_more = Utils.findRequiredView(source, R.id.container_focus_more, "field 'container_focus_more'");
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container_focus_me = null;
        target.container_focus_more = null;

        this.target = null;
    }
}
