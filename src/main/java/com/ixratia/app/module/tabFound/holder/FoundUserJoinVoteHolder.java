/*
 * Shows a feed item with a title, an optional description and a vote widget, and sends taps on the
 * row and on the description to one shared listener. bind fully redraws the item from its data.
 * bindPayloads applies a partial update that only feeds new vote results into the vote view.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.module.detail.dis_vote.VotePlugView;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

public class FoundUserJoinVoteHolder extends BaseViewHolder<FoundWidgetListInfo> {

    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;

    @BindView(R.id.tv_topic_content)
    CommentTextView tv_topic_content;

    @BindView(R.id.found_vote)
    VotePlugView found_vote;

    @BindView(R.id.rl_found_user_join)
    RelativeLayout rl_found_user_join;

    private View.OnClickListener clickListener;
    private VotePlugView.VoteSelectedCallback voteCallback;


    public FoundUserJoinVoteHolder(ViewGroup parent, View.OnClickListener clickListener, VotePlugView.VoteSelectedCallback voteCallback) {
        super(R.layout.holder_found_user_join_vote, parent);
        this.clickListener = clickListener;
        this.voteCallback = voteCallback;
    }

    @Override
    public void bind(FoundWidgetListInfo data, int position) {
        tv_topic_title.setText(data.templateMaterial.getWidgetTitle());
        rl_found_user_join.setOnClickListener(clickListener);
        // The row and the description carry the route under the same tag key, so the listener can
        // read it from either view.
        rl_found_user_join.setTag(R.id.rl_found_user_join, data.route);
        tv_topic_content.setVisibility(EmptyUtils.isEmpty(data.templateMaterial.getWidgetDesc()) ?
                View.GONE : View.VISIBLE);
        tv_topic_content.setTag(R.id.rl_found_user_join, data.route);
        tv_topic_content.setCommentText(data.templateMaterial.getWidgetDesc(), null, clickListener);
        // The vote view gets the item's material and adapter position, along with the callback for
        // vote selections.
        found_vote.bindData(itemView.getContext(), VoteLocalInfo.toInfo(data.templateMaterial, position), voteCallback);
    }

    @Override
    public void bindPayloads(FoundWidgetListInfo data, @NonNull List<Object> payloads, int position) {
        // An empty payload list, or a first payload that is not a List, throws here, and the empty
        // catch leaves the vote view unchanged.
        try {
            List votes = (List) payloads.get(0);
            found_vote.voteResultCallback(votes);
        } catch (Exception e) {

        }
    }
}
