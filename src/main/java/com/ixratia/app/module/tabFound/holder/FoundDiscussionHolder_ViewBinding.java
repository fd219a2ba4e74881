/*
 * Looks up the nine views of FoundDiscussionHolder by id in the item layout, stores them in its
 * fields, and clears them on unbind. Typed lookups check the class too, so the layout must hold a
 * CommentTextView at tv_topic_content and a VotePlugView at found_vote. A missing id throws
 * IllegalStateException during construction. The holder's constructor dereferences fl_found_item
 * and tv_topic_content, so these fields must be set before its body runs.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.ui.widget.CommentTextView;

public class FoundDiscussionHolder_ViewBinding implements Unbinder {
    private FoundDiscussionHolder target;

    public FoundDiscussionHolder_ViewBinding(FoundDiscussionHolder target, View source) {
        this.target = target;

        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.found_vote = Utils.findRequiredViewAsType(source, R.id.found_vote, "field 'found_vote'", VotePlugView.class);
        // fl_found_item, ll_item and ll_extr_info are found untyped; only their presence is
        // required.
        target.fl_found_item = Utils.findRequiredView(source, R.id.fl_found_item, "field 'fl_found_item'");
        target.ll_item = Utils.findRequiredView(source, R.id.ll_item, "field 'll_item'");
        target.ll_extr_info = Utils.findRequiredView(source, R.id.ll_extr_info, "field 'll_extr_info'");
    }

    @Override
    public void unbind() {
        // unbind nulls target before clearing the fields, so a repeated call hits the null check
        // and throws.
        FoundDiscussionHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_comment = null;
        target.tv_comment_num = null;
        target.tv_topic_title = null;
        target.tv_topic_content = null;
        target.v_line = null;
        target.found_vote = null;
        target.fl_found_item = null;
        target.ll_item = null;
        target.ll_extr_info = null;
    }
}
