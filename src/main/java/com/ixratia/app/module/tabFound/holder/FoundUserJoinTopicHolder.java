/*
 * Shows a topic a user joined: its title and description. The row and the description are both
 * tagged with the widget's route under rl_found_user_join, so the shared listener gets the route
 * from either view.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;

public class FoundUserJoinTopicHolder extends BaseViewHolder<FoundWidgetListInfo> {

    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    @BindView(R.id.tv_topic_content)
    CommentTextView tv_topic_content;
    @BindView(R.id.rl_found_user_join)
    RelativeLayout rl_found_user_join;
    private View.OnClickListener clickListener;

    public FoundUserJoinTopicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_user_join_topic, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FoundWidgetListInfo info, int position) {
        tv_topic_title.setText(info.templateMaterial.getWidgetTitle());
        rl_found_user_join.setOnClickListener(clickListener);
        rl_found_user_join.setTag(R.id.rl_found_user_join, info.route);
        // The description uses the row's id as its tag key, so a tap on the text yields the same
        // route as a tap on the row.
        tv_topic_content.setTag(R.id.rl_found_user_join, info.route);
        // Uses the three-argument setCommentText with null in the middle, unlike the two-argument
        // call in the Q&A holder.
        tv_topic_content.setCommentText(info.templateMaterial.getWidgetDesc(), null, clickListener);
    }
}
