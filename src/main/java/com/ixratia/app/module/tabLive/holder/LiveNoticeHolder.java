/*
 * Shows one module of upcoming lives as a horizontal strip and reports which items were seen for
 * analytics. bind passes the module's notice list to bindNoticeData. That method hands a new list
 * to the adapter, refreshes the same list in place, or asks the listener to reload when an item's
 * countdown has reached zero. An attach listener keeps exposedTags in step with the attached
 * children, and the scroll listener reports that list whenever scrolling stops.
 * exposureWithoutScroll reports the visible slice when no scroll happens.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.StickyNavLayout;
import com.ixratia.app.entity.live.LiveModuleList;
import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabLive.LiveFragment;
import com.ixratia.app.module.tabLive.adapter.LiveNoticeItemRecyclerViewAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveNoticeHolder extends BaseViewHolder<LiveModuleList> {

    /**
     * One list per holder. It holds the tags of the items currently attached in the horizontal
     * list, and these are reported when scrolling stops.
     */
    public final List exposedTags = Collections.synchronizedList(new ArrayList<LiveNoticeListInfo>());
    @BindView(R.id.live_notice_more_iv)
    ImageView live_notice_more_iv;
    @BindView(R.id.live_notice_title_tv)
    TextView live_notice_title_tv;
    @BindView(R.id.irv_live_notice)
    ItemRecyclerView irv_live_notice;
    @BindView(R.id.live_notice_list_root)
    StickyNavLayout live_notice_list_root;

    private LiveNoticeItemRecyclerViewAdapter adapter;
    private List<LiveNoticeListInfo> noticeList;
    private LiveNoticeListener listener;
    private LiveTitleHolder.TitleMoreClickListener moreClickListener;
    private final LinearLayoutManager layoutManager;

    /**
     * Simple class name of LiveFragment, handed to ExposureSensor as the tab name for every report
     * from this holder.
     */
    private String sensorTabName = LiveFragment.class.getSimpleName();

    public LiveNoticeHolder(ViewGroup parent, LiveNoticeListener listener) {
        super(R.layout.holder_live_notice, parent);
        this.listener = listener;
        adapter = new LiveNoticeItemRecyclerViewAdapter(listener);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        irv_live_notice.setLayoutManager(layoutManager);
        irv_live_notice.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(View view) {
                // Prefers the tag under R.id.exposure_sensor; LiveNoticeItemHolder.bind sets its
                // item view's plain tag to its LiveNoticeListInfo.
                Object tag = view.getTag(R.id.exposure_sensor);
                if (tag != null) {
                    exposedTags.add(tag);
                } else {
                    //没有曝光 tag 时使用 view 本身的 tag
                    Object object = view.getTag();
                    if (object != null) {
                        exposedTags.add(object);
                    }
                }
            }

            @Override public void onChildViewDetachedFromWindow(View view) {
                Object tag = view.getTag(R.id.exposure_sensor);
                if (tag != null) {
                    // Removes one equal element, matching the add on attach; a child with neither
                    // tag was never added and is skipped.
                    exposedTags.remove(tag);
                } else {
                    //没有曝光 tag 时使用 view 本身的 tag
                    Object object = view.getTag();
                    if (object != null) {
                        exposedTags.remove(object);
                    }
                }
            }
        });
        irv_live_notice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reports only when a scroll ends; exposedTags itself is passed, holding the
                // children attached at that moment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(2, exposedTags, sensorTabName, null, null);
                }
            }
        });
        irv_live_notice.setAdapter(adapter);
        live_notice_list_root.setOnRelease(() -> invokeStickyNavRelease(listener));
    }

    /**
     * 重置内部list
     */
    public void resetSensorExposureInnerList() {
        exposedTags.clear();
    }

    private static void invokeStickyNavRelease(LiveNoticeListener listener) {
        if (listener != null) {
            listener.onStickyNavRelease();
        }
    }

    /**
     * 非横向滑动时，直播间直播埋点
     */
    public void exposureWithoutScroll() {
        // While the strip is scrolling, the scroll listener's idle report covers exposure, so this
        // returns.
        if (irv_live_notice == null || irv_live_notice.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        try {
            // Stops when nothing has been bound yet or StringUtils.notEmpty rejects the list.
            if (layoutManager == null || !StringUtils.notEmpty(noticeList)) {
                return;
            }
            ExposureSensor.setTabName(sensorTabName, null);
            List<LiveNoticeListInfo> tmpNoticeList = new ArrayList<>();
            // A copy is taken because subList returns a view backed by its list, and noticeList is
            // shared with the adapter.
            tmpNoticeList.addAll(noticeList);
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition();
            // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when nothing is
            // shown. An end past the list would break subList. With 5 items and positions 1 to 2
            // visible, subList(1, 3) reports items 1 and 2.
            if (!StringUtils.notEmpty(tmpNoticeList)
                    || endPosition + 1 > tmpNoticeList.size()
                    || startPosition < 0) {
                return;
            }
            ExposureSensor.doSensor(2, tmpNoticeList.subList(startPosition, endPosition + 1), sensorTabName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares references, not contents: the same list object counts as old, while an equal but
     * new list counts as new.
     */
    private boolean isNewNoticeList(List<LiveNoticeListInfo> list) {
        return noticeList != list;
    }

    private boolean hasCountDownFinished(List<LiveNoticeListInfo> list) {
        for (LiveNoticeListInfo liveNoticeListInfo : list) {
            if (liveNoticeListInfo.countDown == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Example: a new list whose second item has countDown 0 calls onLiveCountDownFinish and
     * returns before noticeList, the adapter or the tag change. The same list object only triggers
     * notifyDataSetChanged and skips the zero check.
     */
    public void bindNoticeData(List<LiveNoticeListInfo> list, int doingCount) {
        if (isNewNoticeList(list)) {
            // if one of countDown is 0, refresh all list
            if (hasCountDownFinished(list)) {
                if (listener != null) {
                    listener.onLiveCountDownFinish();
                }
                return;
            }
            noticeList = list;
            adapter.setData(list);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (noticeList != null) {
            // Stores the bound list under R.id.exposure_sensor, the key this class's attach
            // listener reads from child views first.
            itemView.setTag(R.id.exposure_sensor, noticeList);
        }
    }


    public void setOnLiveMoreClickListener(LiveTitleHolder.TitleMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    public void bind(LiveModuleList o, int position) {
        live_notice_title_tv.setText(o.moduleName);
        // Reset on every bind so the click carries the module this recycled row now shows.
        live_notice_more_iv.setOnClickListener(v -> onMoreClicked(o, v));
        bindNoticeData(o.moduleDetail.liveNoticeList, position);
    }

    private void onMoreClicked(LiveModuleList o, View v) {
        if (moreClickListener != null) {
            moreClickListener.onLiveMoreClick(o);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Extends the item listener, so one object serves the adapter's item clicks and this holder's
     * own events.
     */
    public interface LiveNoticeListener extends LiveNoticeItemHolder.ItemListener {
        void onLiveCountDownFinish();

        void onStickyNavRelease();
    }

}
