/*
 * Runs the audio tab list: AudioAdapter renders the rows, and AudioPresenter supplies the rows
 * plus the widget and playlist data the click handlers read. Taps on the newest-audio widget
 * switch between its audio, article and flash tabs, or open a KrAudioPlayer playlist. The
 * presenter then loads the next page for that playlist type, which returns through the addMore
 * callbacks and is appended without duplicate ids. EventBus registration happens when the scroll
 * listener is set up and ends in onDestroyView. The visibility callbacks (setUserVisibleHint,
 * onResume, onPause, onHiddenChanged) start and stop the top banner, exposure reports and
 * media-read timing.
 */
package com.ixratia.app.module.tabLive.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.templateholder.AudioTopBannerVH;
import com.ixratia.app.module.detail.article.ArticleAudioDetailActivity;
import com.ixratia.app.module.detail.column.AllAudioColumnActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.flashaudio.FlashAudioDetailActivity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.listAudio.AudioNewestHolder;
import com.ixratia.app.module.tabHome.listAudio.AuviAudioColumnHolder;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.tabLive.adapter.AudioAdapter;
import com.ixratia.app.module.tabLive.allaudio.AllAudioActivity;
import com.ixratia.app.module.tabLive.AudioPlaylistView;
import com.ixratia.app.module.tabLive.presenter.AudioPresenter;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AudioPlaylistView so the presenter can hand back extra playlist pages, and
 * AudioPlayListener so the player can call refreshPlayPauseButton and refreshAudioInfo once this
 * fragment is registered under TAG.
 */
public class AudioFragment extends BaseLazyListFragment2<CommonItem, AudioPresenter> implements AudioPlaylistView, AudioPlayListener {

    /**
     * Mirrors the last value passed to setUserVisibleHint; refresh events, exposure reporting on
     * resume and media-read timing all check it.
     */
    private boolean userVisible;
    /**
     * Starts true and only becomes false in onPause while visible, so onResume restarts media-read
     * timing only after a pause that ended timing while the page was visible.
     */
    private boolean hasPaused = true;

    @Override
    public AudioPresenter providePresenter() {return new AudioPresenter();}

    /**
     * Key for this fragment's player callback: added in setUserVisibleHint when visible and
     * removed in onDestroyView.
     */
    private static final String TAG = "LiveAudioTag";

    @Override
    protected void initLoadingMoreScrollListener() {
        // Greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded in case this setup runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no item animator, the notifyItemChanged calls from tab switches rebind the row in
        // place instead of running the default change animation.
        mRecyclerView.setItemAnimator(null);

        // The cast assumes a LinearLayoutManager and fails with ClassCastException otherwise;
        // setBannerLooping and reportSensorExposure both read this field and return early or pass
        // it on.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only once a scroll settles, which avoids a report on every
                // dragging or settling frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(1, exposureList, AudioFragment.class.getSimpleName(), "音频", null);
                }
            }
        });

        // Only when nested inside AuViFragment does the first row get a negative top offset of
        // 12dp, pulling it up into the space above the list.
        if (getParentFragment() instanceof AuViFragment) {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // getChildAdapterPosition returns -1 for views being removed, so only the real
                    // first row gets the offset.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = -ResourceUtils.dp(12);
                    }
                }
            });

        }

    }

    /**
     * Runs on the main thread because every branch touches the adapter, the RecyclerView or
     * view-bound state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            // Recolors the adapter's bottom text and divider lines for the new theme; nothing
            // happens if the adapter is not created yet.
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (mAdapter != null) {
                    if (DarkModeUtils.isAppDarkMode()) {
                        mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                        mAdapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        mAdapter.setBottomTextColor(R.color.C_40262626);
                        mAdapter.setLineColor(R.color.C_40262626);
                    }
                }

                break;
            // Only the visible fragment reacts, so hidden sibling pages do not jump to the top or
            // restart their presenter when the refresh is broadcast.
            case MessageEventCode.REFRESH_AUVI_LIST:
                if (userVisible) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }

                    if (presenter != null) {
                        presenter.start();
                    }
                }
                break;
            case MessageEventCode.CHANGE_HOME_PAGE_TOP_NAV:
                // Exposure is reported only when AuViFragment.currentPageIndex equals 3 at the
                // moment the top navigation changes.
                if (AuViFragment.currentPageIndex == 3) {
                    reportSensorExposure();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same destination and tracking values as openColumnFooterList; the null check skips the
     * launch once the fragment is detached.
     */
    private void openColumnTitleList() {
        if (getActivity() != null) {
            AllAudioColumnActivity.start(getActivity(), MediaEventBuilder.ofBean().setMedia_source("page_audio").setMedia_value_name("精选栏目"));
        }
    }

    /**
     * Any exception here, such as templateMaterial not being a FeedAudioInfo or being null, is
     * swallowed, so the click silently does nothing.
     */
    private void onColumnClick(HomeVideoFlowInfo info, AuviAudioColumnHolder holder) {
        try {
            FeedAudioInfo templateMaterial = ((FeedAudioInfo) info.templateMaterial);
            AudioHomeActivity.start(getActivity(), templateMaterial.itemId, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter.name()));
            SensorTracker.trackClick("click_audiochannel_column", templateMaterial.categoryName);
        } catch (Exception e) {
        }
    }

    private void openColumnFooterList() {
        if (getActivity() != null) {
            AllAudioColumnActivity.start(getActivity(), MediaEventBuilder.ofBean().setMedia_source("page_audio").setMedia_value_name("精选栏目"));
        }
    }

    /**
     * Builds the adapter and wires every row callback back into this fragment, so all navigation,
     * playback and tracking for list taps live here.
     */
    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        AudioAdapter audioAdapter = new AudioAdapter(getActivity());
        audioAdapter.setOnBannerClickListener(this::onBannerClick);
        audioAdapter.setOnAudioNewestClickListener(new AudioNewestHolder.AudioNewestListener() {
            @Override
            public void onListenerAllClick(List<WidgetAudioInfo> audioInfoList, AudioNewestHolder holder) {
                // The list is read from the adapter item at the holder's current position, not
                // from the callback argument, so it reflects whichever tab last filled the widget.
                int adapterPosition = holder.getAdapterPosition();
                CommonItem itemInfo = mAdapter.getItemInfo(adapterPosition);
                List<WidgetAudioInfo> newestAudioList = (List<WidgetAudioInfo>) itemInfo.object;
                if (!StringUtils.isEmpty(newestAudioList)) {
                    // The first item's type picks which presenter playlist is opened. It is stored
                    // in the static KrAudioPlayer.audioType before opening, and the addMore
                    // callbacks later compare against it.
                    int audioType = newestAudioList.get(0).getAudioType();
                    KrAudioPlayer.audioType = audioType;
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                    if (audioType == 1) {
                        // Type 1 opens presenter.newestAudioList from its start; types 2 and 3
                        // below use articleAudioList and newsflashAudioList.
                        KrAudioPlayer.openAudioList(presenter.newestAudioList);
                        SensorTracker.trackClick("click_audiochannel_oneclick", "听音频");

                        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                .setMedia_source("channel")
                                .setMedia_columnname_type("page_home")
                                .setMedia_content_type("audio")
                                .setMedia_content_id("" + newestAudioList.get(0).widgetId)
                                .setMedia_event_value("音频")
                                .setMedia_value_name("听音频"));
                    } else if (audioType == 2) {
                        KrAudioPlayer.openAudioList(presenter.articleAudioList);

                        SensorTracker.trackClick("click_audiochannel_oneclick", "听文章");

                        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                .setMedia_source("channel")
                                .setMedia_columnname_type("page_home")
                                .setMedia_content_type("article")
                                .setMedia_content_id("" + newestAudioList.get(0).widgetId)
                                .setMedia_event_value("音频")
                                .setMedia_value_name("听文章"));
                    } else if (audioType == 3) {
                        // The flash playlist alone sets currentSource before opening, so the
                        // player sees where flash playback came from.
                        KrAudioPlayer.currentSource = "play_flash_audio_from_newest_or_all_audio";
                        KrAudioPlayer.openAudioList(presenter.newsflashAudioList);

                        SensorTracker.trackClick("click_audiochannel_oneclick", "听快讯");
                        SensorTracker.trackMediaRead(
                                MediaEventBuilder.ofBean()
                                        .setMedia_source("channel")
                                        .setMedia_columnname_type("page_home")
                                        .setMedia_content_type("flashnews")
                                        .setMedia_content_id("" + newestAudioList.get(0).widgetId)
                                        .setMedia_event_value("音频")
                                        .setMedia_value_name("听快讯"));
                    }
                    // Asks the presenter for the next page of the type just opened; the result
                    // arrives in addMoreAudioPlaylist, addMoreArticleAudioPlaylist or
                    // addMoreFlashAudioPlaylist. A type other than 1 to 3 loads nothing.
                    loadPlaylistByType(KrAudioPlayer.audioType);
                }
            }

            @Override
            public void onAudioNewestMoreClick(List<WidgetAudioInfo> returnAudioList, AudioNewestHolder holder) {
                int adapterPosition = holder.getAdapterPosition();
                CommonItem itemInfo = mAdapter.getItemInfo(adapterPosition);
                List<WidgetAudioInfo> newestAudioList = (List<WidgetAudioInfo>) itemInfo.object;
                int audioType = 1;

                if (!StringUtils.isEmpty(newestAudioList)) {
                    audioType = newestAudioList.get(0).getAudioType();
                }

                AllAudioActivity.start(getActivity(), audioType);
                SensorTracker.trackClick("click_audiochannel_allnewaudio", audioType == 1 ? "听音频" : audioType == 2 ? "听文章" : "听快讯");
            }

            @Override
            public void onAudioTabClick(List<WidgetAudioInfo> returnAudioList, AudioNewestHolder holder) {
                // Unlike the article and flash tab handlers, this one does nothing when the
                // callback's list is empty.
                if (StringUtils.notEmpty(returnAudioList)) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (mAdapter.getItemInfo(adapterPosition) != null) {
                        CommonItem itemInfo = mAdapter.getItemInfo(adapterPosition);
                        List<WidgetAudioInfo> newestAudioList = (List<WidgetAudioInfo>) itemInfo.object;
                        // The row's list object is cleared and refilled in place, so the adapter
                        // item keeps the same reference while its contents change.
                        newestAudioList.clear();
                        SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                                .setMedia_event_value("page_audio")
                                .setMedia_value_name("听音频")
                        );


                        // Remembers the tab so showContent can re-select it after a refresh.
                        presenter.selectedTabIndex = 0;

                        // At most five widgets are shown. With 8 newest widgets, subList(0, 5)
                        // copies the first five; with 3, all three are copied. addAll copies the
                        // elements, so later changes to the row list do not write back.
                        newestAudioList.addAll(presenter.newestWidgets.size() > 5 ? presenter.newestWidgets.subList(0, 5) : presenter.newestWidgets);
                        // Rebinds only this row so the widget shows the new tab's items.
                        mAdapter.notifyItemChanged(adapterPosition);
                    }
                }
            }

            @Override
            public void onArticleTabClick(List<WidgetAudioInfo> returnAudioList, AudioNewestHolder holder) {
                int adapterPosition = holder.getAdapterPosition();
                if (mAdapter.getItemInfo(adapterPosition) != null) {
                    CommonItem itemInfo = mAdapter.getItemInfo(adapterPosition);
                    List<WidgetAudioInfo> newestAudioList = (List<WidgetAudioInfo>) itemInfo.object;
                    // Same in-place clear and refill as the audio tab, here from articleWidgets.
                    newestAudioList.clear();

                    SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                            .setMedia_event_value("page_audio")
                            .setMedia_value_name("听文章")
                    );
                    // Index 1 makes showContent click the article tab after a refresh.
                    presenter.selectedTabIndex = 1;

                    // Limited to the first five article widgets, as with the audio tab.
                    newestAudioList.addAll(presenter.articleWidgets.size() > 5 ? presenter.articleWidgets.subList(0, 5) : presenter.articleWidgets);
                    mAdapter.notifyItemChanged(adapterPosition);
                }
            }

            @Override
            public void onFlashTabClick(List<WidgetAudioInfo> returnAudioList, AudioNewestHolder holder) {
                int adapterPosition = holder.getAdapterPosition();
                if (mAdapter.getItemInfo(adapterPosition) != null) {
                    CommonItem itemInfo = mAdapter.getItemInfo(adapterPosition);
                    List<WidgetAudioInfo> newestAudioList = (List<WidgetAudioInfo>) itemInfo.object;
                    // Same in-place clear and refill, here from newsflashWidgets.
                    newestAudioList.clear();

                    SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                            .setMedia_event_value("page_audio")
                            .setMedia_value_name("听快讯")
                    );
                    // Index 2 makes showContent click the flash tab after a refresh.
                    presenter.selectedTabIndex = 2;

                    // Limited to the first five flash widgets.
                    newestAudioList.addAll(presenter.newsflashWidgets.size() > 5 ? presenter.newsflashWidgets.subList(0, 5) : presenter.newsflashWidgets);
                    mAdapter.notifyItemChanged(adapterPosition);
                }
            }

            @Override
            public void onItemAudioClick(WidgetAudioInfo audioInfo, AudioNewestHolder.ItemAdapter.Holder holder) {

                // A null item ends the handler before any tracking or playback.
                if (audioInfo == null) {
                    return;
                }

                // The read event's content type follows the item's own type: audio, article or
                // flashnews; any other type sends nothing.
                if (audioInfo.getAudioType() == 1) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                            .setMedia_source("channel")
                            .setMedia_columnname_type("page_home")
                            .setMedia_content_type("audio")
                            .setMedia_content_id("" + audioInfo.widgetId)
                            .setMedia_event_value("音频")
                            .setMedia_value_name("听音频"));
                } else if (audioInfo.getAudioType() == 2) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                            .setMedia_source("channel")
                            .setMedia_columnname_type("page_home")
                            .setMedia_content_type("article")
                            .setMedia_content_id("" + audioInfo.widgetId)
                            .setMedia_event_value("音频")
                            .setMedia_value_name("听文章"));
                } else if (audioInfo.getAudioType() == 3) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                            .setMedia_source("channel")
                            .setMedia_columnname_type("page_home")
                            .setMedia_content_type("flashnews")
                            .setMedia_content_id("" + audioInfo.widgetId)
                            .setMedia_event_value("音频")
                            .setMedia_value_name("听快讯")
                    );
                }
                //已经在播放，进入详情页面或者点击播放列表跳到详情页
                if (KrAudioPlayer.isPlaying() && (audioInfo.widgetId == KrAudioPlayer.getAudioId())) {
                    // A tap on the item that is already playing opens its detail page instead of
                    // restarting playback. The page is chosen by the player's stored audioType,
                    // not by the item's type, and nothing opens for an unknown type.
                    int type = KrAudioPlayer.audioType;
                    switch (type) {
                        case 1:
                            AudioDetailActivity.start(getContext(), 1, audioInfo.widgetId, null);
                            break;
                        case 2:
                            ArticleAudioDetailActivity.start(getContext(), audioInfo.widgetId);
                            break;
                        case 3:
                            FlashAudioDetailActivity.start(getContext(), audioInfo.widgetId);
                            break;
                    }
                    return;
                }

                // The tapped item's position inside the widget's inner list is used as the start
                // index into the presenter playlist of the same type. A negative position, such as
                // -1 for a holder being rebound, falls back to 0.
                int audioIndex = 0;
                if (holder.getAdapterPosition() >= 0) {
                    audioIndex = holder.getAdapterPosition();
                }

                // As in the listen-all handler, the type is stored in the player first so the page
                // loaded next is accepted by the matching addMore callback.
                int audioType = audioInfo.getAudioType();
                KrAudioPlayer.audioType = audioType;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                if (audioType == 1) {
                    KrAudioPlayer.openAudioList(presenter.newestAudioList, audioIndex);
                } else if (audioType == 2) {
                    KrAudioPlayer.openAudioList(presenter.articleAudioList, audioIndex);
                } else if (audioType == 3) {
                    KrAudioPlayer.currentSource = "play_flash_audio_from_newest_or_all_audio";
                    KrAudioPlayer.openAudioList(presenter.newsflashAudioList, audioIndex);
                }
                // Fetches further items for the opened type so the playlist keeps growing past the
                // widget's first entries.
                loadPlaylistByType(KrAudioPlayer.audioType);
                SensorTracker.trackClick("click_audiochannel_playonenewaudio");
            }
        });
        audioAdapter.setOnAudioTitleClickListener(this::openColumnTitleList);
        audioAdapter.setOnAudioColumnClickListener((info, holder) -> onColumnClick(info, holder));
        audioAdapter.setOnAudioFooterClickListener(this::openColumnFooterList);
        return audioAdapter;
    }

    /**
     * Rapid repeat taps are dropped. Ad banners route to the ad content and report the click URLs,
     * then return. Every other banner routes through info.route.
     */
    private void onBannerClick(BannerInfo info, int position) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (info != null && info.templateMaterial != null && info.templateMaterial.adInfo != null) {
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_source("banner")
                    .setMedia_content_id(String.valueOf(info.templateMaterial.adInfo.positionId))
                    .setMedia_content_type("ad"));
            UriRouter.router(getActivity(), info.templateMaterial.adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
            AdPresenter.adClick(info.templateMaterial.adInfo.adClickUrlList);
            return;
        }
        // media_value_name is always the presenter's name. media_event_value uses the template
        // title for aggregate items and the presenter's name otherwise.
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("banner").setMedia_value_name(presenter.name());
        if (info != null) {
            builder.setMedia_event_value(ResourceUtils.isAggregate(info.itemType) ? info.templateMaterial.getTemplateTitle() : presenter.name());
        }
        UriRouter.router(getActivity(), info.route, builder);
    }

    //列表数据返回，判断是否需要重新bind数据
    @Override
    public void showContent(List infoList, boolean isRefresh) {
        // On refresh the list returns to the top, and the first bound AudioNewestHolder gets a
        // simulated click on the tab matching selectedTabIndex, so the widget shows the remembered
        // tab again. findViewHolderForPosition returns null for unbound positions, so only
        // attached holders are considered.
        super.showContent(infoList, isRefresh);
        if (isRefresh) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                if (presenter.selectedTabIndex == 0) {
                    int itemCount = mRecyclerView.getAdapter().getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForPosition(i);
                        if (viewHolder instanceof AudioNewestHolder) {
                            ((AudioNewestHolder) viewHolder).mAudioTabTv.performClick();
                            break;
                        }
                    }
                } else if (presenter.selectedTabIndex == 1) {
                    int itemCount = mRecyclerView.getAdapter().getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForPosition(i);
                        if (viewHolder instanceof AudioNewestHolder) {
                            ((AudioNewestHolder) viewHolder).mArticleTabTv.performClick();
                            break;
                        }
                    }
                } else if (presenter.selectedTabIndex == 2) {
                    int itemCount = mRecyclerView.getAdapter().getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForPosition(i);
                        if (viewHolder instanceof AudioNewestHolder) {
                            ((AudioNewestHolder) viewHolder).mFlashTabTv.performClick();
                            break;
                        }
                    }
                }
            }

            // New holders are synced with the player so the row currently playing shows the right
            // play or pause state.
            refreshPlayState();
        }
        if (isRefresh && mRecyclerView != null) {
            // Exposure is posted 300 ms later so it measures the rows after the RecyclerView has
            // laid out the new data; load-more results do not trigger it.
            mRecyclerView.postDelayed(this::reportSensorExposure, 300);
        }
    }


    /**
     * Maps type 1, 2 and 3 to the presenter's audio, article and flash playlist loaders; any other
     * value loads nothing.
     */
    private void loadPlaylistByType(int audioType) {
        if (audioType == 1) {
            presenter.loadAudioPlaylist();
        } else if (audioType == 2) {
            presenter.loadArticleAudioPlaylist();
        } else if (audioType == 3) {
            presenter.loadFlashAudioPlaylist();
        }
    }

    @Override
    public void addMoreAudioPlaylist(List<Audio> audios) {
        if (StringUtils.isEmpty(audios)) {
            return;
        }
        if (KrAudioPlayer.audioType == 1) {
            List<Audio> audioList = KrAudioPlayer.getAudioList();
            List<Audio> newList = new ArrayList<>();
            for (Audio audio : audios) {
                boolean isExist = false;
                if (!StringUtils.isEmpty(audioList)) {
                    for (Audio x : audioList) {
                        if (x.getId() == audio.getId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    newList.add(audio);
                }
            }
            // The filtered list is passed even when every item was a duplicate. The event then
            // carries the player's current index so listeners can save the list.
            KrAudioPlayer.addAudioList(newList);
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
        }
    }

    @Override
    public void addMoreArticleAudioPlaylist(List<Audio> audios) {
        if (StringUtils.isEmpty(audios)) {
            return;
        }
        if (KrAudioPlayer.audioType == 2) {
            List<Audio> audioList = KrAudioPlayer.getAudioList();
            List<Audio> newList = new ArrayList<>();

            for (Audio audio : audios) {
                boolean isExist = false;
                if (!StringUtils.isEmpty(audioList)) {
                    for (Audio x : audioList) {
                        if (x.getId() == audio.getId()) {
                            isExist = true;
                            break;
                        }
                    }
                }

                if (!isExist) {
                    newList.add(audio);
                }
            }
            // The save event is posted even when nothing new was appended.
            KrAudioPlayer.addAudioList(newList);
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
        }
    }

    @Override
    public void addMoreFlashAudioPlaylist(List<Audio> audios) {
        if (StringUtils.isEmpty(audios)) {
            return;
        }
        if (KrAudioPlayer.audioType == 3) {
            List<Audio> audioList = KrAudioPlayer.getAudioList();
            List<Audio> newList = new ArrayList<>();
            for (Audio audio : audios) {
                boolean isExist = false;
                if (!StringUtils.isEmpty(audioList)) {
                    for (Audio x : audioList) {
                        if (x.getId() == audio.getId()) {
                            isExist = true;
                            break;
                        }
                    }
                }

                if (!isExist) {
                    newList.add(audio);
                }
            }
            // As in the other two callbacks, the player list and a save event are updated on every
            // non-empty page.
            KrAudioPlayer.addAudioList(newList);
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
        }
    }

    @Override
    public void onDestroyView() {
        // EventBus and the player callback are released before the view goes away, so no event or
        // player update reaches a destroyed RecyclerView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        KrAudioPlayer.removeKRAudioCallback(TAG);
        super.onDestroyView();
    }

    @Override
    public void refreshPlayPauseButton() {
        // Player play or pause changes are shown by resyncing the adapter's play state.
        refreshPlayState();
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // Marks the playing item as read: the article id is preferred, the audio id is used when
        // it is 0, and nothing is stored when both are 0. For example, articleId 0 and id 42 store
        // "42".
        if (audio.getArticleId() != 0) {
            ReadRecordUtils.readRecordStore.saveOrUpdate(audio.getArticleId() + "");
        } else if (audio.getId() != 0) {
            ReadRecordUtils.readRecordStore.saveOrUpdate(audio.getId() + "");
        }
    }

    /**
     * Casts the adapter to AudioAdapter and dereferences mRecyclerView without a null check. It is
     * called from showContent, onResume and the player callback.
     */
    private void refreshPlayState() {
        ((AudioAdapter) mRecyclerView.getAdapter()).syncPlayState();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Exposure is reported on resume only when the page is the visible one.
        if (userVisible) {
            reportSensorExposure();
        }
        refreshPlayState();

        // Timing restarts only if the page is visible, the bottom navigation is "page_home", and
        // an earlier visible onPause ended the timer.
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            if (!hasPaused) {
                SensorTracker.trackTimeBeginMediaRead();
            }
        }

        // Uses the framework's stored hint rather than userVisible, which holds the same last
        // value set through setUserVisibleHint.
        setBannerLooping(getUserVisibleHint());
    }

    //用户能否看见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored first because the banner, exposure and timing calls below, and later
        // event handling, depend on it.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        setBannerLooping(isVisibleToUser);
        if (isVisibleToUser) {
            reportSensorExposure();
        }

        if (isVisibleToUser) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_audio")
                    .setMedia_source("choice_audioset")
            );
            // The player callback is only added when the page becomes visible and is removed in
            // onDestroyView.
            KrAudioPlayer.addKRAudioCallback(TAG, this);
        }

        if (isVisibleToUser) {
            // Becoming visible starts media-read timing; becoming hidden ends it with the audio
            // event value.
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live")
                    .setMedia_event_value("音频")
            );
        }

    }

    //开启或停止顶部banner轮播
    private void setBannerLooping(boolean isVisible) {
        // Exceptions are swallowed, so a banner problem never breaks lifecycle callbacks. The
        // method returns early when the adapter, RecyclerView or layout manager is missing, or
        // when the adapter's currentHolder is not an AudioTopBannerVH.
        try {
            if (mAdapter == null || mRecyclerView == null || layoutManager == null) {
                return;
            }
            BaseViewHolder holder = mAdapter.currentHolder;
            if (!(holder instanceof AudioTopBannerVH)) {
                return;
            }
            if (isVisible) {
                // Looping starts only when the list is not scrolling and position 0, the banner
                // row, is the first visible item. Stopping happens unconditionally.
                if ((mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) && layoutManager.findFirstVisibleItemPosition() == 0) {
                    ((AudioTopBannerVH) holder).startBannerLooper();
                }
            } else {
                ((AudioTopBannerVH) holder).stopBannerLooper();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        // The banner always stops on pause; timing ends only if the page was visible.
        super.onPause();
        setBannerLooping(false);
        if (userVisible) {
            // Clearing the flag lets the next onResume restart the timer that this pause ends.
            hasPaused = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live")
                    .setMedia_event_value("音频")
            );
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the page again logs a page view, restarts timing and reports exposure; hiding it
        // only ends timing. The banner follows visibility in both cases.
        super.onHiddenChanged(hidden);
        setBannerLooping(!hidden);
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live")
                    .setMedia_event_value("音频")
            );
        } else {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_event_value("page_audio")
                    .setMedia_source("choice_audioset")
            );
            SensorTracker.trackTimeBeginMediaRead();
            reportSensorExposure();
        }
    }

    /**
     * 刷新列表之后上报埋点，item展现过程可上报
     */
    private void reportSensorExposure() {
        // Reports the rows currently on screen without needing a scroll; it does nothing before
        // the RecyclerView exists.
        if (mRecyclerView != null) {
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, AudioFragment.class.getSimpleName(), "音频", mAdapter, null);
        }
    }

    @Override
    public int provideLayoutId() {
        // Layout inflated for this list fragment.
        return R.layout.fragment_audio;
    }

}
