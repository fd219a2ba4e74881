/*
 * Shows one tab of a news-flash feed as a sticky-header list, with a voice-broadcast bar that
 * plays the tab's flashes as an audio playlist. The tab id and name travel in the arguments
 * Bundle: the id selects the presenter's feed and is matched against the tab that owns playback,
 * and the name goes to the adapter, to analytics and into KrAudioPlayer.lastSource. Player
 * callbacks never touch views directly; they post MessageEvents that onEvent handles on the main
 * thread, updating the play icon and the highlighted row tracked by playingItemIndex. onListReady
 * registers the player callback and creates praisePresenter, and onDestroyView unregisters the bus
 * and the callback.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.stats.DotTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.NewsFlashInfo;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.newsLatest.HomeNewsFlashAdapter;
import com.ixratia.app.module.tabHome.newsLatest.NewsFlashHolder;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailActivity;
import com.ixratia.app.module.tabHome.presenter.FlashPresenter;
import com.ixratia.app.module.tabLive.FlashListView;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlashPagerFragment extends BaseLazyListFragment<FeedNewsUpdateInfo, FlashPresenter> implements
        PraiseView2, NewsFlashHolder.OnFlashListener, FlashListView, AudioPlayListener {

    /**
     * Keys under which newInstance stores the tab id and name; every later read of the arguments
     * uses these same keys.
     */
    protected static String tabIdKey = "TAB_ID";
    protected static String tabNameKey = "TAB_NAME";
    @BindView(R.id.main_flash_audio_layout)
    LinearLayout mAudioLayout;
    @BindView(R.id.main_flash_audio_play_img)
    AudioPlayImg mAudioPlayImg;

    /**
     * Tag under which onListReady registers this fragment with KrAudioPlayer; onDestroyView
     * removes the callback by instance, not by this tag.
     */
    private String audioCallbackTag = "flash_audio_callback_tag";
    /**
     * Created on the first onListReady and reused on later calls, so the header decoration keeps
     * its cached header views across list setups.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;
    private PraisePresenter praisePresenter;
    /**
     * Last value passed to setUserVisibleHint; onResume checks it so exposure reporting and read
     * timing start only for the tab actually in view.
     */
    private boolean userVisible; // 手动设置的可见
    /**
     * Adapter position of the row currently flagged as playing, or -1 when none; clearPlayingItem
     * resets exactly this row instead of scanning the list.
     */
    private int playingItemIndex = -1;

    /**
     * Packs the tab id and name into the arguments so they survive fragment recreation;
     * providePresenter, provideAdapter and the click handlers read them back.
     */
    public static FlashPagerFragment newInstance(int tabId, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putInt(tabIdKey, tabId);
        bundle.putString(tabNameKey, tabName);
        FlashPagerFragment fragment = new FlashPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FlashPresenter providePresenter() {
        Bundle bundle = getArguments();
        // Without arguments the presenter gets -1, and the audio code skips its tab-specific
        // branches when tabId is not above -1.
        int tabId = bundle != null ? bundle.getInt(tabIdKey) : -1;
        return new FlashPresenter(tabId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedNewsUpdateInfo> provideAdapter() {
        Bundle bundle = getArguments();
        String tabName = bundle != null ? bundle.getString(tabNameKey) : "";
        return new HomeNewsFlashAdapter(getActivity(), this, tabName);
    }

    @Override
    protected void onListReady() {
        super.onListReady();
        // Removing before the addItemDecoration call further down keeps repeated onListReady calls
        // from stacking two sticky-header decorations on the list.
        if (null != stickyDecoration) {
            mRecyclerView.removeItemDecoration(stickyDecoration);
        }
        if (stickyDecoration == null) {
            stickyDecoration = new StickyRecyclerHeadersDecoration((HomeNewsFlashAdapter) adapter);
        }
        // Sticky headers cache their views, so each full data change, such as a refresh, an expand
        // or a theme redraw, must invalidate them or stale headers stay on screen.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyDecoration.invalidateHeaders();
            }
        });
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addItemDecoration(stickyDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only when scrolling settles, once per scroll rather than
                // every frame, under FlashFragment's simple name as the page label.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(1, exposureSensorList, FlashFragment.class.getSimpleName(),
                            presenter3.feedName(), null);
                }
            }
        });
        // The audio bar stays hidden until showContent receives rows.
        mAudioLayout.setVisibility(View.GONE);
        // Registering here is what routes onPause, onPlayOrResume and the other player callbacks
        // below into this fragment.
        KrAudioPlayer.addKRAudioCallback(audioCallbackTag, this);

        // Praise requests from onFlashPraiseClick go through this presenter, whose result comes
        // back in onPraiseStatus.
        praisePresenter = new PraisePresenter(20, MediaEventBuilder.onlySource("flashnewsfeed"));
        praisePresenter.attachView(this);
        mAudioLayout.setOnClickListener(view -> onAudioLayoutClick(view));
        // Scales the play icon from an 18dp square according to the user's font-size setting.
        FontSizeUtils.changeViewWithScale(mAudioPlayImg, ResourceUtils.dp(18), ResourceUtils.dp(18));
    }

    /**
     * 点击播放器监测数据上报、播放模块确定
     */
    private void onAudioLayoutClick(View view) {
        Bundle bundle = getArguments();
        int tabId = bundle != null ? bundle.getInt(tabIdKey) : -1;
        Bundle tabNameBundle = getArguments();
        String tabName = tabNameBundle != null ? tabNameBundle.getString(tabNameKey) : "";
        // Two paths: if this tab already owns flash playback (type 3, the flash-fragment source,
        // and noSelectionType equal to tabId), the tap toggles play/pause and logs a read when
        // playback resumes; otherwise it starts the audio service and asks the presenter for this
        // tab's playlist, which arrives in addMoreFlashAudioPlaylist. Example: tab 5 is playing;
        // tapping tab 5's bar pauses it, while tapping tab 7's bar loads tab 7's playlist.
        if (tabId > -1) {
            if (KrAudioPlayer.audioType == 3 && "play_flash_audio_from_flash_fragment".equals(
                    KrAudioPlayer.currentSource) && FlashFragment.noSelectionType == tabId) {
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.playOrPause();
                if (KrAudioPlayer.isPlaying()) {
                    MediaEventBuilder builder = MediaEventBuilder.ofBean();
                    builder.setMedia_source("channel")
                            .setMedia_content_type("flashnews")
                            .setMedia_content_id(KrAudioPlayer.getAudioId() + "")
                            .setMedia_event_value("\u5feb\u8baf")
                            .setMedia_value_name(tabName)
                            .setMedia_columnname_type("page_newsflash");
                    SensorTracker.trackMediaRead(builder);
                }
            } else {
                KrAudioPlayer.startAudioService(view.getContext());
                presenter3.loadFlashAudioPlaylist();
            }
        }
        // These are set after the branch on every tap, including when tabId is -1, so player
        // events that follow are treated as flash audio before the playlist even arrives.
        KrAudioPlayer.audioType = 3;
        KrAudioPlayer.currentSource = "play_flash_audio_from_flash_fragment";
        String sensorTabName = getArguments() != null ? getArguments().getString(tabNameKey) : "";
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("click_voice_broadcast")
                .setMedia_source("page_newsflash")
                .setMedia_value_name(sensorTabName));

        // Reports this click to the Sensors auto-track helper explicitly from the lambda listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initView2() {
        super.initView2();
        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception, if initView2 runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The visibility hint can arrive before the presenter exists, hence the null check before
        // reporting the rows on screen.
        if (userVisible && presenter3 != null) {
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, FlashFragment.class
                    .getSimpleName(), presenter3.feedName(), adapter, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows visible on return are reported again, but only for the tab the user is viewing.
        if (userVisible && presenter3 != null) {
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, FlashFragment.class
                    .getSimpleName(), presenter3.feedName(), adapter, null);
        }
        // 进入本页面后开始计时
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.REFRESH_NEW_FLASH_LIST:
                // Only the visible tab scrolls to the top and reloads, so a broadcast refresh does
                // not reload every pager tab.
                if (isVisible()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    if (presenter3 != null) {
                        presenter3.start();
                    }
                }
                break;
            case MessageEventCode.HIDE_AUDIO_BAR: {
                // Setting -2 clears tab ownership, so the next bar tap takes the playlist-load
                // path instead of toggling.
                FlashFragment.noSelectionType = -2;
                mAudioPlayImg.changeStopStyle();
            }
            break;
            case MessageEventCode.PRAISE_CHANGED:
                KVEntity kvEntity = (KVEntity) messageEvent.values;
                // The id and value are cast to String and Boolean, matching the KVEntity that
                // onPraiseStatus posts.
                if (kvEntity != null && adapter instanceof HomeNewsFlashAdapter) {
                    ((HomeNewsFlashAdapter) adapter).updatePraiseItemUI(mRecyclerView, (String) kvEntity.id,
                            (Boolean) kvEntity.value);
                }
                break;
            case MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS: {
                if (null != mAudioPlayImg) {
                    String tabName = getArguments() != null ? getArguments().getString(tabNameKey) : "";
                    // The icon shows playing only when flash audio is running and lastSource
                    // equals this tab's name; every other tab shows the stop style and drops its
                    // row highlight.
                    if (KrAudioPlayer.isPlaying() && KrAudioPlayer.audioType == 3
                            && "play_flash_audio_from_flash_fragment".equals(KrAudioPlayer.currentSource)
                            && TextUtils.equals(KrAudioPlayer.lastSource, tabName)) {
                        mAudioPlayImg.changePlayingStyle();
                    } else {
                        mAudioPlayImg.changeStopStyle();
                        clearPlayingItem();
                    }
                }
            }
            break;
            case MessageEventCode.DAY_NIGHT_CHANGED: {
                String tabName = getArguments() != null ? getArguments().getString(tabNameKey) : "";
                if (null != mAudioPlayImg) {
                    if (KrAudioPlayer.isPlaying() && KrAudioPlayer.audioType == 3
                            && "play_flash_audio_from_flash_fragment".equals(KrAudioPlayer.currentSource)
                            && TextUtils.equals(KrAudioPlayer.lastSource, tabName)) {
                        mAudioPlayImg.changePlayingStyle();
                    } else {
                        mAudioPlayImg.changeStopStyle();
                    }
                }
                //通知刷新Adapter的数据
                if (null != mRecyclerView && null != mRecyclerView.getAdapter()) {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            break;
            case MessageEventCode.FLASH_AUDIO_PLAY_OR_RESUME: {
                // Events from here down are posted by this fragment's own AudioPlayListener
                // methods, and every tab instance subscribed to the bus receives them.
                onAudioResume();
            }
            break;
            case MessageEventCode.FLASH_AUDIO_PAUSE: {
                onAudioPause();
            }
            break;
            case MessageEventCode.FLASH_AUDIO_STOP: {
                stopFlashAudioIfActive();
            }
            break;
            case MessageEventCode.FLASH_AUDIO_ERROR: {
                onAudioError();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Clears the previous highlight, claims ownership when the current audio came from this tab,
     * sets the icon, then flags the matching row. Example: audio id 123 with a row whose itemId is
     * "123" at position 4 sets that row's isPlaying, sets playingItemIndex to 4 and rebinds only
     * row 4.
     */
    private void onAudioResume() {
        stopFlashAudioIfActive();
        final Audio audio = KrAudioPlayer.getCurrAudio();
        // With no current audio there is nothing to match, so the highlight just cleared stays
        // cleared.
        if (audio == null) { return; }
        Bundle bundle = getArguments();
        int tabId = bundle != null ? bundle.getInt(tabIdKey) : -1;
        Bundle bundleTabName = getArguments();
        String tabName = bundleTabName != null ? bundleTabName.getString(tabNameKey) : "";
        if (tabId > -1) {
            // Ownership requires the audio's own source and flashTabId to match this tab, so a tab
            // never claims playback started from another tab.
            if (KrAudioPlayer.audioType == 3 && "play_flash_audio_from_flash_fragment"
                    .equals(audio.fromSource) && tabId == audio.flashTabId) {
                // 记录当前播放来源
                KrAudioPlayer.currentSource = "play_flash_audio_from_flash_fragment";
                // 记录当前的tabId
                FlashFragment.noSelectionType = tabId;
                KrAudioPlayer.lastSource = tabName;
            }
            if (KrAudioPlayer.isPlaying() && KrAudioPlayer.audioType == 3
                    && "play_flash_audio_from_flash_fragment".equals(KrAudioPlayer.currentSource)
                    && TextUtils.equals(KrAudioPlayer.lastSource, tabName)) {
                mAudioPlayImg.changePlayingStyle();
            }
            // 匹配到选中的tab且类型匹配则改变选中ui
            if (KrAudioPlayer.audioType == 3
                    && "play_flash_audio_from_flash_fragment".equals(KrAudioPlayer.currentSource)
                    && FlashFragment.noSelectionType == tabId) {
                List<FeedNewsUpdateInfo> list = adapter.getList();
                if (!StringUtils.isEmpty(list)) {
                    // Every row's flag is reset to false while scanning, so a stale flag from
                    // earlier audio is cleared even when no row matches.
                    for (int i = 0; i < list.size(); i++) {
                        FeedNewsUpdateInfo flashEntity = list.get(i);
                        if (flashEntity.templateMaterial != null) {
                            flashEntity.templateMaterial.isPlaying = false;
                            String itemId = flashEntity.templateMaterial.itemId;
                            // The audio id is turned into a string and compared with the row's
                            // itemId; rows with an empty itemId never match.
                            if (!TextUtils.isEmpty(itemId) && itemId.equals(audio.getId() + "")) {
                                flashEntity.templateMaterial.isPlaying = true;
                                playingItemIndex = i;
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    private void onAudioPause() {
        stopFlashAudioIfActive();
    }

    private void onAudioError() {
        stopFlashAudioIfActive();
    }

    /**
     * 如果当前是快讯音频，清除列表中的播放状态
     */
    private void stopFlashAudioIfActive() {
        if (KrAudioPlayer.audioType == 3
                && "play_flash_audio_from_flash_fragment".equals(KrAudioPlayer.currentSource)) {
            clearPlayingItem();
        }
    }

    private void clearPlayingItem() {
        List<FeedNewsUpdateInfo> list = adapter.getList();
        // The size check guards against a list that shrank after a refresh; the index is reset
        // even when the stored row has no material.
        if (playingItemIndex != -1 && !StringUtils.isEmpty(list) && list.size() > playingItemIndex) {
            FeedNewsUpdateInfo flashEntity = list.get(playingItemIndex);
            if (flashEntity != null && flashEntity.templateMaterial != null) {
                flashEntity.templateMaterial.isPlaying = false;
                adapter.notifyItemChanged(playingItemIndex);
            }
            playingItemIndex = -1;
        }
    }

    @Override
    public void showContent(List<FeedNewsUpdateInfo> list, boolean isRefresh) {
        super.showContent(list, isRefresh);
        // 刷新没有列表时隐藏播放控制器
        if (isRefresh && StringUtils.isEmpty(list) && mAudioLayout != null) {
            mAudioLayout.setVisibility(View.GONE);
        } else if (mAudioLayout != null) {
            mAudioLayout.setVisibility(View.VISIBLE);
        }
        if (isRefresh && mRecyclerView != null && presenter3 != null) {
            // The 300 ms delay gives the list time to lay out the new rows before reporting which
            // ones are on screen.
            mRecyclerView.postDelayed(() -> reportVisibleItems(), 300);
        }
        // 初始化播放状态
        if (KrAudioPlayer.audioType == 3) {
            Audio current = KrAudioPlayer.getCurrAudio();
            if (current != null && "play_flash_audio_from_flash_fragment".equals(current.fromSource)) {
                if (KrAudioPlayer.isPlaying()) {
                    onAudioResume();
                } else {
                    stopFlashAudioIfActive();
                }
            }
        }
    }

    private void reportVisibleItems() {
        ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, FlashFragment.class
                .getSimpleName(), presenter3.feedName(), adapter, null);
    }

    @Override
    public void showEmptyPage(String msg) {
        // A transparent drawable is passed as the empty-page image, and the audio bar is hidden
        // with the list.
        super.showEmptyPage(msg, 0, 0, 0, ResourceUtils.getDrawable(getContext(), R.color.transparent));
        if (mAudioLayout != null) { mAudioLayout.setVisibility(View.GONE); }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        // Pull-to-refresh is allowed only while the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, mRecyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter3.onRefresh();
        // refreshComplete is called at once so the pull header closes immediately; the new data
        // arrives later through showContent.
        mPtr.refreshComplete();
    }

    @Override
    public void addMoreFlashAudioPlaylist(List<Audio> playlist) {
        String tabName = getArguments() != null ? getArguments().getString(tabNameKey) : "";
        KrAudioPlayer.lastSource = tabName;
        KrAudioPlayer.audioType = 3;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(playlist);
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
        onAudioResume();
        if (playlist != null && playlist.size() > 0 && playlist.get(0) != null
                && playlist.get(0).getId() > 0) {
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            builder.setMedia_source("channel")
                    .setMedia_content_type("flashnews")
                    .setMedia_content_id(playlist.get(0).getId() + "")
                    .setMedia_event_value("\u5feb\u8baf")
                    .setMedia_value_name(tabName)
                    .setMedia_columnname_type("page_newsflash");
            SensorTracker.trackMediaRead(builder);
        }
    }

    @Override
    public void onPause(Audio audio) {
        // Player callbacks are turned into bus events so all handling runs in onEvent on the main
        // thread; the icon-status event is posted before the pause event that clears the row.
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.FLASH_AUDIO_PAUSE));
    }

    @Override
    public void onPlayOrResume(Audio audio) {
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.FLASH_AUDIO_PLAY_OR_RESUME));
    }

    @Override
    public void startPlayAudio(Audio audio) {
        // Only the icon changes when playback starts; rows are updated by the play-or-resume
        // event.
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
    }

    @Override
    public void onPlayError() {
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.FLASH_AUDIO_ERROR));
    }

    @Override
    public void onPlayEnd() {
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
        // The end of one audio clears its row; onAllPlayEnd below only updates the icon.
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.FLASH_AUDIO_STOP));
    }

    @Override
    public void onAllPlayEnd() {
        EventBus.getDefault().post(new MessageEvent<Void>(MessageEventCode.CHANGE_FLASH_AUDIO_ICON_STATUS));
    }

    @Override
    public void onPraiseStatus(boolean isPraise, boolean needRefresh, String itemId) {
        // Published only when needRefresh is set, as PRAISE_CHANGED, so every subscribed tab
        // showing the same item updates its praise UI.
        if (needRefresh) {
            EventBus.getDefault().post(new MessageEvent<Object>(MessageEventCode.PRAISE_CHANGED,
                    new KVEntity(itemId, Boolean.valueOf(isPraise))));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bus and player callbacks are removed here because their handlers touch views that no
        // longer exist after this point; praisePresenter is detached later, in onDestroy.
        mPtr.refreshComplete();
        EventBus.getDefault().unregister(this);
        KrAudioPlayer.removeKRAudioCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (praisePresenter != null) {
            praisePresenter.detachView();
        }
    }

    @Override
    public void onFlashCommentClick(FeedNewsUpdateInfo feedNewsUpdateInfo, NewsFlashHolder newsFlashHolder) {
        // Every row action passes the same key to the double-click guard, so a quick second tap is
        // checked against the last tap on any action.
        if (ClickUtils.isFastDoubleClick(FlashPagerFragment.class.getName())) { return; }
        Bundle tabNameBundle = getArguments();
        String tabName = tabNameBundle != null ? tabNameBundle.getString(tabNameKey) : "";
        // The holder's adapter position is sent to analytics as the item's index.
        int index = newsFlashHolder.getAdapterPosition();
        String flashId = feedNewsUpdateInfo.itemId;
        NewsFlashDetailActivity.start(getContext(), flashId, getArguments() != null ? getArguments().getInt
                (tabIdKey) : -1, MediaEventBuilder.ofBean().setMedia_source("channel")
                .setMedia_event_value(presenter3.feedName())
                .setMedia_index_number(index).setMedia_value_name(tabName)
                .setMedia_columnname_type("page_newsflash"));
        SensorTracker.clickFlashComment(flashId);
    }

    @Override
    public void onFlashShareClick(FeedNewsUpdateInfo feedNewsUpdateInfo, NewsFlashHolder newsFlashHolder) {
        if (ClickUtils.isFastDoubleClick(FlashPagerFragment.class.getName())) { return; }
        // Copies the item's fields into a NewsFlashInfo for the share card, stripping special
        // characters from the content both there and in the share text; the link is the base URL
        // plus newsflashes/ and the item id.
        NewsUpdateInfo templateMaterial = feedNewsUpdateInfo.templateMaterial;
        NewsFlashInfo newsFlashInfo = new NewsFlashInfo();
        newsFlashInfo.itemId = templateMaterial.itemId;
        newsFlashInfo.widgetTitle = templateMaterial.widgetTitle;
        newsFlashInfo.publishTime = templateMaterial.publishTime;
        newsFlashInfo.widgetImage = templateMaterial.widgetImage;
        newsFlashInfo.widgetContent = ContentHelper.textRemoveSpecialCharHLB(templateMaterial.widgetContent);
        ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                .from(2)
                .id(String.valueOf(templateMaterial.itemId))
                .rawTitle(getActivity().getString(R.string.share_prefix_update) + templateMaterial.widgetTitle)
                .content(ContentHelper.textRemoveSpecialCharHLB(templateMaterial.widgetContent))
                .url(ApiConstants.BASE_URL + "newsflashes/" + templateMaterial.itemId)
                .setNesFlashInfo(newsFlashInfo)
                .build();
        ShareHandlerActivity.start(getActivity(), shareEntity);
        SensorTracker.trackMediaShareClick("flashnews",
                "flashnewsfeed", String.valueOf(templateMaterial.itemId));
        DotTracker.getInstance().dotDetail("share",
                "2", String.valueOf(templateMaterial.itemId));
    }

    @Override
    public void onFlashPraiseClick(FeedNewsUpdateInfo feedNewsUpdateInfo, NewsFlashHolder newsFlashHolder) {
        if (ClickUtils.isFastDoubleClick(FlashPagerFragment.class.getName())) { return; }
        NewsUpdateInfo templateMaterial = feedNewsUpdateInfo.templateMaterial;
        if (templateMaterial == null) { return; }
        // The requested state is the opposite of the current hasPraise; the row itself updates
        // only when onPraiseStatus reports back.
        boolean willPraise = !ResourceUtils.hasBoolean(templateMaterial.hasPraise);
        praisePresenter.praise(templateMaterial.itemId, willPraise);
    }

    @Override
    public void onFlashImgClick(FeedNewsUpdateInfo feedNewsUpdateInfo, NewsFlashHolder newsFlashHolder) {
        if (ClickUtils.isFastDoubleClick(FlashPagerFragment.class.getName())) { return; }
        ImageShowActivity.start(context, feedNewsUpdateInfo.templateMaterial.widgetImage);
    }

    @Override
    public void onFlashItemClick(FeedNewsUpdateInfo feedNewsUpdateInfo, NewsFlashHolder newsFlashHolder) {
        if (ClickUtils.isFastDoubleClick(FlashPagerFragment.class.getName())) { return; }
        boolean isOpen = feedNewsUpdateInfo.templateMaterial.isOpen;
        // A tap on a collapsed row only expands it; a tap on an expanded row marks its text as
        // read and opens the detail page. Example: first tap sets isOpen and rebinds the list, the
        // second tap opens the detail.
        if (isOpen) {
            //设置点击文字颜色
            newsFlashHolder.setTextViewRead();
            Bundle bundleTabName = getArguments();
            String tabName = bundleTabName != null ? bundleTabName.getString(tabNameKey) : "";
            String flashId = feedNewsUpdateInfo.itemId;
            /**
             * 跳转到快讯详情
             */
            NewsFlashDetailActivity.start(getContext(), flashId, getArguments() != null ? getArguments()
                    .getInt(tabIdKey) : -1, MediaEventBuilder.ofBean()
                    .setMedia_source("channel")
                    .setMedia_event_value(presenter3.feedName())
                    .setMedia_index_number(newsFlashHolder.getAdapterPosition())
                    .setMedia_value_name(tabName)
                    .setMedia_columnname_type("page_newsflash"));
            SensorTracker.clickFlashComment(flashId);
        } else {
            // isOpen is false in this branch, so this always sets it to true.
            feedNewsUpdateInfo.templateMaterial.isOpen = !isOpen;
            SensorTracker.clickFlashUnFold(String.valueOf(feedNewsUpdateInfo.templateMaterial.itemId));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFlashExpandClick(FeedNewsUpdateInfo feedNewsUpdateInfo, NewsFlashHolder newsFlashHolder) {
        if (ClickUtils.isFastDoubleClick(FlashPagerFragment.class.getName())) { return; }
        // Unlike onFlashItemClick, this toggles both ways, so it can collapse a row as well as
        // expand it.
        feedNewsUpdateInfo.templateMaterial.isOpen = !feedNewsUpdateInfo.templateMaterial.isOpen;
        SensorTracker.clickFlashUnFold(String.valueOf(feedNewsUpdateInfo.templateMaterial.itemId));
        adapter.notifyDataSetChanged();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_flash;
    }
}
