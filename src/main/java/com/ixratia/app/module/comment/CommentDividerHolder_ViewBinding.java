/*
 * Binds the divider holder's v_comment_line view, failing at once if the id is absent from the
 * layout; unbind clears it again, and a second unbind throws because holder was already set to
 * null.
 */
package com.ixratia.app.module.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommentDividerHolder_ViewBinding implements Unbinder {

    private CommentDividerHolder holder;

    public CommentDividerHolder_ViewBinding(CommentDividerHolder holder, View view) {
        this.holder = holder;
        holder.v_comment_line = Utils.findRequiredView(view, R.id.v_comment_line, "field 'v_comment_line'");
    }

    @Override
    public void unbind() {
        CommentDividerHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder = null;

        target.v_comment_line = null;
    }
}
