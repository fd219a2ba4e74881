/*
 * Shows the content of a single reply in the user reply layout. Unlike the app reply holder, it
 * adds no long-press handling. bind only replaces the text, so the view shows the latest record's
 * content after every bind.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HistoryFeedbackDetailReplyUserHolder extends BaseViewHolder<HistoryFeedbackDetail.FeedbackReply> {
    @BindView(R.id.tv_reply_content_user)
    TextView tv_reply_content_user;

    private View.OnClickListener clickListener;

    public HistoryFeedbackDetailReplyUserHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_feedback_detail_reply_user, parent, listener, false);
        clickListener = listener;
    }

    @Override
    public void bind(HistoryFeedbackDetail.FeedbackReply data, int pos) {
        tv_reply_content_user.setText(data.content);
    }
}
