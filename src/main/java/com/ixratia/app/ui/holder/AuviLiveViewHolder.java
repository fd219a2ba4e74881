/*
 * Shows up to two live items side by side in one row. bind picks which halves are visible from the
 * list size, and setData fills one half with cover, title, status tag and click handling. A click
 * passes the item and this holder to OnLiveChannelClickListener and also reports the view click to
 * SensorsDataAutoTrackHelper.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.widget.NewLiveTagsViewTop;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AuviLiveViewHolder extends BaseViewHolder<List<ItemList>> {
    @BindView(R.id.live_process_small_left_layout)
    ConstraintLayout mLeftLayout;
    @BindView(R.id.live_process_small_right_layout)
    ConstraintLayout mRightLayout;

    /**
     * May be null; a click is still tracked by analytics.
     */
    private OnLiveChannelClickListener channelClickListener;

    public interface OnLiveChannelClickListener {
        void onLiveChannelClick(ItemList itemList, AuviLiveViewHolder holder);
    }

    public AuviLiveViewHolder(ViewGroup parent, OnLiveChannelClickListener channelClickListener) {
        super(R.layout.item_live_process_small, parent);
        this.channelClickListener = channelClickListener;
    }

    /**
     * Child views are looked up inside the given half, so both halves use the same ids.
     */
    public void setData(ConstraintLayout constraintLayout, ItemList itemList) {
        if (itemList == null || constraintLayout == null) {
            constraintLayout.setVisibility(View.GONE);
            return;
        }
        ImageView ivCover = constraintLayout.findViewById(R.id.live_process_small_cover_iv);
        NewLiveTagsViewTop liveTagsView = constraintLayout.findViewById(R.id.live_process_small_tag_process);
        TextView tvTitle = constraintLayout.findViewById(R.id.live_process_small_title_tv);
        BlurIconLayout live_process_small_blur_layout = constraintLayout.findViewById(R.id.live_process_small_blur_layout);
        TemplateMaterialInfo templateMaterialInfo = itemList.getTemplateMaterial();
        // Loads widgetImage into the cover and fills the blur layout as its background.
        ImageLoader.instance()
                .disBlurIconBgWithoutRound(context, templateMaterialInfo.widgetImage, ivCover, live_process_small_blur_layout);
        tvTitle.setText(templateMaterialInfo.widgetTitle);
        // 状态为 1 时显示直播时间，否则显示热度
        if (templateMaterialInfo.widgetStatus != 1) {
            liveTagsView.bindTags(templateMaterialInfo.widgetStatus,
                    NewLiveTagsViewTop.getHotText(templateMaterialInfo.watchStat));
        } else {
            liveTagsView.bindTags(templateMaterialInfo.widgetStatus,
                    DateTimeUtils.liveTimeForNotice(templateMaterialInfo.liveTime));
        }
        // The lambda captures this item, and each rebind replaces the listener. Tracking runs
        // after the listener.
        constraintLayout.setOnClickListener(v -> {
            if (this.channelClickListener != null) {
                this.channelClickListener.onLiveChannelClick(itemList, this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    @Override
    public void bind(List<ItemList> itemList, int position) {
        // Empty list: both halves are hidden. One item: the right half is INVISIBLE, so it keeps
        // its space and the left item keeps its place. Three or more items: only the first two are
        // shown.
        if (StringUtils.isEmpty(itemList)) {
            mLeftLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
        } else if (itemList.size() == 1) {
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.INVISIBLE);
            setData(mLeftLayout, itemList.get(0));
        } else {
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.VISIBLE);
            setData(mLeftLayout, itemList.get(0));
            setData(mRightLayout, itemList.get(1));
        }
    }
}
