/*
 * Shows a recommended-feed card of theme packs in a horizontal list and tints the whole card with
 * the colour of the pack near the left of the screen. bind refreshes the title, resizes itemColors
 * to the widget count, refills the adapter's list and installs one scroll listener. The adapter
 * reports each loaded image's pixel colour into itemColors, and both that callback and scrolling
 * call updateBackgroundColor. The more arrow forwards to the RecommendThemePackListener when one
 * is set and is always reported to click tracking.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.common.hotrank.RecommendThemePackListener;
import com.ixratia.app.module.tabHome.adapter.HmRecommendThemePackAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐流主题包
 */
public class HmRecommendThemePackHolder extends BaseViewHolder<FeedFlowInfo> {
    private RecommendThemePackListener listener;
    private TextView titleText;
    private ImageView moreImage;
    private ItemRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private List<WidgetListInfo> widgets = new ArrayList<>();

    private HmRecommendThemePackAdapter themeAdapter;

    private RecyclerView.OnScrollListener scrollListener;

    public HmRecommendThemePackHolder(ViewGroup parent, RecommendThemePackListener listener) {
        super(R.layout.item_hm_recommend_theme_pack, parent);
        this.listener = listener;
        titleText = itemView.findViewById(R.id.item_recommend_theme_pack_title_tv);
        recyclerView = itemView.findViewById(R.id.item_recommend_theme_pack_rv);
        moreImage = itemView.findViewById(R.id.item_recommend_theme_pack_more_iv);
        themeAdapter = new HmRecommendThemePackAdapter(context, widgets, listener);
        // Each image load stores its colour by adapter position and recolours the card at once, so
        // the background can change before any scrolling happens.
        themeAdapter.setOnThemeImgLoadListener(new HmRecommendThemePackAdapter.ThemeImgLoadListener() {
            @Override
            public void onThemeImgLoad(int position, int pixel) {
                itemColors[position] = pixel;
                updateBackgroundColor();
            }
        });
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(themeAdapter);
    }

    /**
     * Holds one colour per widget, indexed by adapter position. It is reallocated on every bind,
     * so colours from a previous item are discarded.
     */
    private int[] itemColors;

    // 取左边界在屏幕半宽以内的最后一项的颜色作为背景
    private void updateBackgroundColor() {
        if(layoutManager==null)return;
        int pos = layoutManager.findFirstVisibleItemPosition();
        // Worked example: on a 1080 px screen at 3x density, dp(32) is 96, so boundLeft is (1080 -
        // 96) / 2 = 492. Walking from the first visible position, each view whose left edge is
        // below 492 becomes the candidate. The loop stops at the first view that is at or past the
        // bound, or that is not laid out. If even the first visible view starts at or past the
        // bound, colorIndex stays 0 rather than taking that view's position.
        int boundLeft = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(32)) / 2;
        int colorIndex = 0;
        while (pos < themeAdapter.getItemCount()) {
            View view = layoutManager.findViewByPosition(pos);
            if (view == null || view.getLeft() >= boundLeft) {
                break;
            }
            colorIndex = pos;
            pos++;
        }
        // The bounds check skips recolouring when the chosen position has no slot in itemColors.
        if (colorIndex < itemColors.length)
            itemView.setBackgroundColor(itemColors[colorIndex]);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null) {
            return;
        }
        if (feedFlowInfo.templateMaterial == null || feedFlowInfo.templateMaterial.widgetList == null)
            return;
        itemView.setTag(feedFlowInfo);

        titleText.setText(feedFlowInfo.templateMaterial.categoryTitle);

        itemColors = new int[feedFlowInfo.templateMaterial.widgetList.size()];

        widgets.clear();
        widgets.addAll(feedFlowInfo.templateMaterial.widgetList);
        if (themeAdapter != null) {
            themeAdapter.setFeedFlowInfo(feedFlowInfo);
            themeAdapter.notifyDataSetChanged();
        }
        moreImage.setOnClickListener(v -> onMoreClick(feedFlowInfo, v));
        // Removing the previous listener before adding a new one keeps a recycled holder from
        // collecting one scroll listener per bind.
        if (scrollListener != null)
            recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateBackgroundColor();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    private void onMoreClick(FeedFlowInfo feedFlowInfo, View view) {
        if (listener != null)
            listener.onRecommendThemePackMoreClick(feedFlowInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
