/*
 * Shows the text of a single reply in the app reply layout. On each bind it also passes the same
 * view and text to ViewCopyKt.longPressCopy. The listener goes to the base constructor; no view in
 * this holder attaches it itself.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ViewCopyKt;

public class HistoryFeedbackDetailReplyAppHolder extends BaseViewHolder<HistoryFeedbackDetail.FeedbackReply> {
    @BindView(R.id.tv_reply_content_app)
    TextView tv_reply_content_app;
    private View.OnClickListener clickListener;

    public HistoryFeedbackDetailReplyAppHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_feedback_detail_reply_app, parent, listener, false);
        clickListener = listener;
    }

    @Override
    public void bind(HistoryFeedbackDetail.FeedbackReply data, int pos) {
        tv_reply_content_app.setText(data.content);
        // This runs on every bind rather than once in the constructor, because the content is only
        // known at bind time.
        ViewCopyKt.longPressCopy(tv_reply_content_app, data.content);
    }
}
