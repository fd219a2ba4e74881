/*
 * Binds CommentChildHolder's three view fields to the views found by id in the inflated row, and
 * clears them again on unbind.
 */
package com.ixratia.app.module.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.CommentReplyView;

public class CommentChildHolder_ViewBinding<T extends CommentChildHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommentChildHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the view is missing, and this one also throws if the view
        // is not a CommentReplyView; the quoted field name goes into the error message.
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", CommentReplyView.class);
        target.child = Utils.findRequiredView(source, R.id.comment_child, "field 'child'");
        target.space = Utils.findRequiredView(source, R.id.comment_space, "field 'space'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_content = null;
        target.child = null;
        target.space = null;

        this.target = null;
    }
}
