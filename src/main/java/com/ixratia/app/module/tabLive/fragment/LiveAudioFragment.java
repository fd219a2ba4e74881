/*
 * Hosts the audio live tab. It is a lazily loaded list backed by LiveAudioPresenter and
 * LiveAudioAdapter, and the fragment itself is the click listener for every row and the player
 * callback. Clicks are dispatched by view id to album, column, full-list and banner routes or to
 * the player, and every path is tracked exactly once. Play state reaches the list through
 * refreshPlayState after a refresh, on resume and on each player play/pause report; that callback
 * is registered only while the tab is visible. Reading-time tracking starts and stops with
 * visibility, pause/resume and hidden changes, using visible and firstLaunch.
 */
package com.ixratia.app.module.tabLive.fragment;

import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioAlbumPresenter;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.tabHome.listAudio.AudioFlowFragment;
import com.ixratia.app.module.tabLive.adapter.LiveAudioAdapter;
import com.ixratia.app.module.tabLive.presenter.LiveAudioPresenter;
import com.ixratia.app.player.AudioCallback;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FloatUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveAudioFragment extends BaseLazyListFragment<CommonItem, LiveAudioPresenter>
    implements View.OnClickListener, AudioCallback {

    /**
     * Last value passed to setUserVisibleHint. It decides whether onResume and onPause touch
     * reading-time tracking.
     */
    private boolean visible;
    /**
     * Stays true until the first onPause while visible. This keeps the first onResume from
     * starting a timer that setUserVisibleHint already started.
     */
    private boolean firstLaunch = true;
    /**
     * Key under which this fragment's player callback is added and removed.
     */
    private static final String TAG = "LiveAudioTag";

    @Override
    public LiveAudioPresenter providePresenter() {
        return new LiveAudioPresenter();
    }

    @Override
    protected void initViews() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without an item animator, the notifyItemChanged calls from syncPlayState redraw the row
        // without a change animation.
        mRecyclerView.setItemAnimator(null);
    }

    /**
     * 根据深色模式切换标题栏文字和分割线颜色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the day/night change is handled; other event codes are ignored.
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (titleBar != null) {
                    if (ThemeUtils.isAppDarkMode()) {
                        titleBar.setBottomTextColor(R.color.C_40FFFFFF);
                        titleBar.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        titleBar.setBottomTextColor(R.color.C_40262626);
                        titleBar.setLineColor(R.color.C_40262626);
                    }
                }
                break;
        }
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveAudioAdapter(getActivity(), this);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean isRefresh) {
        super.showContent(list, isRefresh);
        // After a refresh the list jumps to the top and play marks are synced again, because the
        // newest-audio row may have been rebuilt with default state.
        if (isRefresh) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            refreshPlayState();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A fast repeat tap is tracked but otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.holder_chose_audio:
                TemplateMaterialInfo hotMaterialInfo = (TemplateMaterialInfo) v.getTag();
                AudioAlbumActivity.start(getActivity(), hotMaterialInfo.itemId, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter.name()));
                break;
            case R.id.holder_column_audio:
                // If the column tag is not a HomeVideoFlowInfo holding a FeedAudioInfo, the cast
                // fails, nothing opens and the click is only tracked.
                try {
                    HomeVideoFlowInfo information = (HomeVideoFlowInfo) v.getTag();
                    FeedAudioInfo audioInfo = (FeedAudioInfo) information.templateMaterial;
                    AudioHomeActivity.start(getActivity(), audioInfo.itemId, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter.name()));
                    SensorTracker.trackClick("click_audiochannel_column", audioInfo.categoryName);
                } catch (Exception ignored) {

                }
                break;
            case R.id.tv_more:
                startActivity(ContainerToolbarActivity.newInstance(getActivity(), "全部音频", AudioFlowFragment.class.getName()));
                SensorTracker.trackClick("click_audiochannel_allnewaudio");
                break;
            case R.id.hot_blur_layout:
                // This tag is stored under the layout's own id. Only a TemplateMaterialInfo leads
                // to action; any other tag is just tracked.
                Object object = v.getTag(R.id.hot_blur_layout);
                if (object instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo hotRecomInfo = (TemplateMaterialInfo) object;
                    new AudioAlbumPresenter(hotRecomInfo.itemId, true);
                    SensorTracker.trackClick("click_audiochannel_playalbum", hotRecomInfo.widgetTitle);
                }
                break;
            case R.id.item_banner:
                // An ad tag with content wins: it routes to the ad, reports its click URLs and
                // returns early after its own tracking call. Without content, the banner falls
                // through to its normal route.
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                if (null != adInfo && null != adInfo.adContentInfo) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner")
                        .setMedia_content_id(String.valueOf(adInfo.positionId))
                        .setMedia_content_type("ad"));

                    RouterUtils.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
                    AdClickHelper.adClick(adInfo.adClickUrlList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_source("banner").setMedia_value_name(presenter.name());
                BannerInfo bannerInfo = (BannerInfo) v.getTag(R.id.item_banner_info);
                // Aggregate banners report their template title as the event value; other banners
                // keep the presenter name.
                if (bannerInfo != null) {
                    mediaEvent.setMedia_event_value(ViewUtils.isAggregate(bannerInfo.itemType) ?
                        bannerInfo.templateMaterial.getTemplateTitle() : presenter.name());
                }
                RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_banner), mediaEvent);
                break;
            case R.id.tv_listener:
                // Opens the whole presenter.audioList and shows the floating player for the
                // listen-to-all button.
                AudioPlayer.playMode = 1;
                FloatUtils.showLaterOnSeeFloat();
                AudioPlayer.openAudioList(presenter.audioList);
                SensorTracker.trackClick("click_audiochannel_oneclick");
                break;
            case R.id.item_latest_index:
                WidgetAudioInfo audioInfo = (WidgetAudioInfo) v.getTag();
                if (audioInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Tapping the item that is already playing pauses it instead of restarting the
                // list.
                if (AudioPlayer.isPlaying() && audioInfo.widgetId == AudioPlayer.getAudioId()) {
                    AudioPlayer.pause();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The index tag is the item's position in presenter.audioList, so playback starts
                // at the tapped audio.
                int index = (int) v.getTag(R.id.item_latest_index);
                AudioPlayer.playMode = 1;
                FloatUtils.showLaterOnSeeFloat();
                AudioPlayer.openAudioList(presenter.audioList, index);
                SensorTracker.trackClick("click_audiochannel_playonenewaudio");
                SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter.name())
                    .setMedia_content_type("audio").setMedia_content_id(audioInfo.widgetId + ""));
                break;
        }
        // Each early return above calls this tracking itself, so every click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs play marks that may have changed while the tab was away. Timing restarts only when
        // this tab is visible, the live bottom tab is current and a visible pause has already
        // ended a timer.
        refreshPlayState();
        if (visible && "page_live".equals(KrApplication.currentSCButtomNav)
            && !firstLaunch) {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }

    private void refreshPlayState() {
        if (mRecyclerView == null) {
            return;
        }
        LiveAudioAdapter adapter = (LiveAudioAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.syncPlayState();
        }
    }

    @Override
    public void onDestroyView() {
        // The callbacks are released before super tears the view down, so no event or player
        // report reaches a destroyed view.
        mPtr.notifyReset();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AudioPlayer.removeKRAudioCallback(TAG);
        super.onDestroyView();
    }

    @Override
    public void refreshPlayPauseButton() {
        refreshPlayState();
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // Marks the playing audio's id as read.
        ArticleReadUtils.saveReadAudio(audio.getId() + "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While visible, the player callback stays registered and reading time runs. When hidden,
        // the callback is removed and the timer ends with the live-page audio labels.
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_audio").setMedia_source("choice_audioset"));
            AudioPlayer.addKRAudioCallback(TAG, this);
        } else {
            AudioPlayer.removeKRAudioCallback(TAG);
        }
        if (isVisibleToUser) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                .setMedia_columnname_type("page_live")
                .setMedia_event_value("音频"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible tab ends its timer here, and it clears firstLaunch. For example, a
        // visible tab that is paused ends timing now and begins again in the next onResume.
        if (visible) {
            firstLaunch = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                .setMedia_columnname_type("page_live")
                .setMedia_event_value("音频"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the reading timer; showing again logs a page view and starts a new timer.
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                .setMedia_columnname_type("page_live")
                .setMedia_event_value("音频"));
        } else {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_audio").setMedia_source("choice_audioset"));
            SensorTracker.trackTimeBeginMediaRead();
        }
    }
}
