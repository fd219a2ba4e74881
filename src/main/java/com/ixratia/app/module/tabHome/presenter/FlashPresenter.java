/*
 * Pages the flash-news feed for one tab id and prepares date header fields on each item. It also
 * loads the tab's audio playlist and the interest list for a FlashListView. Paging goes through
 * IPageRefreshPresenter2: requestData asks for a page using the inherited cursor, and toFeedItems
 * saves the returned pageCallback and hasNextPage for the next call. onDataLoaded then fills
 * headerId and headerTitle. Every loadData also sends a list-read tracking event, and the audio
 * load writes the tab id into the static FlashFragment.noSelectionType.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabLive.FlashListView;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 快讯
 */
public class FlashPresenter extends IPageRefreshPresenter2<ResponseList.FlowList<FeedNewsUpdateInfo>, FeedNewsUpdateInfo> {

    /**
     * Tab whose flashes are listed and whose audio is loaded; a negative value makes requestData
     * return null instead of a request.
     */
    private int flashTabId;

    @Override
    protected List<FeedNewsUpdateInfo> provideConverter(ResponseList.FlowList<FeedNewsUpdateInfo> response) {
        return toFeedItems(response);
    }

    public FlashPresenter(int tabId) {
        flashTabId = tabId;
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Tab display name read from resources; loadData uses it as the feed name in tracking.
     */
    public String feedName() {
        return ResourceUtils.getString(R.string.main_tab_flash);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Tracking is sent after the base load starts, once per refresh or load-more, and carries
        // the isRefresh flag.
        super.loadData(isRefresh);
        SensorTracker.pageMediaReadList(feedName(), "page_home", isRefresh);
    }

    @Override
    protected Observable<ApiResponse<ResponseList.FlowList<FeedNewsUpdateInfo>>> requestData(boolean isRefresh) {
        if (flashTabId < 0) return null;
        // loadType is 0 on refresh and 1 otherwise; cursor is whatever the last toFeedItems
        // stored.
        return ApiFactory.homeApi()
                .newsFlashList(1, 1, flashTabId, 20, isRefresh ? 0 : 1, cursor);
    }

    /**
     * Stores pageCallback as the cursor for the next load-more and copies hasNextPage into
     * nextState.
     */
    protected List<FeedNewsUpdateInfo> toFeedItems(ResponseList.FlowList<FeedNewsUpdateInfo> response) {
        cursor = response.pageCallback;
        nextState = response.hasNextPage;
        return response.itemList;
    }

    @Override
    protected void onDataLoaded(List data, boolean isRefresh) {
        for (FeedNewsUpdateInfo feedInfo : (List<FeedNewsUpdateInfo>) data) {
            if (feedInfo.templateMaterial == null) {
                continue;
            }
            NewsUpdateInfo newsUpdateInfo = feedInfo.templateMaterial;
            newsUpdateInfo.headerId = TimeFormatUtils.getTodayTime(TimeFormatUtils.toYyyymmdd(newsUpdateInfo.publishTime));
            newsUpdateInfo.headerTitle = DateTimeUtils.newsFlashDateTime(newsUpdateInfo.publishTime);
        }
    }

    /**
     * Requests this tab's audio list, converts it to Audio objects inside the stream, and appends
     * them through a FlashListView. On failure the error message is shown as a toast after the
     * base handling.
     */
    public void loadFlashAudioPlaylist() {
        ApiFactory.getContentApi()
                .getFlashAudioList(1, 1, 100, 0, "", flashTabId)
                .map(ResponseFilters.filterData())
                .map((Func1<AudioFlowInfo2, List>) info -> convertAudioList(info))
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List info = (List) data;
                        handleAudioList(info);
                    }

                    protected void handleAudioList(List<Audio> list) {
                        super.onHandleSuccess(list);
                        // Written before the null check, so the static field records this tab even
                        // when no list arrives.
                        FlashFragment.noSelectionType = flashTabId;
                        if (list == null) return;
                        // The instanceof test is also false when no view is attached, so the
                        // playlist is dropped in that case too.
                        if (getMvpView() instanceof FlashListView) {
                            ((FlashListView) getMvpView()).addMoreFlashAudioPlaylist(list);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetError) {
                        super.onHandleError(error, isNetError);
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * An instance method so each Audio can carry this presenter's flashTabId along with the fixed
     * fromSource value. Entries keep response order, and audioList must be non-null.
     */
    private List convertAudioList(AudioFlowInfo2 info) {
        List<Audio> list = new ArrayList<>();
        for (AudioFlowInfo2.AudioInfo item : info.audioList) {
            Audio audio = AudioConverter.convertAudioFlowInfo(item);
            audio.fromSource = "play_flash_audio_from_flash_fragment";
            audio.flashTabId = flashTabId;
            list.add(audio);
        }
        return list;
    }

    /**
     * Fetches the interests, keeps only interestList in the stream, and after base success
     * handling passes it to getInterestListSuccess when the attached view is a FlashListView.
     */
    public void getFlashSubscribeInterestList() {
        ApiFactory.homeApi()
                .getFlashSubscribeInterestList(1, 1)
                .map(ResponseFilters.filterData())
                .map(new Func1<FlashInterest, List<FlashInterest.Interest>>() {
                    @Override
                    public List<FlashInterest.Interest> call(FlashInterest flashInterest) {
                        return flashInterest.interestList;
                    }
                })
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List info = (List) data;
                        handleInterestList(info);
                    }

                    protected void handleInterestList(List<FlashInterest.Interest> list) {
                        super.onHandleSuccess(list);
                        if (getMvpView() instanceof FlashListView) {
                            ((FlashListView) getMvpView()).getInterestListSuccess(list);
                        }
                    }
                });
    }
}
