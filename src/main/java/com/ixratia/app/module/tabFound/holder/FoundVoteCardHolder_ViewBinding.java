/*
 * Wires a FoundVoteCardHolder to its layout: the constructor finds ten views in the source view by
 * id, checks each one's type and stores it in the matching holder field, and unbind sets all ten
 * back to null. Construction is annotated for the UI thread, and unbind works only once per
 * instance.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;

public class FoundVoteCardHolder_ViewBinding<T extends FoundVoteCardHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundVoteCardHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Any id missing from source makes the lookup throw, so the layout must hold every view
        // the holder binds, including the custom CommentTextView, SharpCornerViewGroup and
        // VotePlugView types.
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        target.iv_found_comment = Utils.findRequiredViewAsType(source, R.id.iv_found_comment, "field 'iv_found_comment'", ImageView.class);
        target.tv_topic_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_topic_comment_num, "field 'tv_topic_comment_num'", TextView.class);
        target.sharpCorner = Utils.findRequiredViewAsType(source, R.id.sharpCorner, "field 'sharpCorner'", SharpCornerViewGroup.class);
        target.iv_topic_input_comment = Utils.findRequiredViewAsType(source, R.id.iv_topic_input_comment, "field 'iv_topic_input_comment'", ImageView.class);
        target.found_vote = Utils.findRequiredViewAsType(source, R.id.found_vote, "field 'found_vote'", VotePlugView.class);
        target.rl_found_item = Utils.findRequiredViewAsType(source, R.id.rl_found_item, "field 'rl_found_item'", RelativeLayout.class);
        target.found_content = Utils.findRequiredViewAsType(source, R.id.found_content, "field 'found_content'", LinearLayout.class);
        // ll_comment is the container that FoundVoteCardHolder.bind fills with preview lines.
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_topic_title = null;
        target.tv_topic_content = null;
        target.iv_found_comment = null;
        target.tv_topic_comment_num = null;
        target.sharpCorner = null;
        target.iv_topic_input_comment = null;
        target.found_vote = null;
        target.rl_found_item = null;
        target.found_content = null;
        target.ll_comment = null;

        // Clearing target last is what lets the null check above catch a repeated call.
        this.target = null;
    }
}
