/*
 * Shows a titled horizontal strip of audio cards for one feed item and reports which cards were
 * seen. bind copies the item's templateMaterial.widgetList into widgetList, which the inner
 * adapter reads, then refreshes the adapter. Clicks on play-all, more and each card go to the
 * RecomAudioClickListener and are also tracked by SensorsDataAutoTrackHelper. For exposure, the
 * attach listener keeps exposedItems in step with the tags of attached cards, and the scroll
 * listener reports that list whenever scrolling stops. exposureWithoutScroll instead reports the
 * visible range taken straight from feedInfo, for when no scroll has happened.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabLive.AuviSelectedFragment;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 精选页推荐音频列表
 */
public class SelectedRecomAudioVH extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.auvi_selected_recom_audio_play_layout)
    View mPlayAllLayout;
    @BindView(R.id.auvi_selected_recom_audio_play_iv)
    ImageView mPlayIv;
    @BindView(R.id.auvi_selected_recom_audio_recycler_view)
    ItemRecyclerView mAudioRecyclerView;
    @BindView(R.id.auvi_selected_recom_audio_more_iv)
    ImageView mMoreIv;
    @BindView(R.id.auvi_selected_recom_audio_title_tv)
    TextView mTitleTv;
    /**
     * One per holder, shared by its scroll and attach listeners. Synchronized because exposure
     * reporting may read it from elsewhere. A duplicate add stays until an equal number of removes.
     */
    public final List exposedItems = Collections.synchronizedList(new ArrayList<>());
    /**
     * Simple name of AuviSelectedFragment, passed to every exposure report and to
     * ExposureSensor.setTabName so reports from this strip are grouped under that page.
     */
    private final String fragmentName = AuviSelectedFragment.class.getSimpleName();
    /**
     * Reports the whole exposedItems list each time scrolling settles; nothing here clears the
     * list, so cards still attached are passed again on every stop.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 滑动停止时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 去做一次上报
                ExposureSensor.doSensor(1, exposedItems, fragmentName, null, null);
            }
        }
    };
    /**
     * Horizontal manager kept as a field because exposureWithoutScroll asks it for the first and
     * last visible positions.
     */
    private final LinearLayoutManager layoutManager;
    /**
     * Picks the exposure key per card view: the R.id.exposure_sensor tag if set, otherwise the
     * plain view tag; a view with neither tag is not tracked.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            Object object = view.getTag(R.id.exposure_sensor);
            if (object != null) {
                exposedItems.add(object);
            } else {
                Object objectViewTag = view.getTag();
                if (objectViewTag != null) {
                    exposedItems.add(objectViewTag);
                }
            }
        }

        // Removes the key chosen by the same tag precedence as on attach, so a card leaves the
        // list only if its tags still match what was added when it attached.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            Object object = view.getTag(R.id.exposure_sensor);
            if (object != null) {
                exposedItems.remove(object);
            } else {
                Object objectViewTag = view.getTag();
                if (objectViewTag != null) {
                    exposedItems.remove(objectViewTag);
                }
            }
        }
    };
    private RecomAudioClickListener onRecomAudioClickListener;
    /**
     * Built once over widgetList itself, not a copy, so bind can refill that list in place and
     * just notify the adapter.
     */
    ItemAudioAdapter audioAdapter;
    FeedFlowInfo feedInfo;
    /**
     * Backing list shared with audioAdapter; bind clears and refills it, and it holds the same
     * WidgetListInfo objects as feedInfo.
     */
    List<WidgetListInfo> widgetList = new ArrayList<>();

    public SelectedRecomAudioVH(ViewGroup parent) {
        super(R.layout.holder_live_flow_audio, parent);
        // Cards scroll sideways inside the vertical feed.
        layoutManager = new LinearLayoutManager(parent.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAudioRecyclerView.setLayoutManager(layoutManager);
        // Both listeners are added once per holder here, so holder reuse across binds does not
        // stack duplicate listeners.
        mAudioRecyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        mAudioRecyclerView.addOnScrollListener(scrollListener);
        // Sizes the play-all button from base sizes of 54dp by 20dp and its icon from 12dp by
        // 12dp, scaled to the user's font scale.
        FontSizeUtils.changeViewWithScale(mPlayAllLayout, ResourceUtils.dp(54), ResourceUtils.dp(20));
        FontSizeUtils.changeViewWithScale(mPlayIv, ResourceUtils.dp(12), ResourceUtils.dp(12));
        audioAdapter = new ItemAudioAdapter(widgetList);
        mAudioRecyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) mAudioRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void setOnRecomAudioClickListener(RecomAudioClickListener listener) {
        onRecomAudioClickListener = listener;
    }

    /**
     * Empties the exposure list; cards that stay attached are not re-added until they detach and
     * attach again.
     */
    public void resetSensorExposureInnerList() {
        exposedItems.clear();
    }

    /**
     * Reports only while the strip is idle, so a scroll in progress is left to the scroll
     * listener's report.
     */
    public void exposureWithoutScroll() {
        if (mAudioRecyclerView != null
                && mAudioRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (layoutManager == null) return;
                if (feedInfo != null
                        && feedInfo.templateMaterial != null
                        && StringUtils.notEmpty(feedInfo.templateMaterial.widgetList)) {
                    // 设置模块名称
                    ExposureSensor.setTabName(fragmentName, null);
                    // 获取所有可见的RecyclerView数据
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // Turns the last position into an exclusive end for subList: with cards 0 and
                    // 1 visible, first is 0, last becomes 2 and subList(0, 2) yields both.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    lastVisibleItem = lastVisibleItem + 1;
                    // 检查位置是否正确
                    if (lastVisibleItem <= feedInfo.templateMaterial.widgetList.size()
                            && firstVisibleItem >= 0) {
                        // Copies the range into a new list so the report does not keep a subList
                        // view tied to feedInfo's list.
                        List list = new ArrayList();
                        // 添加数据
                        list.addAll(feedInfo.templateMaterial.widgetList.subList(firstVisibleItem, lastVisibleItem));
                        // 触发上报
                        ExposureSensor.doSensor(1, list, fragmentName, null, null);
                    }
                }
            } catch (Exception exception) {
                // Any failure while reading positions or building the range is printed and
                // dropped, so exposure never breaks scrolling or binding.
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void bind(final FeedFlowInfo feedInfo, int position) {
        // A null item or material leaves the holder showing whatever it last bound.
        if (feedInfo == null || feedInfo.templateMaterial == null) {
            return;
        }
        this.feedInfo = feedInfo;
        // Falls back to the recom_audio string when categoryTitle is empty.
        mTitleTv.setText(StringUtils.notEmpty(feedInfo.templateMaterial.categoryTitle) ? feedInfo.templateMaterial.categoryTitle : ResourceUtils.getString(R.string.recom_audio));
        if (StringUtils.notEmpty(feedInfo.templateMaterial.widgetList)) {
            // Numbers cards from 1 for reporting, so the third card gets index_position 3.
            for (int i = 0; i < feedInfo.templateMaterial.widgetList.size(); i++) {
                WidgetListInfo widgetListInfo = feedInfo.templateMaterial.widgetList.get(i);
                widgetListInfo.index_position = i + 1;
            }
        }
        // The lambdas capture this call's feedInfo, so each rebind replaces them with ones for the
        // new item.
        mPlayAllLayout.setOnClickListener(view -> onPlayAllClick(feedInfo, view));
        mMoreIv.setOnClickListener(view -> onMoreClick(feedInfo, view));
        // Hands over the listener current at bind time; setOnRecomAudioClickListener called after
        // bind reaches the cards only on the next bind.
        audioAdapter.setOnRecomAudioClickListener(onRecomAudioClickListener);
        widgetList.clear();
        // Only null is checked here; an empty list just leaves the strip with no cards.
        if (feedInfo.templateMaterial.widgetList != null) {
            widgetList.addAll(feedInfo.templateMaterial.widgetList);
        }
        audioAdapter.notifyDataSetChanged();
    }

    private void onPlayAllClick(FeedFlowInfo feedInfo, View view) {
        if (onRecomAudioClickListener != null) {
            onRecomAudioClickListener.playAllAudio(feedInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onMoreClick(FeedFlowInfo feedInfo, View view) {
        if (onRecomAudioClickListener != null) {
            // feedInfo is non-null here because bind returns early for a null item before setting
            // this listener.
            onRecomAudioClickListener.goToMoreAudio(feedInfo.templateMaterial.moreRoute);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * playAudio is fired by both a card's body and its play button, goToAudioDetail by its cover
     * with the 0-based position, playAllAudio by the play-all button, and goToMoreAudio with the
     * item's moreRoute.
     */
    public interface RecomAudioClickListener {
        void playAudio(WidgetListInfo recomAudio);

        void playAllAudio(FeedFlowInfo recomAudio);

        void goToAudioDetail(WidgetListInfo recomAudio, int position);

        void goToMoreAudio(String route);
    }

    private class ItemAudioAdapter extends RecyclerView.Adapter<ItemAudioAdapter.ItemAudioHolder> {
        /**
         * Same list object as the holder's widgetList, so changes made by bind show up here after
         * notify.
         */
        private List<WidgetListInfo> items;
        private RecomAudioClickListener clickListener;

        public ItemAudioAdapter(List<WidgetListInfo> items) {
            this.items = items;
        }

        public void setOnRecomAudioClickListener(RecomAudioClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public ItemAudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_flow_audio, parent, false);
            ItemAudioHolder holder = new ItemAudioHolder(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Each card is the screen width minus 32dp and 34dp; on a 360dp-wide screen that is
            // 294dp.
            params.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(32) - ResourceUtils.dp(34);
            view.setLayoutParams(params);
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemAudioHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty strip rather than an exception.
            return items == null ? 0 : items.size();
        }

        public class ItemAudioHolder extends RecyclerView.ViewHolder {

            private BlurIconLayout blurLayout;
            private TextView titleTv;
            private ImageView coverIv;
            private TextView themeTv;
            private AudioPlayImg playPauseIv;

            public ItemAudioHolder(View view) {
                super(view);
                titleTv = view.findViewById(R.id.item_selected_audio_title_tv);
                coverIv = view.findViewById(R.id.item_selected_audio_cover_iv);
                themeTv = view.findViewById(R.id.item_selected_audio_theme_tv);
                playPauseIv = view.findViewById(R.id.item_selected_audio_play_pause_iv);
                blurLayout = view.findViewById(R.id.item_selected_audio_blur_layout);
                FontSizeUtils.changeViewWithScale(blurLayout, ResourceUtils.dp(24), ResourceUtils.dp(24));
                // Scales the play/pause icon by the same font scale used for the blur layout size.
                playPauseIv.setScaleX(FontSizeUtils.getFontScale());
                playPauseIv.setScaleY(FontSizeUtils.getFontScale());
            }

            public void bind(final WidgetListInfo widgetListInfo, int position) {
                ImageLoader.instance().disBlurIconBgWithRound(itemView.getContext(), widgetListInfo.themeImage, coverIv, blurLayout, 0);
                titleTv.setText(widgetListInfo.widgetTitle);
                // Re-sets the 1-based index from the adapter position, matching what the outer
                // bind assigned.
                widgetListInfo.index_position = position + 1;
                // A card shows as playing only if the player is playing and its widgetId equals
                // the player's audio id as text, for example "42" for id 42.
                boolean isPlaying = KrAudioPlayer.isPlaying() && widgetListInfo.widgetId.equals(String.valueOf(KrAudioPlayer.getAudioId()));
                titleTv.setSelected(isPlaying);
                if (isPlaying) {
                    playPauseIv.changePlayingStyle();
                } else {
                    playPauseIv.changeStopStyle();
                }
                themeTv.setText(widgetListInfo.themeTitle);
                itemView.setOnClickListener(view -> onItemClick(widgetListInfo, view));
                // Passes the 0-based position captured at bind time, not the 1-based
                // index_position.
                coverIv.setOnClickListener(view -> onCoverClick(widgetListInfo, position, view));
                playPauseIv.setOnClickListener(view -> onPlayClick(widgetListInfo, view));
            }

            private void onItemClick(WidgetListInfo recomAudio, View view) {
                if (clickListener != null) {
                    clickListener.playAudio(recomAudio);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            private void onCoverClick(WidgetListInfo recomAudio, int position, View view) {
                if (clickListener != null) {
                    clickListener.goToAudioDetail(recomAudio, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            private void onPlayClick(WidgetListInfo recomAudio, View view) {
                if (clickListener != null) {
                    clickListener.playAudio(recomAudio);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }

}
