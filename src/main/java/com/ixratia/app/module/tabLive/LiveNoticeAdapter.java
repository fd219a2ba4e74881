/*
 * Feeds a list of live notices to a CountDownLoopView. Each row shows the title and either a
 * minute/second countdown or a date plus start time. One test, countDown in (0, 3600], decides
 * both which block onBindViewHolder makes visible and what value onBindCountDownTimeWithPosition
 * returns, so an item outside that range gets 0 and the date line. onBindCountDownView turns each
 * time value it receives into the minute and second texts.
 */
package com.ixratia.app.module.tabLive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.ui.widget.CountDownLoopView;
import com.ixratia.app.utils.LiveTimeUtils;

import java.util.List;

public class LiveNoticeAdapter extends CountDownLoopView.LoopAdapter<LiveNoticeAdapter.LiveNoticeLoopItemHolder> {

    /**
     * The list is kept by reference and indexed directly by position, so every position passed in
     * must be below items.size().
     */
    private List<LiveNoticeListInfo> items;

    public LiveNoticeAdapter(List<LiveNoticeListInfo> items) {
        this.items = items;
    }

    @Override
    public LiveNoticeAdapter.LiveNoticeLoopItemHolder onCreateViewHolder(ViewGroup parent) {
        return new LiveNoticeLoopItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveNoticeAdapter.LiveNoticeLoopItemHolder holder, int position) {
        LiveNoticeListInfo item = items.get(position);
        holder.tv_title.setText(item.widgetTitle);
        // For example, countDown 120 shows the countdown block, while 0 or 4000 shows the date
        // line instead.
        if (isCountDownValid(item.countDown)) {
            holder.tv_time_date.setVisibility(View.GONE);
            holder.ll_time_count_down_root.setVisibility(View.VISIBLE);
        } else {
            // 倒计时结束，视图置位，因复用问题，所以保险处理；
            holder.tv_time_date.setVisibility(View.VISIBLE);
            holder.ll_time_count_down_root.setVisibility(View.GONE);
            // The date line is LiveTimeUtils.noticeTime and ts2HHmm of the same liveTime, joined
            // by one space.
            holder.tv_time_date.setText(LiveTimeUtils.noticeTime(item.liveTime) + " " + LiveTimeUtils.ts2HHmm(item.liveTime));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindCountDownView(LiveNoticeAdapter.LiveNoticeLoopItemHolder holder, long time) {
        // The time value is split into separate minute and second strings by LiveTimeUtils.
        holder.tv_count_down_min.setText(LiveTimeUtils.getFormatCountDownMin(time));
        holder.tv_count_down_sec.setText(LiveTimeUtils.getFormatCountDownSec(time));
    }

    @Override
    public int onBindCountDownTimeWithPosition(int position) {
        LiveNoticeListInfo item = items.get(position);
        // Returns the raw countDown only inside the display range. For example, 3600 passes
        // through while 3601 becomes 0, which matches the branch onBindViewHolder picks for the
        // same item.
        if (isCountDownValid(item.countDown)) {
            return item.countDown;
        } else {
            return 0;
        }
    }

    // 倒计时仅在 (0, 3600] 范围内显示
    private boolean isCountDownValid(int time) {
        return time > 0 && time <= 3600;
    }

    /**
     * The row views for one notice. The constructor binds the annotated fields through
     * ButterKnife, so they are set before any bind call reaches them.
     */
    static class LiveNoticeLoopItemHolder extends CountDownLoopView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_time_date)
        TextView tv_time_date;

        @BindView(R.id.ll_time_count_down_root)
        View ll_time_count_down_root;

        @BindView(R.id.tv_count_down_min)
        TextView tv_count_down_min;

        @BindView(R.id.tv_count_down_sec)
        TextView tv_count_down_sec;

        public LiveNoticeLoopItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
