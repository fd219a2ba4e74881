/*
 * Binds the operation banner at the top of the hot list from the material's operationTop entry,
 * setting its title and tagging the item view with its route and adapter position. A tap passes
 * the entry to HotListener.onHotTopClick and is then reported to the analytics auto-tracker.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.HomeHotList;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmHotTopHolder extends BaseViewHolder<FeedFlowInfo> {
    private ImageView tagIcon;
    private ImageView nextIcon;
    private TextView titleView;

    private HotListener clickListener;

    public HmHotTopHolder(ViewGroup viewGroup, HotListener clickListener) {
        super(R.layout.item_hm_hot_top, viewGroup);
        this.clickListener = clickListener;
        this.tagIcon = itemView.findViewById(R.id.item_hm_hot_top_tag_iv);
        this.titleView = itemView.findViewById(R.id.item_hm_hot_top_title_tv);
        this.nextIcon = itemView.findViewById(R.id.item_hm_hot_top_next_iv);
        // The tag icon keeps its 34 by 16 dp proportions while both icons scale with the font
        // size.
        FontSizeUtils.changeViewWithScale(tagIcon, ResourceUtils.dp(34), ResourceUtils.dp(16));
        FontSizeUtils.changeViewWithScale(nextIcon, ResourceUtils.dp(12), ResourceUtils.dp(12));
    }

    @Override
    public void bind(FeedFlowInfo entity, int position) {
        // If any level of entity, material or operationTop is null, the method returns before
        // touching the view, so the text, tag and click listener from the previous bind stay in
        // place.
        if (entity == null) return;
        if (entity.templateMaterial == null) return;
        if (entity.templateMaterial.operationTop == null) return;
        HomeHotList.OperationTop operationTop = entity.templateMaterial.operationTop;
        // The lambda captures this bind's operationTop, so a recycled holder always reports the
        // entry it currently shows.
        itemView.setOnClickListener(v -> onTopClicked(operationTop, v));
        // Route and position are stored as view tags so code that only has the view can read them.
        itemView.setTag(R.id.router, operationTop.widgetRoute);
        itemView.setTag(R.id.position, position);
        titleView.setText(operationTop.widgetTitle);
    }

    private void onTopClicked(HomeHotList.OperationTop operationTop, View v) {
        if (clickListener != null) {
            clickListener.onHotTopClick(v, operationTop);
        }
        // Reported after the listener call, whether or not a listener was set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
