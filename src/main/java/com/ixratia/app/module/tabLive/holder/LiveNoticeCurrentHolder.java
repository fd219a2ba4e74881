/*
 * Binds one current live-notice card: cover image, title, start time and a reserve-status button.
 * View tags carry the notice, its position and its item id to the shared click listener. bind sets
 * everything. bindPayloads first calls the base version, then re-applies only the status text and
 * activated state when a payload's string form is "update_reserve", so the button can refresh
 * without a full rebind.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.live.LiveNoticeFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.LiveTimeUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class LiveNoticeCurrentHolder extends BaseViewHolder<LiveNoticeFlowInfo.CurrentLiveNotice> {

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.rv_live_notice)
    RatioByWidthImageView rvLiveNotice;

    @BindView(R.id.tv_notice_title)
    FakeBoldTextView tvNoticeTitle;

    @BindView(R.id.tv_notice_all_time)
    TextView tvNoticeAllTime;

    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;

    @BindView(R.id.tv_notice_status)
    TextView tvNoticeStatus;

    public LiveNoticeCurrentHolder(@NonNull ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_live_notice_all_item, parent, listener, true);
    }

    @Override
    public void bind(LiveNoticeFlowInfo.CurrentLiveNotice item, int position) {
        // A null notice returns early, leaving the reused views showing the previous item.
        if (item == null) return;
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.item_notice, item);
        // The time block is hidden for every notice in this holder.
        llTime.setVisibility(View.GONE);
        ImageLoader.instance().disImage(itemView.getContext(), item.widgetImage, rvLiveNotice);
        tvNoticeTitle.setText(item.widgetTitle);
        // liveTime 0 hides the time line, though its text is still set. Otherwise the line shows
        // about_to_begin when isFiveMinCountDown holds, or the parseMMdd_HHmm text.
        tvNoticeTime.setVisibility(item.liveTime == 0 ? View.GONE : View.VISIBLE);
        tvNoticeTime.setText(LiveTimeUtils.isFiveMinCountDown(item.liveTime) ? ResourceUtils.getString(R.string.about_to_begin) : LiveTimeUtils.parseMMdd_HHmm(item.liveTime));
        // When isReserve is true, the button gets live_reserve_normal and the activated state;
        // when false, it gets live_reserve_activated without activation. bindPayloads repeats this
        // mapping, so the two must stay in step.
        boolean status = item.isReserve();
        int statusText = status ? R.string.live_reserve_normal : R.string.live_reserve_activated;
        tvNoticeStatus.setActivated(status);
        tvNoticeStatus.setText(statusText);
        tvNoticeStatus.setOnClickListener(clickListener);
        // The button carries its adapter position and a fixed 1 under live_notice_sensor for the
        // shared listener.
        tvNoticeStatus.setTag(R.id.live_notice_pos, position);
        tvNoticeStatus.setTag(R.id.live_notice_sensor, 1);
        // This tag holds the itemId only when reserved; otherwise it is an empty string, so
        // readers must handle both.
        if (status) {
            tvNoticeStatus.setTag(R.id.tv_notice_status, item.itemId);
        } else {
            tvNoticeStatus.setTag(R.id.tv_notice_status, "");
        }
    }

    @Override
    public void bindPayloads(LiveNoticeFlowInfo.CurrentLiveNotice item, @NonNull List<Object> payloads, int index) {
        super.bindPayloads(item, payloads, index);
        for (Object payload : payloads) {
            // Payloads are matched by toString, so any object whose string form is update_reserve
            // triggers the refresh. The tags set in bind are not updated here.
            if ("update_reserve".equals(payload.toString())) {
                boolean status = item.isReserve();
                int statusText = status ? R.string.live_reserve_normal : R.string.live_reserve_activated;
                tvNoticeStatus.setActivated(status);
                tvNoticeStatus.setText(statusText);
            }
        }
    }
}
