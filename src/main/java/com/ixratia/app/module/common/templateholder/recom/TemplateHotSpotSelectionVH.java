/*
 * Shows a horizontal row of hot-pick items inside a feed item and reports which of them are seen
 * to ExposureSensor. bind chooses between two lists by item count. Three items or fewer go to the
 * plain list. Longer data shows its first three entries in a list wrapped by a StickyNavLayout
 * with a more button. Both lists share one adapter, one attach listener that keeps exposureTags in
 * step with the children on screen, and one scroll listener that reports those tags when scrolling
 * stops. exposureWithoutScroll reports the visible slice of hotBestList without waiting for a
 * scroll, and resetSensorExposureInnerList empties the tag list.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.StickyNavLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.adapter.HomeRecomendHotSpotSelectionAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 热点精选
 */
public class TemplateHotSpotSelectionVH extends BaseViewHolder<FeedFlowInfo> {

    /**
     * Horizontal list shown inside navlayout_list_root when the data has more than three items.
     */
    @BindView(R.id.irv_hot_spot_has_more)
    ItemRecyclerView irv_hot_spot_has_more;

    /**
     * Horizontal list shown directly when the data has three items or fewer; in that case bind
     * hides the nav layout and the more button.
     */
    @BindView(R.id.irv_hot_spot_no_more)
    ItemRecyclerView irv_hot_spot_no_more;

    @BindView(R.id.navlayout_list_root)
    StickyNavLayout navlayout_list_root;

    /**
     * Visible only on the more-than-three path, where bind stores the bound FeedFlowInfo on it
     * under rl_more.
     */
    @BindView(R.id.tv_more)
    TextView tvMore;

    private HomeRecomendHotSpotSelectionAdapter adapter;

    /**
     * Each list gets its own manager because RecyclerView does not allow one LayoutManager to be
     * attached to two lists at once.
     */
    private final LinearLayoutManager hasMoreLayoutManager;
    private final LinearLayoutManager noMoreLayoutManager;

    /**
     * Source name passed to every ExposureSensor call in this holder, including setTabName.
     */
    private String sourceName = HomeRecommendFragment.class.getSimpleName();

    /**
     * Full list from the last successful bind, kept whole even when the adapter only gets the
     * first three entries; exposeVisibleItems indexes into it by layout position.
     */
    private List<HotBestInfo> hotBestList;
    /**
     * One per holder and changed from listener callbacks, so it is a synchronized list. It holds
     * the tags of inner items currently attached to a window.
     */
    public final List exposureTags = Collections.synchronizedList(new ArrayList<>());

    /**
     * Shared by both lists, so a stop in either one reports the whole tag list, including any tags
     * that children of the other list added.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureSensor.doSensor(1, exposureTags, sourceName, null, null);
            }
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Attach and detach must pick the tag by the same rule, or remove would look for an
            // object that was never added. List add keeps duplicates, and each remove drops one
            // equal entry.
            Object exposureTag = view.getTag(R.id.exposure_sensor);
            // 优先使用曝光专用的tag，没有时取view自身的tag
            if (exposureTag != null) {
                exposureTags.add(exposureTag);
            } else {
                Object tag = view.getTag();
                if (tag != null)
                    exposureTags.add(tag);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            Object exposureTag = view.getTag(R.id.exposure_sensor);
            if (exposureTag != null) {
                exposureTags.remove(exposureTag);
            } else {
                Object tag = view.getTag();
                if (tag != null)
                    exposureTags.remove(tag);
            }
        }
    };

    public TemplateHotSpotSelectionVH(ViewGroup parent, View.OnClickListener listener, StickyNavLayout.OnReleaseListener navLayoutReleaseListener) {
        super(R.layout.holder_template_hot_spot_selection, parent, listener);
        // Scales the footer to the width left after dp(107) and three dp(15) gaps, at 148 per 223
        // units. For example, if the screen is 1080 and dp(107) and dp(15) return 321 and 45, then
        // (1080 - 321 - 135) / 223 is about 2.798, and the footer is (int) 414.1 = 414.
        float percentValue = (ScreenUtils.getScreenWidth() - ResourceUtils.dp(107) - 3 * ResourceUtils.dp(15)) / 223f;
        int footHeight = (int) (percentValue * 148);
        navlayout_list_root.updateFooterHeight(footHeight);

        adapter = new HomeRecomendHotSpotSelectionAdapter(listener);
        hasMoreLayoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false);
        noMoreLayoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false);
        irv_hot_spot_has_more.setLayoutManager(hasMoreLayoutManager);
        tvMore.setOnClickListener(listener);
        irv_hot_spot_no_more.setLayoutManager(noMoreLayoutManager);

        // Listeners go on both lists because a reused holder may switch between them on the next
        // bind.
        irv_hot_spot_no_more.addOnChildAttachStateChangeListener(childAttachListener);
        irv_hot_spot_has_more.addOnChildAttachStateChangeListener(childAttachListener);
        irv_hot_spot_no_more.addOnScrollListener(scrollListener);
        irv_hot_spot_has_more.addOnScrollListener(scrollListener);
        irv_hot_spot_has_more.setAdapter(adapter);
        // navLayoutReleaseListener may be null; notifyRelease checks it before forwarding.
        navlayout_list_root.setOnRelease(() -> {
            notifyRelease(navLayoutReleaseListener);
        });
        // The same adapter instance serves both lists, and bind leaves only one of their
        // containers visible.
        irv_hot_spot_no_more.setAdapter(adapter);
    }

    private static void notifyRelease(StickyNavLayout.OnReleaseListener navLayoutReleaseListener) {
        if (null != navLayoutReleaseListener) {
            navLayoutReleaseListener.onRelease();
        }
    }

    /**
     * 重置内层列表的曝光记录
     */
    public void resetSensorExposureInnerList() {
        // Tags of items that stay attached are not added back until those views detach and attach
        // again.
        exposureTags.clear();
    }

    /**
     * 不滚动列表，直接通过显示的item判断
     */
    public void exposureWithoutScroll() {
        // Checks the has-more list's own visibility flag and otherwise uses the no-more list.
        if (irv_hot_spot_has_more.getVisibility() == View.VISIBLE) {
            exposeVisibleItems(irv_hot_spot_has_more, hasMoreLayoutManager);
        } else {
            exposeVisibleItems(irv_hot_spot_no_more, noMoreLayoutManager);
        }
    }

    private void exposeVisibleItems(ItemRecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // Skips reporting while the list is dragging or settling; the scroll listener reports once
        // the list goes idle.
        if (null == recyclerView || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (null != layoutManager) {
            try {
                if (CollectionUtils.notEmpty(hotBestList)) {
                    ExposureSensor.setTabName(sourceName, null);
                    List<HotBestInfo> exposeHotBestList = new ArrayList<>();
                    exposeHotBestList.addAll(hotBestList);
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int endVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the
                    // end check keeps the slice inside the list. For example, first 0 and last 2
                    // with five items report items 0, 1 and 2.
                    if (CollectionUtils.notEmpty(exposeHotBestList) && (endVisiblePosition + 1) <= exposeHotBestList.size() && firstVisiblePosition >= 0) {
                        List<HotBestInfo> visibleSubList = exposeHotBestList.subList(firstVisiblePosition, endVisiblePosition + 1);
                        ExposureSensor.doSensor(1, visibleSubList, sourceName, null, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Returns without touching the views when the list is missing, so a reused holder keeps
        // whatever it showed before.
        if (data == null || data.templateMaterial == null || data.templateMaterial.hotBestList == null) {
            return;
        }
        itemView.setTag(data);
        hotBestList = data.templateMaterial.hotBestList;
        // For example, three items take this branch and all three are shown. Five items take the
        // else branch, which shows items 0 to 2 and the more button.
        if (data.templateMaterial.hotBestList.size() <= 3) {
            irv_hot_spot_no_more.setVisibility(View.VISIBLE);
            navlayout_list_root.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            adapter.setCanShowFingerReleaseView(false);
            adapter.setData(data.templateMaterial.hotBestList);
        } else {
            irv_hot_spot_no_more.setVisibility(View.GONE);
            navlayout_list_root.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            // Stores the item under rl_more and an event name under sensor on the more button,
            // whose clicks go to the constructor's listener.
            tvMore.setTag(R.id.rl_more, data);
            tvMore.setTag(R.id.sensor, "click_selected_hot_more");
            // The release view is enabled only on the path where the nav layout is shown.
            adapter.setCanShowFingerReleaseView(true);
            adapter.setData(data.templateMaterial.hotBestList.subList(0, 3));
        }
    }
}
