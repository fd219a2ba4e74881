/*
 * Row for the history entry in the feedback home list. It shows an unread-count badge, and the
 * listener passed in is set on the whole row view.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class FeedbackHistoryVH extends BaseViewHolder<Integer> {
    @BindView(R.id.tv_unread_num)
    TextView tvUnreadNum;

    public FeedbackHistoryVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_feedback_history_title, parent, clickListener);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(Integer unreadNum, int position) {
        // The badge shows only for a positive count. For example, 3 shows "3", while 0 or null
        // hides it, though its text is still set ("null" for null).
        tvUnreadNum.setVisibility(unreadNum != null && unreadNum > 0 ? View.VISIBLE : View.GONE);
        tvUnreadNum.setText(unreadNum + "");
    }
}
