/*
 * Shows a block of at most three hot-spot cards in a horizontal list, adds a more button when the
 * feed entry holds more than three, and reports which cards were seen. Exposure is tracked two
 * ways. Child attach and detach events keep sensorExposureList in step with the cards on screen,
 * and that list is reported each time scrolling stops. exposureWithoutScroll instead reports the
 * visible range straight from the data list, without waiting for a scroll. Card clicks and more
 * clicks use the one listener passed to the constructor.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.adapter.HmRecommendHotSpotAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HmRecommendHotSpotHolder extends BaseViewHolder<FeedFlowInfo> {
    /**
     * One list per holder. It holds the tags of list children that are currently attached, and it
     * is reported when scrolling settles.
     */
    public  final List                    sensorExposureList = Collections.synchronizedList(new ArrayList());
    private              RecyclerView.LayoutManager layoutManager;
    /**
     * Fixed tab name that is sent with every exposure report from this holder.
     */
    private              String                     tabName            = HomeRecommendFragment.class.getSimpleName();
    /**
     * Holds the full list from the last bind, not the trimmed three. exposeVisibleItems indexes
     * into it by adapter position, and the two match because the adapter receives the list's first
     * three items in order.
     */
    private              List<HotBestInfo>          hotBestList;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reports only once the list comes to rest, so a fling past several cards gives one
            // report of whatever is attached at that moment.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureSensor.doSensor(1, sensorExposureList, tabName, null, null);
            }
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // An explicit exposure tag takes priority over the general view tag, and a child with
            // neither is not tracked. The content cards set only the general tag, which is their
            // HotBestInfo.
            Object objs = view.getTag(R.id.exposure_sensor);
            if (objs != null) {
                sensorExposureList.add(objs);
            } else {
                objs = view.getTag();
                if (objs != null) {
                    sensorExposureList.add(objs);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            Object objs = view.getTag(R.id.exposure_sensor);
            if (objs != null) {
                // Removes the object the attach step added, chosen by the same priority, so a card
                // leaves the list once it goes off screen.
                sensorExposureList.remove(objs);
            } else {
                objs = view.getTag();
                if (objs != null) {
                    sensorExposureList.remove(objs);
                }
            }
        }
    };

    private ImageView                                 titleIv;
    private ImageView                                 nextIv;
    private ItemRecyclerView                          recyclerView;
    private HmRecommendHotSpotAdapter                 adapter;
    private HmRecommendHotSpotContentHolder.HotSpotClickListener hotSpotListener;

    public HmRecommendHotSpotHolder(ViewGroup parent, HmRecommendHotSpotContentHolder.HotSpotClickListener listener) {
        super(R.layout.item_hm_recommend_hot_spot, parent);
        titleIv = itemView.findViewById(R.id.item_recommend_hot_spot_title_iv);
        nextIv = itemView.findViewById(R.id.item_recommend_hot_spot_next_iv);
        recyclerView = itemView.findViewById(R.id.item_recommend_hot_spot_rv);

        recyclerView.setInterceptTouch(false);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

        };
        recyclerView.setLayoutManager(layoutManager);

        // Both listeners are registered once here, so they keep tracking through every later
        // rebind of this holder.
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        recyclerView.addOnScrollListener(scrollListener);
        hotSpotListener = listener;
        // The adapter is given the same listener that the more button uses.
        adapter = new HmRecommendHotSpotAdapter(hotSpotListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // If any level is missing, the previous binding stays in place, including its click
        // handler and adapter data.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null || feedFlowInfo.templateMaterial.hotBestList == null) {
            return;
        }
        nextIv.setOnClickListener(v -> {
            if (hotSpotListener != null) {
                hotSpotListener.onHotSpotMoreClick(feedFlowInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FontSizeUtils.changeViewWithScale(titleIv, ResourceUtils.dp(84), ResourceUtils.dp(24));
        itemView.setTag(feedFlowInfo);
        hotBestList = feedFlowInfo.templateMaterial.hotBestList;
        // Three or fewer items are shown in full with no more button. For five items the button
        // appears, carries the entry under R.id.rl_more and a click name under R.id.sensor, and
        // the adapter receives a sublist view of items 0 to 2.
        if (feedFlowInfo.templateMaterial.hotBestList.size() <= 3) {
            nextIv.setVisibility(View.GONE);
            adapter.setData(feedFlowInfo.templateMaterial.hotBestList);
        } else {
            nextIv.setVisibility(View.VISIBLE);
            nextIv.setTag(R.id.rl_more, feedFlowInfo);
            nextIv.setTag(R.id.sensor, "click_selected_hot_more");
            adapter.setData(feedFlowInfo.templateMaterial.hotBestList.subList(0, 3));
        }
    }

    /**
     * Empties the attached-tag list; attach events add cards back only as they are attached again.
     */
    public void resetSensorExposureInnerList() {
        sensorExposureList.clear();
    }

    public void exposureWithoutScroll() {
        exposeVisibleItems(recyclerView, (LinearLayoutManager)layoutManager);
    }

    /**
     * Requires an idle list and a layout manager. Exceptions from the range lookup or from
     * reporting are printed and swallowed.
     */
    private void exposeVisibleItems(ItemRecyclerView rv, LinearLayoutManager layoutManager) {
        if (rv != null && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            try {
                if (StringUtils.notEmpty(hotBestList)) {
                    ExposureSensor.setTabName(tabName, null);
                    List subList = new ArrayList();
                    // Copies the data, so the reported range is a view over this copy rather than
                    // over the entity's own list.
                    subList.addAll(hotBestList);
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int endItem = layoutManager.findLastVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the
                    // firstItem check rejects that. With cards 0 to 2 visible, the call reports
                    // subList(0, 3), which covers all three items.
                    if (StringUtils.notEmpty(subList) && endItem + 1 <= subList.size() && firstItem >= 0) {
                        ExposureSensor.doSensor(1, subList.subList(firstItem, endItem + 1), tabName, null, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
