/*
 * Binds one entry of the feedback history list: time, category, description and, when present, the
 * reply result. It also stores the entry's route on the item view. Only the first position gets
 * extra top spacing, so the list starts below a gap.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.feedback.HistoryFeedbackListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class HistoryFeedbackListHolder extends BaseViewHolder<HistoryFeedbackListInfo.HistoryFeedbackList> {
    @BindView(R.id.tv_feedback_time)
    TextView tv_feedback_time;
    @BindView(R.id.tv_feedback_classify)
    TextView tv_feedback_classify;
    @BindView(R.id.tv_detail_describe)
    TextView tv_detail_describe;
    @BindView(R.id.rl_reply_root)
    ViewGroup rl_reply_root;
    @BindView(R.id.tv_reply_feedback_history)
    TextView tv_reply_feedback_history;
    @BindView(R.id.rl_feedback_history_list_root)
    ViewGroup rl_feedback_history_list_root;

    public HistoryFeedbackListHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_feedback_list, parent, listener);
    }

    @Override
    public void bind(HistoryFeedbackListInfo.HistoryFeedbackList data, int pos) {
        // The cast assumes the parent layout gives the root MarginLayoutParams; any other layout
        // params type throws ClassCastException here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl_feedback_history_list_root.getLayoutParams();
        // Only position 0 gets ResourceUtils.dp(15) as its top margin. The else branch resets the
        // margin to 0, so a holder first bound at position 0 and later bound elsewhere does not
        // keep the gap.
        if (pos == 0) {
            params.topMargin = ResourceUtils.dp(15);
        } else {
            params.topMargin = 0;
        }
        rl_feedback_history_list_root.setLayoutParams(params);
        tv_feedback_time.setText(data.feedbackTime);
        tv_feedback_classify.setText(data.classify);
        tv_detail_describe.setText(data.content);
        // A blank result collapses the reply block with GONE; otherwise the block is shown and
        // filled. Either way, its visibility follows the current record.
        if (StringUtils.isEmpty(data.result)) {
            rl_reply_root.setVisibility(View.GONE);
        } else {
            rl_reply_root.setVisibility(View.VISIBLE);
            tv_reply_feedback_history.setText(data.result);
        }
        // The route is stored under the R.id.router key. This holder never reads it back, so
        // whatever handles the item click has to fetch it from the view.
        itemView.setTag(R.id.router, data.route);
    }
}
