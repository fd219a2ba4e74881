/*
 * Shows a module's followed authors in a horizontal RecyclerView and tells ExposureSensor which
 * author items have been on screen. The constructor gives the adapter both click listeners. It
 * keeps exposedTags in step with the child views attached to the window, and sends that list to
 * ExposureSensor each time scrolling comes to rest. bind(data, position, isLast) passes
 * data.authorList to the adapter and sets the divider and bottom padding; the two-argument bind
 * does nothing, so callers must use the three-argument form. exposureWithoutScroll reports the
 * visible slice of authorList on demand, and resetSensorExposureInnerList empties the tracked
 * items.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.common.hotrank.MyFollowAllAuthorListener;
import com.ixratia.app.module.common.hotrank.MyFollowAuthorListener;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.adapter.HmFollowMyFollowItemAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc : 我的关注作者
 */
public class HmFollowMyFollowAuthorHolder extends BaseViewHolder<FollowRecomInfo.ModuleInfo> {

    private RecyclerView recyclerView;
    private View divider;
    private MyFollowAuthorListener authorClickListener;
    private MyFollowAllAuthorListener allAuthorClickListener;
    private HmFollowMyFollowItemAdapter adapter;
    // 当前已附着子项的曝光数据
    public final List exposedTags = Collections.synchronizedList(new ArrayList());
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first bind; exposureWithoutScroll slices this field, so it reports nothing
     * before a bind.
     */
    private List<FollowRecomInfo.AuthorInfo> authorList;

    public HmFollowMyFollowAuthorHolder(ViewGroup parent, MyFollowAuthorListener authorClickListener,
                                        MyFollowAllAuthorListener allAuthorClickListener) {
        super(R.layout.item_hm_follow_my_follow_author, parent);
        this.authorClickListener = authorClickListener;
        this.allAuthorClickListener = allAuthorClickListener;
        recyclerView = itemView.findViewById(R.id.item_hm_follow_my_follow_author_rv);
        divider = itemView.findViewById(R.id.item_hm_follow_my_follow_author_divider);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // authorList is still null at this point; the adapter receives real rows only through
        // setData in bind.
        adapter = new HmFollowMyFollowItemAdapter(authorList, context);
        adapter.setOnAuthorClickListener(this.authorClickListener);
        adapter.setOnMyFollowAllAuthorClickListener(this.allAuthorClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Prefers the object stored under R.id.exposure_sensor and falls back to the
                // view's plain tag; a child with neither is not tracked.
                Object exposureSensor = view.getTag(R.id.exposure_sensor);
                if (exposureSensor != null) {
                    exposedTags.add(exposureSensor);
                } else {
                    Object tag = view.getTag();
                    if (tag != null) {
                        exposedTags.add(tag);
                    }
                }

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Uses the same lookup order as attachment so the same object is removed;
                // List.remove drops only the first equal entry, so an object added twice needs two
                // detaches.
                Object exposureSensor = view.getTag(R.id.exposure_sensor);
                if (exposureSensor != null) {
                    exposedTags.remove(exposureSensor);
                } else {
                    Object tag = view.getTag();
                    if (tag != null) {
                        exposedTags.remove(tag);
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports only when the scroll settles, passing the live list of currently
                // attached items, so positions passed through during a fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(1, exposedTags, HomeFollowFragment.class.getSimpleName(), "关注", null);
                }
            }

        });
    }

    /**
     * Left empty because the row needs isLast; callers use the three-argument overload instead.
     */
    @Override
    public void bind(FollowRecomInfo.ModuleInfo data, int position) {

    }

    public void bind(FollowRecomInfo.ModuleInfo data, int position, boolean isLast) {
        if (data == null) {
            return;
        }
        // Stores the module on the row itself under the same exposure key that the child listeners
        // read.
        itemView.setTag(R.id.exposure_sensor, data);
        authorList = data.authorList;
        // An empty or null author list clears the adapter so no data from the previous bind remains.
        adapter.setData(authorList);
        // Last row: divider shown and 4dp bottom padding; any other row: divider gone and 16dp
        // padding.
        divider.setVisibility(isLast ? View.VISIBLE : View.GONE);
        itemView.setPadding(0, 0, 0, ResourceUtils.dp(isLast ? 4 : 16));
    }

    public void exposureWithoutScroll() {
        // Does nothing while a scroll is in progress, because the idle-scroll listener reports
        // once it stops.
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (layoutManager != null && StringUtils.notEmpty(authorList) && StringUtils.notEmpty(
                        HomeFollowFragment.class.getSimpleName())) {
                    ExposureSensor.setTabName(HomeFollowFragment.class.getSimpleName(), null);
                    // Copies authorList so the sublist below is a view of this copy, not of a list
                    // a later bind may swap in.
                    List sensorList = new ArrayList();
                    sensorList.addAll(authorList);
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // Example: 5 authors with positions 1 to 3 visible gives subList(1, 4), which
                    // holds items 1, 2 and 3. NO_POSITION (-1) fails the firstPosition check, and
                    // a last position beyond authorList's size fails the size check, so subList is
                    // never called out of range.
                    if (StringUtils.notEmpty(sensorList) && lastPosition + 1 <= sensorList.size() && firstPosition >= 0) {
                        ExposureSensor.doSensor(1, sensorList.subList(firstPosition, lastPosition + 1), HomeFollowFragment.class.getSimpleName(), null, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entries return only as children attach to the window again.
     */
    public void resetSensorExposureInnerList() {
        exposedTags.clear();
    }

}
