/*
 * Shows a date header for a group of live notices: a formatted start time, plus a full date line
 * only for today or tomorrow.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.DateTimeUtils;

public class LiveNoticeTimeTitleHolder extends BaseViewHolder<Long> {

    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time1)
    FakeBoldTextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;

    public LiveNoticeTimeTitleHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_live_time_title, parent, listener, true);
    }

    @Override
    public void bind(Long startTime, int position) {
        // A zero start time hides llTime and returns early.
        if (startTime == 0) {
            llTime.setVisibility(View.GONE);
            return;
        }
        // Made visible again because a recycled header may have been hidden by a zero start time.
        llTime.setVisibility(View.VISIBLE);
        tvTime1.setText(DateTimeUtils.liveNoticeTime(startTime));
        // tvTime2 always gets the yyyyMMdd text but is shown only when isTodayOrTomorrow accepts
        // the start time.
        tvTime2.setVisibility(DateTimeUtils.isTodayOrTomorrow(startTime) ? View.VISIBLE : View.GONE);
        tvTime2.setText(DateTimeUtils.toyyyyMMdd(startTime));
    }
}
