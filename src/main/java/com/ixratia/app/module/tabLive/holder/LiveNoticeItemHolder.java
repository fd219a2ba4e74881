/*
 * Renders one upcoming-live card in the horizontal notice strip: cover, start time or countdown,
 * title and a reserve button. The three-argument bind sizes the cover from the screen width and
 * the list size and picks countdown or absolute time. It also sets margins and the trailing footer
 * view for the last card. Taps on the cover and the reserve button go to the ItemListener with the
 * card's data, and bind leaves that data in view tags.
 */
package com.ixratia.app.module.tabLive.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LiveNoticeItemHolder extends BaseViewHolder<LiveNoticeListInfo> {

    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_live_notice_time)
    TextView tv_live_notice_time;
    @BindView(R.id.tv_notice_subscribe_status)
    TextView tv_notice_subscribe_status;
    @BindView(R.id.tv_live_notice_title)
    TextView tv_live_notice_title;
    @BindView(R.id.v_footer_pre_part)
    View v_footer_pre_part;

    ItemListener listener;

    /**
     * Sizes the clock icon and the time view by the font scale: at scale 1.5 the icon becomes 12dp
     * square and the time view 30dp tall.
     */
    public LiveNoticeItemHolder(ViewGroup parent, ItemListener listener) {
        super(R.layout.view_live_notice_item, parent);
        this.listener = listener;
        Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.ic_live_dry_time);
        drawable.setBounds(0, 0, (int) (ResourceUtils.dp(8) * FontSizeUtils.getFontScale()), (int) (ResourceUtils.dp(8) * FontSizeUtils.getFontScale()));
        tv_live_notice_time.setCompoundDrawables(drawable, null, null, null);
        // The cast needs tv_live_notice_time to sit in a RelativeLayout, else it throws
        // ClassCastException.
        RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) tv_live_notice_time.getLayoutParams();
        timeLayoutParams.height = (int) (FontSizeUtils.getFontScale() * ResourceUtils.dp(20));
        FontSizeUtils.changeViewWithScale(tv_notice_subscribe_status, ResourceUtils.dp(48), ResourceUtils.dp(20));
    }

    /**
     * Does nothing; binding needs the list size, so the three-argument overload does the work.
     */
    @Override
    public void bind(LiveNoticeListInfo data, int position) {

    }

    public void bind(LiveNoticeListInfo data, int position, int size) {
        if (data == null) {
            return;
        }
        iv_cover.setOnClickListener(v -> onCoverClicked(data, v));
        tv_notice_subscribe_status.setOnClickListener(v -> onSubscribeClicked(data, v));
        // LiveNoticeHolder's attach listener falls back to this plain tag for exposure tracking.
        itemView.setTag(data);
        ViewGroup.LayoutParams coverLayoutParams = iv_cover.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        //单个直播时封面更宽；图片宽高比 1.78
        if (size == 1) {
            coverLayoutParams.width = screenWidth - ResourceUtils.dp(64);
        } else {
            coverLayoutParams.width = (int) (screenWidth / 1.85f);
        }
        // Example on a 1080px screen: with 3 items the width is (int)(1080 / 1.85) = 583 and the
        // height (int)(583 / 1.78) = 327. With one item, if dp(64) is 192px, the width is 888 and
        // the height 498.
        coverLayoutParams.height = (int) (coverLayoutParams.width / 1.78f);
        iv_cover.setLayoutParams(coverLayoutParams);
        ImageLoader.instance().disImageByRound(context, data.widgetImage, iv_cover, 0);
        // Hidden once liveTime is no later than System.currentTimeMillis(), so liveTime is
        // compared as epoch milliseconds.
        tv_notice_subscribe_status.setVisibility(data.liveTime <= System.currentTimeMillis() ? View.GONE : View.VISIBLE);
        tv_notice_subscribe_status.setActivated(!ResourceUtils.hasBoolean(data.hasReserve));
        tv_notice_subscribe_status.setText(ResourceUtils.getString(ResourceUtils.hasBoolean(data.hasReserve) ? R.string.live_reserve_activated : R.string.live_reserve_normal));
        // Countdowns of 1 to 3600 seconds are shown as a countdown, and the range keeps countDown
        // * 1000 at most 3,600,000, inside int. For example, 90 becomes 90000 ms. Other values
        // show the absolute start time.
        if (isCountDownInRange(data.countDown)) {
            tv_live_notice_time.setText(ResourceUtils.getString(R.string.about_to_begin_with_time, DateTimeUtils.getFormatCountDownMS(data.countDown * 1000)));
        } else {
            tv_live_notice_time.setText(DateTimeUtils.liveTimeForNotice(data.liveTime));
        }

        tv_live_notice_title.setText(data.widgetTitle);
        tv_live_notice_title.setTextSize(size == 1 ? 15.0f : 13.0f);
        if (size > 1) {
            // Only the last of several cards shows v_footer_pre_part; with size 3 that is position
            // 2.
            if (position == size - 1) {
                v_footer_pre_part.setVisibility(View.VISIBLE);
            } else {
                v_footer_pre_part.setVisibility(View.GONE);
            }
            //多个条目时才需要 15dp 的 rightMargin，单个条目时为 0
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_cover.getLayoutParams();
            layoutParams.rightMargin = ResourceUtils.dp(15);
            iv_cover.setLayoutParams(layoutParams);

        } else {
            v_footer_pre_part.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_cover.getLayoutParams();
            // Both branches set rightMargin, since a recycled view keeps the margin from its
            // previous bind.
            layoutParams.rightMargin = 0;
            iv_cover.setLayoutParams(layoutParams);
        }
        bindTags(data, position);
    }

    private void onCoverClicked(LiveNoticeListInfo data, View v) {
        if (listener != null) {
            listener.onItemLiveClick(data, LiveNoticeItemHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSubscribeClicked(LiveNoticeListInfo data, View v) {
        if (listener != null) {
            listener.onItemLiveSubscribeClick(data, LiveNoticeItemHolder.this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each tag uses its view's own id as the key, and the cover also carries the position under
     * R.id.item_position.
     */
    private void bindTags(LiveNoticeListInfo data, int position) {
        //给订阅按钮设置 tag
        tv_notice_subscribe_status.setTag(R.id.tv_notice_subscribe_status, data);

        iv_cover.setTag(R.id.iv_cover, data);
        iv_cover.setTag(R.id.item_position, position);
    }

    public interface ItemListener {
        void onItemLiveClick(LiveNoticeListInfo data, LiveNoticeItemHolder holder);

        void onItemLiveSubscribeClick(LiveNoticeListInfo data, LiveNoticeItemHolder holder);
    }

    private boolean isCountDownInRange(int countDown) {
        // The upper bound is one hour in seconds; 0 is excluded, and LiveNoticeHolder treats 0 as
        // a finished countdown.
        return countDown > 0 && countDown <= 60 * 60;
    }

}
