/*
 * Shows the home audio channel as a list of CommonItem rows drawn by HomeAudioAdapter, with a
 * HomeAudioPresenter built from the FeedInfo stored under "_INFO" in the arguments. Row clicks
 * come back to onClick, which reads the row's data from view tags. From there it starts playback
 * through AudioPlayer, opens album, column or list screens, or routes banners and ads, logging the
 * action with SensorTracker. Exposure is reported when scrolling stops, shortly after a refresh,
 * on resume and when the page becomes visible. The adapter's play state is re-synced after a
 * refresh, on resume and on EventBus play/pause events, with EventBus listened to from initData
 * until onDestroyView.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.exposure.ExposureHelper;
import com.ixratia.app.module.detail.column.AudioAlbumActivity;
import com.ixratia.app.module.detail.column.AudioAlbumPresenter;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.tabHome.listAudio.AudioFlowFragment;
import com.ixratia.app.module.tabHome.listAudio.HomeAudioAdapter;
import com.ixratia.app.module.tabHome.listAudio.HomeAudioPresenter;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FloatUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAudioFragment extends BaseLazyListFragment<CommonItem, HomeAudioPresenter>
        implements View.OnClickListener {

    private static final String TAG = "AudioTag";

    private LinearLayoutManager linearLayoutManager;
    /**
     * Last value given to setUserVisibleHint; it gates exposure and read-time tracking in
     * onResume, onPause and onHiddenChanged.
     */
    private boolean userVisible;
    /**
     * Copied from the FeedInfo argument in providePresenter and stays null when there is none;
     * used only as the feed name passed to trackTimeEndFeed.
     */
    private String  subnavName;

    @Override
    public HomeAudioPresenter providePresenter() {
        // A missing bundle or a missing "_INFO" entry leaves arg null, so the presenter is built
        // with null and subnavName is left unset.
        FeedInfo arg = null;
        if (getArguments() != null) {
            arg = (FeedInfo) getArguments().getSerializable("_INFO");
        }
        if (arg != null) {
            subnavName = arg.subnavName;
        }
        return new HomeAudioPresenter(arg);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setItemAnimator(null);
        // The cast fails if the base class installed any other kind of layout manager; this
        // reference is reused by every exposure call and by the banner looper.
        linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the transition to idle reports, so each drag or fling sends one exposure
                // report when it ends, not one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //在滑动停下时上报
                    ExposureHelper.doExposureSensor("page_home",
                                                   exposureView,
                                                   HomeAudioFragment.class.getSimpleName(),
                                                   presenter3.feedName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Syncs the rows with whatever AudioPlayer is doing at the moment the page is built.
        refreshPlayState();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new HomeAudioAdapter(getActivity(), this);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean isRefresh) {
        super.showContent(list, isRefresh);
        // A refresh replaces the rows, so the list goes back to the top and the new rows pick up
        // the current play state.
        if (isRefresh) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            refreshPlayState();
        }
        if (isRefresh && mRecyclerView != null && presenter3 != null) {
            // The 300 ms delay lets the new rows lay out before the visible positions are read
            // from linearLayoutManager.
            mRecyclerView.postDelayed(() -> exposeVisibleItems(), 300);
        }
    }

    /**
     * Reports the rows on screen without waiting for a scroll; presenter3 must be non-null, which
     * showContent checks before posting this.
     */
    private void exposeVisibleItems() {
        ExposureHelper.exposureWithoutScroll("page_home", mRecyclerView,
                                           linearLayoutManager, HomeAudioFragment.class.getSimpleName(), presenter3.feedName(), adapter);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid repeat click is dropped but still handed to trackViewOnClick, as happens on
        // every way out of onClick.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_listener:
                // 全部收听
                AudioPlayer.playMode = 1;
                FloatUtils.showLaterOnSeeFloat();
                // Plays the presenter's whole playlist.
                AudioPlayer.openAudioList(((HomeAudioPresenter) presenter3).playlist);
                SensorTracker.trackClick("click_audiochannel_oneclick");
                break;
            case R.id.tv_more:
                // 全部音频
                startActivity(ContainerToolbarActivity.newInstance(getActivity(),
                                                                   "\u5168\u90e8\u97f3\u9891",
                                                                   AudioFlowFragment.class.getName()));
                SensorTracker.trackClick("click_audiochannel_allnewaudio");
                break;
            case R.id.holder_chose_audio:
                // 人气精选
                TemplateMaterialInfo selectInfo = (TemplateMaterialInfo) v.getTag();
                AudioAlbumActivity.start(getActivity(),
                                         selectInfo.itemId,
                                         MediaEventBuilder.ofBean()
                                                       .setMedia_source("channel")
                                                       .setMedia_event_value(presenter3.name()));
                break;
            case R.id.item_latest_index:
                // 最新音频
                WidgetAudioInfo clickInfo = (WidgetAudioInfo) v.getTag();
                // Rows without a WidgetAudioInfo tag do nothing beyond click tracking.
                if (clickInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Tapping the row whose widgetId matches the audio now playing pauses it instead
                // of restarting the playlist.
                if (AudioPlayer.isPlaying() && clickInfo.widgetId == AudioPlayer.getAudioId()) {
                    AudioPlayer.pause();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The row's index, stored under the item_latest_index tag key, is passed with the
                // playlist to openAudioList.
                int position = (int) v.getTag(R.id.item_latest_index);
                AudioPlayer.playMode = 1;
                FloatUtils.showLaterOnSeeFloat();
                AudioPlayer.openAudioList(((HomeAudioPresenter) presenter3).playlist, position);
                SensorTracker.trackClick("click_audiochannel_playonenewaudio");
                SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("channel")
                                           .setMedia_event_value(presenter3.name())
                                           .setMedia_content_type("audio")
                                           .setMedia_content_id(String.valueOf(clickInfo.widgetId)));
                break;
            case R.id.holder_column_audio:
                // Any exception from the tag casts or a null tag is caught, so such a row falls
                // through to the final click tracking only.
                try {
                    // 专栏跳转
                    HomeVideoFlowInfo homeVideoFlowInfo = (HomeVideoFlowInfo) v.getTag();
                    FeedAudioInfo item = (FeedAudioInfo) homeVideoFlowInfo.templateMaterial;
                    AudioHomeActivity.start(getActivity(),
                                            item.itemId,
                                            MediaEventBuilder.ofBean()
                                                      .setMedia_source("channel")
                                                      .setMedia_event_value(presenter3.name()));
                    SensorTracker.trackClick("click_audiochannel_column", item.categoryName);
                }
                catch (Exception e) {
                }
                break;
            case R.id.item_banner:
                // banner
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner")
                                               .setMedia_content_id(String.valueOf(adInfo.positionId))
                                               .setMedia_content_type("ad"));
                    RouterUtils.router(getActivity(), adInfo.adContentInfo.route(),
                                       MediaEventBuilder.ofBean().setMedia_source("banner"));
                    AdClickHelper.adClick(adInfo.adClickUrlList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Otherwise the banner routes to the String in its item_banner tag;
                // media_event_value is the template title when ViewUtils.isAggregate accepts the
                // item type, else the presenter's name.
                MediaEventBuilder trackBean = MediaEventBuilder.ofBean()
                                                   .setMedia_source("banner")
                                                   .setMedia_value_name(presenter3.name());
                BannerInfo info = (BannerInfo) v.getTag(R.id.item_banner_info);
                if (info != null) {
                    trackBean.setMedia_event_value(ViewUtils.isAggregate(info.itemType)
                                                           ? info.templateMaterial.getTemplateTitle()
                                                           : presenter3.name());
                }
                RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_banner), trackBean);
                break;
            case R.id.hot_blur_layout:
                // 播放专辑
                Object albumTag = v.getTag(R.id.hot_blur_layout);
                if (albumTag instanceof TemplateMaterialInfo) {
                    TemplateMaterialInfo info2 = (TemplateMaterialInfo) albumTag;
                    new AudioAlbumPresenter(info2.itemId, true);
                    SensorTracker.trackClick("click_audiochannel_playalbum", info2.widgetTitle);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is re-sent only while this page is the visible one; read timing also needs the
        // bottom navigation to be on page_home.
        if (userVisible && presenter3 != null)
            ExposureHelper.exposureWithoutScroll("page_home", mRecyclerView,
                                                 linearLayoutManager, HomeAudioFragment.class.getSimpleName(), presenter3.feedName(), adapter);
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav))
            SensorTracker.trackTimeBeginMediaRead();
        refreshPlayState();
    }

    /**
     * Needs mRecyclerView to hold a HomeAudioAdapter; the cast fails with any other adapter.
     */
    private void refreshPlayState() {
        ((HomeAudioAdapter) mRecyclerView.getAdapter()).syncPlayState();
    }

    @Override
    public void onDestroyView() {
        // The pull-to-refresh layout is reset before the base class tears the view down.
        mPtr.notifyReset();
        super.onDestroyView();

        // Guarded to match the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the checks below so later lifecycle callbacks see the new value; hiding
        // always ends the feed timer, even if the page was never shown.
        userVisible = isVisibleToUser;
        if (userVisible && presenter3 != null)
            ExposureHelper.exposureWithoutScroll("page_home", mRecyclerView,
                                                 linearLayoutManager, HomeAudioFragment.class.getSimpleName(), presenter3.feedName(), adapter);
        if (userVisible) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndFeed("page_home", subnavName);
        }
        if (presenter3 != null && isVisibleToUser) {
            SensorTracker.pageMediaReadList(presenter3.feedName(), "page_home", true);
        }
    }

    /**
     * True means the page is shown again and false means it is hidden; nothing happens until the
     * adapter, the list and the layout manager all exist.
     */
    private void controlBannerLooper(boolean hiddenToResume) {
        if (adapter != null && mRecyclerView != null && linearLayoutManager != null)
            ExposureHelper.handleBannerLooper(hiddenToResume, adapter, mRecyclerView, linearLayoutManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive while the activity is gone or finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) return;
        switch (event.MessageEventCode) {
            case MessageEventCode.AUDIO_REFRESH_PLAY_PAUSE_BUTTON:
                refreshPlayState();
                break;
            case MessageEventCode.AUDIO_REFRESH_INFO:
                Object object = event.values;
                if (object instanceof Audio) {
                    // The audio's id is saved as a string, for example 42 becomes "42", to mark it
                    // as read.
                    ArticleReadUtils.saveReadAudio(((Audio) object).getId() + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
        // Showing the page resumes the banner looper and hiding it stops the looper; read timing
        // below changes only while the page is user-visible.
        if (!isHide) {
            controlBannerLooper(true);
        } else {
            controlBannerLooper(false);
        }

        if (isHide) {
            if (userVisible) {
                SensorTracker.trackTimeEndFeed("page_home", subnavName);
            }
        } else {
            if (userVisible) {
                SensorTracker.trackTimeBeginMediaRead();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends feed timing under the same conditions onResume used to begin it, so each begin has
        // a matching end.
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeEndFeed("page_home", subnavName);
        }
    }

}
