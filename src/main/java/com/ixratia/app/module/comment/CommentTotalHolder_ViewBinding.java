/*
 * Binds CommentTotalHolder's label and divider fields to views found by id in the row, and clears
 * them on unbind; a second unbind throws.
 */
package com.ixratia.app.module.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommentTotalHolder_ViewBinding<T extends CommentTotalHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommentTotalHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The label lookup also checks that the view is a TextView, and fails with the field name
        // in the message if it is not.
        target.tv_look_all_reply = Utils.findRequiredViewAsType(source, R.id.tv_look_all_reply, "field 'tv_look_all_reply'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_look_all_reply = null;
        target.divider = null;

        // Clearing target marks this binding as used up, so a repeat unbind hits the exception
        // above.
        this.target = null;
    }
}
