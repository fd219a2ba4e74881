/*
 * Wraps a ready-made header view from the adapter's header map as a placeholder row; bind leaves
 * it as given.
 */
package com.ixratia.app.module.comment;

import android.view.View;

import com.ixratia.app.entity.Comment;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * @describe品论占位Header
 */
public class CommentHeaderHolder extends BaseViewHolder<Comment> {

    CommentHeaderHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Comment item, int position) {

    }
}
