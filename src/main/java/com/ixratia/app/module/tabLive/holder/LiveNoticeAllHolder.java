/*
 * Binds one entry of the full notice list: a cover image, a title, a start-time label and, for
 * lives that have not started yet, a reserve toggle. The row and the toggle both use the holder's
 * click listener, and each stores what it needs in view tags keyed by ids. bindPayloads handles
 * the update_reserve payload by refreshing only the toggle's state and text, leaving the image and
 * labels alone.
 */
package com.ixratia.app.module.tabLive.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 最新预告-全部预告 加载更多布局
 */
public class LiveNoticeAllHolder extends BaseViewHolder<ItemList> {

    @BindView(R.id.rv_live_notice) RatioByWidthImageView rvLiveNotice;
    @BindView(R.id.tv_notice_title) TextView tvNoticeTitle;
    @BindView(R.id.ll_time) LinearLayout llTime;
    @BindView(R.id.tv_notice_all_time) TextView tvNoticeAllTime;
    @BindView(R.id.tv_notice_time) TextView tvNoticeTime;
    @BindView(R.id.tv_notice_status) TextView tvNoticeStatus;

    public LiveNoticeAllHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_live_notice_all_item, parent, clickListener, true);
    }

    @Override
    public void bind(ItemList data, int position) {
        // Returns with the views untouched when data or its template is missing, so a recycled row
        // keeps its previous content.
        if (data == null || data.templateMaterial == null) {
            return;
        }
        llTime.setVisibility(View.VISIBLE);
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.item_notice, data);
        ImageLoader.instance().disImage(itemView.getContext(), data.templateMaterial.widgetImage, rvLiveNotice);
        tvNoticeTitle.setText(data.templateMaterial.widgetTitle);
        // A liveTime of 0 hides the label, though the branches below still set its text.
        tvNoticeAllTime.setVisibility(data.templateMaterial.liveTime == 0 ? View.GONE : View.VISIBLE);
        // The checks run in order: the five-minute window first, then a finished countdown,
        // otherwise the clock time from ts2HHmm. Both word labels use 10sp and the clock time uses
        // 11sp.
        if (DateTimeUtils.isFiveMinCountDown(data.templateMaterial.liveTime)) {
            tvNoticeAllTime.setText(ResourceUtils.getString(R.string.about_to_begin));
            tvNoticeAllTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else if (DateTimeUtils.countDownFinished(data.templateMaterial.liveTime)) {
            tvNoticeAllTime.setText(ResourceUtils.getString(R.string.live_right_now));
            tvNoticeAllTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            tvNoticeAllTime.setText(DateTimeUtils.ts2HHmm(data.templateMaterial.liveTime));
            tvNoticeAllTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        // The second time view is always hidden in this list.
        tvNoticeTime.setVisibility(View.GONE);
        // liveTime is compared with System.currentTimeMillis, so it is in epoch milliseconds. Any
        // start at or before now, including 0, hides the toggle.
        if (data.templateMaterial.liveTime <= System.currentTimeMillis()) {
            tvNoticeStatus.setVisibility(View.GONE);
        } else {
            tvNoticeStatus.setVisibility(View.VISIBLE);
            boolean isReserve = data.templateMaterial.isReserve();
            // A reserved item gets live_reserve_normal and the activated state; an unreserved one
            // gets live_reserve_activated.
            int tvStatus = isReserve ? R.string.live_reserve_normal : R.string.live_reserve_activated;
            tvNoticeStatus.setActivated(isReserve);
            tvNoticeStatus.setText(tvStatus);
            tvNoticeStatus.setOnClickListener(clickListener);
            // The toggle carries the adapter position and a fixed 3 under separate keys for the
            // click handler.
            tvNoticeStatus.setTag(R.id.live_notice_pos, position);
            tvNoticeStatus.setTag(R.id.live_notice_sensor, 3);
            if (isReserve) {
                // The itemId is tagged only when the item is reserved; otherwise the tag holds an
                // empty string.
                tvNoticeStatus.setTag(R.id.tv_notice_status, data.itemId);
            } else {
                tvNoticeStatus.setTag(R.id.tv_notice_status, "");
            }
        }
    }
    @Override
    public void bindPayloads(ItemList itemList, List<Object> payloads, int position) {
        super.bindPayloads(itemList, payloads, position);
        if (itemList == null || itemList.templateMaterial == null) {
            return;
        }
        // Each payload is matched by its toString. Matching payloads repeat the same update, and
        // other payloads are ignored here.
        for (Object payload : payloads) {
            if ("update_reserve".equals(payload.toString())) {
                boolean isReserve = itemList.templateMaterial.isReserve();
                int tvStatus = isReserve ? R.string.live_reserve_normal : R.string.live_reserve_activated;
                // Only the activation and the text change; the toggle's tags and visibility keep
                // what the last full bind set.
                tvNoticeStatus.setActivated(isReserve);
                tvNoticeStatus.setText(tvStatus);
            }
        }
    }
}
