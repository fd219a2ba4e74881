/*
 * Drives the audio channel tab, a lazily loaded list whose presenter is built from a FeedInfo
 * argument. Every click in the adapter's holders is sent to this fragment. onClick dispatches on
 * the view id, reads the entity the holder stored in the view tag, then opens a screen, starts or
 * pauses playback, or follows a route, and sends analytics. The fragment also listens to the audio
 * player. It registers under TAG in initRecyclerView and unregisters in onDestroyView. Between
 * those calls, the adapter's play-state icons are resynced on resume, on play or pause changes,
 * and after content loads with more pages available.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioAlbumPresenter;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.column.AudioHomePresenter;
import com.ixratia.app.player.AudioPlayerCallback;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HomeAudioFragment extends BaseLazyListFragment<CommonItem, HomeAudioPresenter> implements View.OnClickListener,
        AudioPlayerCallback {

    /**
     * The same key is used to add and remove the player callback.
     */
    private static final String TAG = "AudioTag";


    @Override
    public HomeAudioPresenter providePresenter() {
        // Without arguments the presenter receives a null FeedInfo.
        FeedInfo info = null;
        if (getArguments() != null) {
            info = (FeedInfo) getArguments().getSerializable("_INFO");
        }
        return new HomeAudioPresenter(info);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setItemAnimator(null);
        // Registering here means player events can call refreshAdapter, which relies on
        // mRecyclerView and its adapter existing.
        AudioPlayerManager.addKRAudioCallback(TAG, this);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new HomeAudioAdapter(getActivity(), this);
    }

    @Override
    public void showContent(List<CommonItem> datas, boolean hasMore) {
        super.showContent(datas, hasMore);
        // Only when hasMore is true does the list jump to the top and resync play icons.
        if (hasMore) {
            if (mRecyclerView != null)
                mRecyclerView.scrollToPosition(0);
            refreshAdapter();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeated tap is still reported to the auto-track helper but triggers no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_audio_more:
                startActivity(ContainerToolbarActivity.newInstance(getActivity(), "\u5168\u90e8\u97f3\u9891",
                        AudioFlowFragment.class.getName()));
                SensorTracker.trackClick("click_audiochannel_allnewaudio");
                break;
            case R.id.iv_chose_play:
                TemplateMaterialInfo info = (TemplateMaterialInfo) v.getTag();
                // The presenter is built only for what its constructor does, and the reference is
                // discarded.
                new AudioAlbumPresenter(info.itemId, true);
                SensorTracker.trackClick("click_audiochannel_playalbum", info.widgetTitle);
                break;
            case R.id.img_column_play:
                FeedAudioInfo feedAudioInfo1 = (FeedAudioInfo) v.getTag();
                new AudioHomePresenter(feedAudioInfo1.itemId, true);
                SensorTracker.trackClick("click_audiochannel_playcolumn", feedAudioInfo1.categoryName);
                break;
            case R.id.holder_column_audio:
                FeedAudioInfo feedAudioInfo = (FeedAudioInfo) v.getTag();
                // The channel name from the presenter becomes the analytics event value for the
                // opened column.
                AudioHomeActivity.start(getActivity(), feedAudioInfo.itemId, MediaEventBuilder
                        .ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.name()));
                SensorTracker.trackClick("click_audiochannel_column", feedAudioInfo.categoryName);
                break;
            case R.id.holder_chose_audio:
                TemplateMaterialInfo info1 = (TemplateMaterialInfo) v.getTag();
                AudioAlbumActivity.start(getActivity(), info1.itemId, MediaEventBuilder
                        .ofBean()
                        .setMedia_source("channel")
                        .setMedia_event_value(presenter3.name()));
                break;
            case R.id.item_latest_index:
                WidgetAudioInfo widgetAudioInfo = (WidgetAudioInfo) v.getTag();
                if (widgetAudioInfo == null) break;
                // Tapping the entry that is currently playing pauses it. A paused current entry
                // fails isPlaying, so it falls through and reopens the list at its position.
                if (AudioPlayerManager.isPlaying() &&
                        widgetAudioInfo.widgetId == AudioPlayerManager.getAudioId()) {
                    AudioPlayerManager.pause();
                    break;
                }
                // The holder must store an Integer under this key, because the cast unboxes it.
                int position = (int) v.getTag(R.id.item_latest_index);
                // Playback starts from the tapped entry in the presenter's shared audio list.
                AudioPlayerManager.openAudioList(presenter3.audioList, position);
                SensorTracker.trackClick("click_audiochannel_playonenewaudio");
                SensorTracker.trackMediaRead(
                        MediaEventBuilder
                                .ofBean()
                                .setMedia_source("channel")
                                .setMedia_event_value(presenter3.name())
                        .setMedia_content_type("audio")
                        .setMedia_content_id(String.valueOf(widgetAudioInfo.widgetId))
                );
                break;
            case R.id.tv_listener:
                // The whole presenter list is opened without a start position.
                AudioPlayerManager.openAudioList(presenter3.audioList);
                SensorTracker.trackClick("click_audiochannel_oneclick");
                break;
            case R.id.item_banner:
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                // A banner without ad content follows the route string stored under the
                // item_banner tag. An ad banner instead records a media read with its position id
                // and then follows the ad's own route.
                if (adInfo == null || adInfo.adContentInfo == null) {
                    MediaEventBuilder build = MediaEventBuilder
                            .ofBean()
                            .setMedia_source("banner")
                            .setMedia_value_name(presenter3.name());
                    BannerInfo bannerInfo = (BannerInfo) v.getTag(R.id.item_banner_info);
                    if (bannerInfo != null) {
                        // Aggregate banners use their template title as the event value, and other
                        // banners use the channel name.
                        build.setMedia_event_value(ResourceUtils.isAggregate(bannerInfo.itemType) ? bannerInfo.templateMaterial.getTemplateTitle() : presenter3.name());
                    }
                    RouterUtils.router(getActivity(),
                            (String) v.getTag(R.id.item_banner), build);
                } else {
                    SensorTracker.trackMediaRead(
                            MediaEventBuilder
                                    .ofBean()
                                    .setMedia_source("banner")
                                    .setMedia_content_id(String.valueOf(adInfo.positionId))
                                    .setMedia_content_type("ad")
                    );
                    RouterUtils.router(getActivity(),
                            adInfo.adContentInfo.route(),
                            MediaEventBuilder
                                    .ofBean()
                                    .setMedia_source("banner"));
                }
                break;
            default:
                break;
        }
        // Every click that reaches the switch is reported once here, including ids with no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This resyncs icons with the player after the fragment returns to the foreground.
        refreshAdapter();
    }

    /**
     * The cast relies on createAdapter having installed a HomeAudioAdapter.
     */
    private void refreshAdapter() {
        ((HomeAudioAdapter) mRecyclerView.getAdapter()).syncPlayState();
    }

    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        // The callback is removed before super tears the view down, so later player events no
        // longer reach refreshAdapter.
        AudioPlayerManager.removeKRAudioCallback(TAG);
        super.onDestroyView();
    }

    /**
     * Navigation, controller, loading and progress changes have nothing to update in this list.
     */
    @Override
    public void refreshNavigation() {

    }

    @Override
    public void refreshControllerButton() {

    }

    @Override
    public void refreshPlayPauseButton() {
        // A play or pause change resyncs the adapter's play-state icons.
        refreshAdapter();
    }

    @Override
    public void refreshLoading(boolean flag) {

    }

    @Override
    public void refreshProgress() {

    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // The audio id is saved as a string so the list can mark it as read.
        ArticleReadStore.saveReadAudio("" + audio.getId());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints that arrive before the presenter exists are ignored.
        if (presenter3 == null) return;
        // pageReported makes the page-view event fire only once per presenter.
        if (isVisibleToUser && !presenter3.pageReported) {
            SensorTracker.pageMediaReadList(presenter3.feedName(), "page_home", true);
            presenter3.pageReported = true;
        }
    }

}
