/*
 * Shows the followed-authors module as a horizontal list and reports which author items were
 * exposed. A child-attach listener keeps exposureList in step with the attached children, and each
 * time scrolling settles that list is sent to ExposureSensor. exposureWithoutScroll instead
 * reports the range the layout manager finds visible. It reads the author list stored by bind, so
 * it reports nothing until a bind supplies a non-empty list.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.adapter.HomeFollowMyFollowAuthorItemAdapter;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFollowMyFollowAuthorVH extends BaseViewHolder<FollowRecomInfo.ModuleInfo> {

    private final HomeFollowMyFollowAuthorItemAdapter authorAdapter;
    @BindView(R.id.irv_my_follow_author)
    ItemRecyclerView irv_my_follow_author;

    /**
     * exposureList belongs to this holder, so this clears only its own entries.
     */
    public void resetSensorExposureInnerList() {
        exposureList.clear();
    }

    public void exposureWithoutScroll() {
        // A scroll state of 0 is RecyclerView.SCROLL_STATE_IDLE, so this returns while a scroll is
        // under way and leaves reporting to the scroll listener.
        if (null == irv_my_follow_author || irv_my_follow_author.getScrollState() != 0) {
            return;
        }
        try {
            if (null != layoutManager && StringUtils.notEmpty(authorList) && StringUtils.notEmpty(HomeFollowFragment.class.getSimpleName())) {
                ExposureSensor.setTabName(HomeFollowFragment.class.getSimpleName(), null);
                List<FollowRecomInfo.AuthorInfo> exposureList = new ArrayList<>();
                exposureList.addAll(authorList);
                // Example: first 1, last 3 and 5 authors give subList(1, 4), items 1 to 3. Before
                // the list is laid out both calls return -1, which the >= 0 test rejects.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (StringUtils.notEmpty(exposureList) && lastVisibleItemPosition + 1 <= exposureList.size() && firstVisibleItemPosition >= 0) {
                    List<FollowRecomInfo.AuthorInfo> visibleList = exposureList.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1);
                    ExposureSensor.doSensor(1, visibleList, HomeFollowFragment.class.getSimpleName(), null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until bind runs; it holds the module's list itself, not a copy.
     */
    private List<FollowRecomInfo.AuthorInfo> authorList;
    /**
     * One per holder and synchronized, because attach, detach and scroll callbacks all change it.
     */
    public final List exposureList = Collections.synchronizedList(new ArrayList());
    private final LinearLayoutManager layoutManager;

    public HomeFollowMyFollowAuthorVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_home_follow_my_follow_author, parent);
        authorAdapter = new HomeFollowMyFollowAuthorItemAdapter(clickListener);
        // Horizontal and not reversed; kept in a field so exposureWithoutScroll can ask it for
        // visible positions.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        irv_my_follow_author.setLayoutManager(layoutManager);
        irv_my_follow_author.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Prefers the exposure_sensor tag and falls back to the plain tag; a child with
                // neither is not tracked. Each attach adds one entry, so equal tags can appear
                // more than once.
                Object tag = view.getTag(R.id.exposure_sensor);
                if (tag != null) {
                    exposureList.add(tag);
                } else {
                    Object tag2 = view.getTag();
                    if (tag2 != null) {
                        exposureList.add(tag2);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Object tag = view.getTag(R.id.exposure_sensor);
                if (tag != null) {
                    // remove(Object) drops only the first equal entry, matching one earlier add.
                    exposureList.remove(tag);
                } else {
                    Object tag2 = view.getTag();
                    if (tag2 != null) {
                        exposureList.remove(tag2);
                    }
                }
            }
        });
        irv_my_follow_author.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Sends every child attached at that moment rather than a computed visible
                    // range.
                    ExposureSensor.doSensor(1, exposureList, HomeFollowFragment.class.getSimpleName(), "关注", null);
                }
            }
        });
        irv_my_follow_author.setAdapter(authorAdapter);
    }

    @Override
    public void bind(FollowRecomInfo.ModuleInfo data, int position) {
        if (data == null) {
            return;
        }
        // Uses the same exposure_sensor key that the child-attach listener prefers, so such a
        // listener on a list holding this card would record the module.
        itemView.setTag(R.id.exposure_sensor, data);
        authorList = data.authorList;
        // A null or empty list replaces the adapter's old data with an empty list.
        if (StringUtils.notEmpty(authorList)) {
            authorAdapter.setData(authorList);
        } else {
            authorAdapter.setData(new ArrayList<FollowRecomInfo.AuthorInfo>());
        }
    }
}
