/*
 * Looks up the found_vote view in the row and assigns it to the holder, then clears that field on
 * unbind. The holder reference is kept only until the first unbind, so a second unbind throws.
 */
package com.ixratia.app.module.topictag.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;

public class TopicTagVoteHolder_ViewBinding implements Unbinder {

    private TopicTagVoteHolder target;

    public TopicTagVoteHolder_ViewBinding(TopicTagVoteHolder target, View source) {
        this.target = target;
        // Throws if the layout lacks found_vote or the view there is not a VotePlugView, so a
        // layout mismatch fails when the holder is created.
        target.found_vote = Utils.findRequiredViewAsType(source, R.id.found_vote, "field 'found_vote'",
                VotePlugView.class);
    }

    @Override
    public void unbind() {
        TopicTagVoteHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.found_vote = null;
    }
}
