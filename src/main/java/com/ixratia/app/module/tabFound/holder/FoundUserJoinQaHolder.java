/*
 * Shows a Q&A entry a user joined: avatar, name, summary (with a fallback text when empty), title
 * and description. The whole row and the description both carry the widget's route, keyed by
 * rl_found_user_join, so the shared listener gets the same route whichever one is tapped.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.found.FoundQaUserInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class FoundUserJoinQaHolder extends BaseViewHolder<FoundWidgetListInfo> {

    @BindView(R.id.iv_qa_avatar)
    ImageView iv_qa_avatar;
    @BindView(R.id.tv_qa_name)
    FakeBoldTextView tv_qa_name;
    @BindView(R.id.tv_qa_summary)
    TextView tv_qa_summary;
    @BindView(R.id.tv_qa_title)
    TextView tv_qa_title;
    @BindView(R.id.tv_topic_content)
    CommentTextView tv_topic_content;
    @BindView(R.id.rl_found_user_join)
    RelativeLayout rl_found_user_join;
    private View.OnClickListener clickListener;

    public FoundUserJoinQaHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_user_join_qa, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FoundWidgetListInfo info, int position) {
        // templateMaterial and qaUser are dereferenced without checks, so both must be present.
        FoundQaUserInfo userInfo = info.templateMaterial.qaUser;
        ImageLoader.instance().disCropCircle(context, userInfo.userFace, iv_qa_avatar);
        tv_qa_name.setText(userInfo.userName);
        tv_qa_summary.setText(EmptyUtils.isEmpty(userInfo.userSummary) ? ResourceUtils.getString(
                R.string.dis_qa_default_introduction) : userInfo.userSummary);
        tv_qa_title.setText(info.templateMaterial.widgetTitle);
        rl_found_user_join.setOnClickListener(clickListener);
        // The description is tagged under the row's id, so a tap on it reads the same route as a
        // tap on the row.
        tv_topic_content.setTag(R.id.rl_found_user_join, info.route);

        rl_found_user_join.setTag(R.id.rl_found_user_join, info.route);
        // The description is read through getWidgetDesc rather than the field that the Q&A card
        // reads directly.
        tv_topic_content.setCommentText(info.templateMaterial.getWidgetDesc(), clickListener);
    }
}
