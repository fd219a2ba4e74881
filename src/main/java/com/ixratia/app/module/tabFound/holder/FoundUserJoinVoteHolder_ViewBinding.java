/*
 * Wires a FoundUserJoinVoteHolder to its layout: it finds the title, the description, the vote
 * view and the row in the source view by id and stores them in the holder's fields. unbind sets
 * all four back to null and drops the holder reference.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.ui.widget.CommentTextView;

public class FoundUserJoinVoteHolder_ViewBinding<T extends FoundUserJoinVoteHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundUserJoinVoteHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        // The lookup also checks the view's type, so found_vote must be a VotePlugView in the
        // layout.
        target.found_vote = Utils.findRequiredViewAsType(source, R.id.found_vote, "field 'found_vote'", VotePlugView.class);
        target.rl_found_user_join = Utils.findRequiredViewAsType(source, R.id.rl_found_user_join, "field 'rl_found_user_join'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_topic_title = null;
        target.tv_topic_content = null;
        target.found_vote = null;
        target.rl_found_user_join = null;

        this.target = null;
    }
}
