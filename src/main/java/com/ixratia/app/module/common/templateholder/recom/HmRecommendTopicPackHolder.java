/*
 * Shows a recommended-feed card that lists topic packs in a horizontal RecyclerView under a
 * category title. The constructor wires the list to an HmRecommendTopicPackAdapter built on the
 * widgets list. bind skips items that lack template material or a widget list; otherwise it sets
 * the title, refills widgets and notifies the adapter. The more arrow forwards the bound item to
 * the RecommendTopicPackListener when one is set and is always reported to Sensors click tracking.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.common.hotrank.RecommendTopicPackListener;
import com.ixratia.app.module.tabHome.adapter.HmRecommendTopicPackAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐流专题榜
 */
public class HmRecommendTopicPackHolder extends BaseViewHolder<FeedFlowInfo> {
    private RecommendTopicPackListener listener;
    private TextView titleText;
    private ImageView moreImage;
    private ItemRecyclerView recyclerView;

    private List<WidgetListInfo> widgets = new ArrayList<>();

    private HmRecommendTopicPackAdapter topicAdapter;

    public HmRecommendTopicPackHolder(ViewGroup parent, RecommendTopicPackListener listener) {
        super(R.layout.item_hm_recommend_topic_pack, parent);
        this.listener = listener;
        titleText = itemView.findViewById(R.id.item_recommend_topic_pack_title_tv);
        moreImage = itemView.findViewById(R.id.item_recommend_topic_pack_more_iv);
        recyclerView = itemView.findViewById(R.id.item_recommend_topic_pack_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        topicAdapter = new HmRecommendTopicPackAdapter(context, widgets, listener);
        recyclerView.setAdapter(topicAdapter);
    }


    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null) {
            return;
        }
        // Returning here leaves the previous item's title, list and click handler showing on a
        // recycled holder.
        if (feedFlowInfo.templateMaterial == null || feedFlowInfo.templateMaterial.widgetList == null)
            return;
        itemView.setTag(feedFlowInfo);

        // The click lambda captures this bind's item, so each rebind replaces the handler with one
        // for the new item.
        moreImage.setOnClickListener(v -> onMoreClick(feedFlowInfo, v));
        titleText.setText(feedFlowInfo.getTemplateMaterial().categoryTitle);
        //adapter填充专题列表
        widgets.clear();
        // widgets is the same list instance given to the adapter in the constructor. It is cleared
        // and refilled in place rather than replaced, and notifyDataSetChanged then redraws the
        // whole list.
        widgets.addAll(feedFlowInfo.getTemplateMaterial().widgetList);
        if (topicAdapter != null) {
            topicAdapter.setFeedFlowInfo(feedFlowInfo);
            topicAdapter.notifyDataSetChanged();
        }
    }

    private void onMoreClick(FeedFlowInfo feedFlowInfo, View view) {
        if (listener != null)
            listener.onRecommendTopicPackMoreClick(feedFlowInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
