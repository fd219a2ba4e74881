/*
 * Shows a recommended-feed card whose horizontal list pages through up to nine audio items in
 * groups of three. The constructor inflates the card, finds its views and wires a horizontal
 * LinearLayoutManager and a content adapter to the materialGroups list. bind rebuilds those groups
 * from the item's material list, hands them and the feed item to the adapter, and attaches a fresh
 * snap helper. Taps on the play-current row and on the more arrow go to the RecommendAudioListener
 * when one is set, and every tap is reported to Sensors click tracking.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.RecommendAudioListener;
import com.ixratia.app.module.tabHome.adapter.HmRecommendAudioContentAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.ui.widget.SideAlignSnapHelper;
import com.ixratia.app.utils.DarkModeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐流 快讯音频ViewHolder
 */
public class HmRecommendNewestAudioHolder extends BaseViewHolder<FeedFlowInfo> {

    private RecommendAudioListener audioListener;
    private ItemRecyclerView recyclerView;
    private ImageView moreImage;
    private TextView titleText;
    private LinearLayout playCurrentLayout;

    private FeedFlowInfo feedFlowInfo;

    /**
     * Each inner list is one page of the horizontal list; bind clears and refills this same
     * instance, which the adapter also received in the constructor.
     */
    private List<List<TemplateMaterialInfo.MaterialInfo>> materialGroups = new ArrayList<>();

    private List<TemplateMaterialInfo.MaterialInfo> materialList = new ArrayList<>();

    private HmRecommendAudioContentAdapter contentAdapter;
    private LinearLayoutManager layoutManager;
    private SideAlignSnapHelper snapHelper;

    public HmRecommendNewestAudioHolder(ViewGroup parent, RecommendAudioListener audioListener) {
        super(R.layout.item_hm_recommend_newest_audio, parent);
        this.audioListener = audioListener;
        recyclerView = itemView.findViewById(R.id.item_recommend_audio_rv);
        moreImage = itemView.findViewById(R.id.item_recommend_audio_all_iv);
        titleText = itemView.findViewById(R.id.item_recommend_audio_title_tv);
        playCurrentLayout = itemView.findViewById(R.id.item_recommend_audio_play_current_ll);
        // Horizontal and not reversed, so the groups lay out left to right.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        contentAdapter = new HmRecommendAudioContentAdapter(audioListener, context, materialGroups, null);
        recyclerView.setAdapter(contentAdapter);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null) {
            return;
        }
        itemView.setTag(feedFlowInfo);
        this.feedFlowInfo = feedFlowInfo;
        // The theme is checked again on every bind, so a switch between dark and light mode takes
        // effect once the row is rebound.
        if (DarkModeUtils.isAppDarkMode()) {
            moreImage.setImageResource(R.drawable.icon_next_white_20);
        } else {
            moreImage.setImageResource(R.drawable.icon_next_black_20);
        }

        playCurrentLayout.setOnClickListener(v -> onPlayCurrentClick(feedFlowInfo, v));
        // The more arrow shows only when there are items beyond the nine the card can hold: 10
        // items show it, 9 hide it.
        if (feedFlowInfo.templateMaterial.materialList.size() > 9) {
            moreImage.setVisibility(View.VISIBLE);
        } else {
            moreImage.setVisibility(View.GONE);
        }
        moreImage.setOnClickListener(v -> onMoreClick(feedFlowInfo, v));
        //拆3组,最多9个
        materialGroups.clear();
        // Grouping by size: 0 to 3 items give one group, so an empty list still yields one empty
        // group. 5 items give [0,3) and [3,5). 11 items give [0,3), [3,6) and [6,9), so items from
        // index 9 on are not shown. The sublists are views backed by the material list rather than
        // copies.
        if (feedFlowInfo.templateMaterial.materialList.size() <= 3) {
            materialGroups.add(feedFlowInfo.templateMaterial.materialList);
        } else if (feedFlowInfo.templateMaterial.materialList.size() <= 6) {
            materialGroups.add(feedFlowInfo.templateMaterial.materialList.subList(0, 3));
            materialGroups.add(feedFlowInfo.templateMaterial.materialList.subList(3, feedFlowInfo.templateMaterial.materialList.size()));
        } else {
            materialGroups.add(feedFlowInfo.templateMaterial.materialList.subList(0, 3));
            materialGroups.add(feedFlowInfo.templateMaterial.materialList.subList(3, 6));
            materialGroups.add(feedFlowInfo.templateMaterial.materialList.subList(6, Math.min(feedFlowInfo.templateMaterial.materialList.size(), 9)));
        }
        contentAdapter.setFeedFlowInfo(this.feedFlowInfo);
        // Spacing between pages is turned on only when there is more than one group.
        contentAdapter.setHasSpace(materialGroups.size() > 1);
        contentAdapter.setLists(materialGroups);
        titleText.setText(feedFlowInfo.templateMaterial.itemTitle);
        // The old helper is detached and the fling listener cleared before a new helper is
        // attached. SnapHelper.attachToRecyclerView throws IllegalStateException when the
        // RecyclerView already has an OnFlingListener, and a recycled holder still has one from
        // its previous bind.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        SideAlignSnapHelper sideAlignSnapHelper = new SideAlignSnapHelper();
        snapHelper = sideAlignSnapHelper;
        recyclerView.setOnFlingListener(null);
        sideAlignSnapHelper.attachToRecyclerView(recyclerView);
        // The feed item is also stored under the exposure_sensor key, separate from the plain tag
        // set above, so code reading that key finds the item bound to this row.
        itemView.setTag(R.id.exposure_sensor, feedFlowInfo);
    }

    private void onPlayCurrentClick(FeedFlowInfo feedFlowInfo, View v) {
        if (audioListener != null) {
            audioListener.onRecommendAudioPlayCurrentList(feedFlowInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMoreClick(FeedFlowInfo feedFlowInfo, View view) {
        if (audioListener != null) {
            audioListener.onRecommendAudioMoreClick(view,feedFlowInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns the adapter position of the first group page that is fully on screen, or
     * RecyclerView.NO_POSITION (-1) when none is fully visible.
     */
    public int getFirstCompleteVisibleViewPosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }
}
