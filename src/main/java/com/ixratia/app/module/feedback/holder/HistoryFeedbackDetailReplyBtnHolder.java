/*
 * Renders a button whose label is the bound string, with the listener given at construction
 * attached to that text view so taps reach the caller. bind only changes the label, so click
 * handling stays the same when the holder is bound again.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HistoryFeedbackDetailReplyBtnHolder extends BaseViewHolder<String> {

    @BindView(R.id.tv_feedback_reply_btn)
    TextView tv_feedback_reply_btn;
    private View.OnClickListener clickListener;

    public HistoryFeedbackDetailReplyBtnHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_feedback_detail_reply_btn, parent, listener, false);
        clickListener = listener;
        tv_feedback_reply_btn.setOnClickListener(listener);
    }

    @Override
    public void bind(String data, int pos) {
        tv_feedback_reply_btn.setText(data);
    }
}
