/*
 * Displays a comment-list title row, whose root view is a TextView showing the Comment's content
 * in a fixed colour.
 */
package com.ixratia.app.module.comment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 评论标题类
 */
public class CommentTitleHolder extends BaseViewHolder<Comment> {

    public CommentTitleHolder(ViewGroup parent) {
        super(parent.getContext(), R.layout.holder_title_comment, parent);
    }

    /**
     * Casts itemView to TextView, so the layout's root view must be a TextView.
     */
    @Override
    public void bind(Comment data, int position) {
        ((TextView) itemView).setText(data.content);
        ((TextView) itemView).setTextColor(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF));
    }
}
