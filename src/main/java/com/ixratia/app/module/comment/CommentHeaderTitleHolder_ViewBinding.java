/*
 * Looks up the views that CommentHeaderTitleHolder needs inside a source view by resource id and
 * stores them in the holder's fields, then sets those same fields back to null on unbind. The
 * constructor fills the fields. unbind can run only once, because a second call finds the target
 * already cleared and throws.
 */
package com.ixratia.app.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommentHeaderTitleHolder_ViewBinding implements Unbinder {
    private CommentHeaderTitleHolder target;

    /**
     * Every lookup here is required, so a layout without one of these ids fails at construction
     * with an error naming the field.
     */
    public CommentHeaderTitleHolder_ViewBinding(CommentHeaderTitleHolder target, View source) {
        this.target = target;

        target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'",
                TextView.class);
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
        target.error = Utils.findRequiredViewAsType(source, R.id.comment_header_error, "field 'error'", TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.iv_empty_comment = Utils.findRequiredViewAsType(source, R.id.iv_empty_comment, "field 'iv_empty_comment'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        CommentHeaderTitleHolder target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target is cleared before the fields, so any later unbind call fails fast.
        this.target = null;

        target.header_title = null;
        target.empty = null;
        target.error = null;
        target.tv_empty = null;
        target.progress = null;
        target.iv_empty_comment = null;
    }
}
