/*
 * Shows a recommended-circles module as a title, a more button and a row of four equal-weight
 * entries taken from recomRingList. Item clicks and more clicks go to a DynamicCircleClickListener
 * and to click tracking. bind clears the recycled views first, then fills them only when the
 * module has at least four entries.
 */
package com.ixratia.app.module.common.templateholder.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.DynamicModuleListInfo;
import com.ixratia.app.module.common.hotrank.DynamicCircleClickListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DynamicCircleHolder extends BaseViewHolder<DynamicModuleListInfo> {

    /**
     * May be null; both click handlers check for null before calling it.
     */
    private DynamicCircleClickListener listener;
    private TextView titleView;
    private ImageView moreIcon;
    private LinearLayout contentLayout;

    public DynamicCircleHolder(ViewGroup parent, DynamicCircleClickListener listener) {
        super(R.layout.item_dynamic_circle, parent);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.item_dynamic_circle_title_tv);
        moreIcon = itemView.findViewById(R.id.item_dynamic_circle_more_iv);
        contentLayout = itemView.findViewById(R.id.item_dynamic_circle_content_ll);
    }

    @Override
    public void bind(DynamicModuleListInfo data, int position) {
        if (data == null || data.moduleDetail == null) {
            return;
        }

        // Recycled holders still contain the previous entries, so they are cleared before the
        // checks below can return.
        titleView.setText(null);
        moreIcon.setOnClickListener(null);
        contentLayout.removeAllViews();

        if (StringUtils.isEmpty(data.moduleDetail.recomRingList)) {
            return;
        }

        // A module with fewer than four entries returns after clearing, so the holder shows
        // no entries.
        if (data.moduleDetail.recomRingList.size() < 4) {
            return;
        }

        titleView.setText(data.moduleName);
        moreIcon.setOnClickListener(v -> onMoreClick(data, v));

        // Lists with fewer than four entries have already returned, so the loop always runs four
        // times. A list of six shows only its first four entries.
        for (int i = 0; i < Math.min(data.moduleDetail.recomRingList.size(), 4); i++) {
            ItemList item = data.moduleDetail.recomRingList.get(i);
            View contentView = ResourceUtils.inflate(context, R.layout.item_dynamic_circle_content, contentLayout);
            ImageView ivLogo = contentView.findViewById(R.id.item_dynamic_circle_content_iv);
            TextView tvName = contentView.findViewById(R.id.item_dynamic_circle_content_tv);
            tvName.setText(item.templateMaterial.itemName);
            GlideHelper.with(ivLogo).load(item.templateMaterial.logo)
                       .transform(new CenterCrop()).into(ivLogo);
            contentView.setOnClickListener(v -> onItemClick(item, v));
            // Every entry gets weight 1, so space in the row is split evenly among the four.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            contentLayout.addView(contentView, params);
        }
    }

    /**
     * More clicks pass the whole module, while item clicks pass only the entry's route.
     */
    private void onMoreClick(DynamicModuleListInfo data, View v) {
        if (listener != null) {
            listener.onDynamicCircleMoreClick(data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onItemClick(ItemList item, View v) {
        if (listener != null) {
            listener.onDynamicCircleClick(item.route);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
