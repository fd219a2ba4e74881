/*
 * Wires each view field of the comment row holder to a child of the row view by resource id, using
 * ButterKnife's Utils, and clears those fields again on unbind. The constructor fills the fields
 * and keeps the holder. unbind nulls the same fields and drops the holder. A binding therefore
 * goes through construction and then a single unbind, and a second unbind call throws.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.CommentContentTextView;

public class UserHomeDynamicsAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled. It becomes null in unbind, and that null is how a repeated
     * unbind is detected.
     */
    private UserHomeDynamicsAdapter.CommentViewHolder holder;

    /**
     * Every lookup is required: ButterKnife throws when the id is missing and uses the quoted
     * field name in the message. The AsType variants also check the child's class, so tv_content
     * must be a CommentContentTextView and cover an ImageView.
     */
    public UserHomeDynamicsAdapter$CommentViewHolder_ViewBinding(UserHomeDynamicsAdapter.CommentViewHolder commentViewHolder, View view) {
        this.holder = commentViewHolder;
        commentViewHolder.mTimeView = Utils.findRequiredViewAsType(view, R.id.time, "field 'mTimeView'", TextView.class);
        commentViewHolder.mTypeView = Utils.findRequiredViewAsType(view, R.id.type, "field 'mTypeView'", TextView.class);
        // reply_container, container_passage and line are held as plain View, so for them only
        // their presence is checked, not their class.
        commentViewHolder.mReplyContainerView = Utils.findRequiredView(view, R.id.reply_container, "field 'mReplyContainerView'");
        commentViewHolder.mReplyName = Utils.findRequiredViewAsType(view, R.id.reply_name, "field 'mReplyName'", TextView.class);
        commentViewHolder.mReplyContent = Utils.findRequiredViewAsType(view, R.id.reply_content, "field 'mReplyContent'", TextView.class);
        commentViewHolder.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", CommentContentTextView.class);
        commentViewHolder.container_passage = Utils.findRequiredView(view, R.id.container_passage, "field 'container_passage'");
 commentViewHolder.imageView = Utils.findRequiredViewAsType(view, R.id.cover, "field 'imageView'", ImageView.class);
        commentViewHolder.iv_more = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'iv_more'", ImageView.class);

        commentViewHolder.tv_title = Utils.findRequiredViewAsType(view, R.id.title, "field 'tv_title'", TextView.class);
        commentViewHolder.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        UserHomeDynamicsAdapter.CommentViewHolder commentViewHolder = this.holder;
        // A second unbind finds the holder already null and throws instead of nulling the fields
        // again.
        if (commentViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is dropped first to mark this binding as spent. Then every field
        // the constructor set is released, so the holder no longer keeps the row's child views.
        this.holder = null;
        commentViewHolder.mTimeView = null;
        commentViewHolder.mTypeView = null;
        commentViewHolder.mReplyContainerView = null;
        commentViewHolder.mReplyName = null;
        commentViewHolder.mReplyContent = null;
        commentViewHolder.tv_content = null;
        commentViewHolder.container_passage = null;
        commentViewHolder.imageView = null;
        commentViewHolder.iv_more = null;
        commentViewHolder.tv_title = null;
        commentViewHolder.line = null;
    }
}
