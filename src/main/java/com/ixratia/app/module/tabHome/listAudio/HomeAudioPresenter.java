/*
 * Loads the home audio tab and turns its responses into typed CommonItem rows for
 * HomeAudioAdapter. A refresh requests the header and the first feed page together and emits once
 * both arrive, merged into banner, newest-audio, title and column rows. A load-more requests the
 * next feed page and emits only column rows. Both paths store pageCallback and hasNextPage from
 * the feed response, and fetchFeedAudio sends pageCallback with the next request. The newest-audio
 * header also refills the public playlist as a side effect.
 */
package com.ixratia.app.module.tabHome.listAudio;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.HomeAudioHeaderInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.NewestAudioInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HomeAudioPresenter extends IRefreshPresenter<List<CommonItem>> {
    /**
     * Never null after the constructor, which substitutes an empty FeedInfo for null.
     */
    FeedInfo feedInfo;

    /**
     * Cap on entries shown in the newest-audio row; the playlist keeps every entry.
     */
    private static final int MAX_NEWEST_SHOW = 5;
    /**
     * Refilled in place by addNewest on each refresh whose header has newest audio; a header
     * without newest audio leaves the previous contents.
     */
    public volatile List<Audio> playlist = new ArrayList<>();
    public HomeAudioPresenter(FeedInfo feedInfo) {
        if(feedInfo == null)
            this.feedInfo = new FeedInfo();
        else
            this.feedInfo = feedInfo;
    }
    public String name(){
        return feedInfo.subnavName;
    }

    @Override
    public void start() {
        // Only shows the loading indicator; requests start from onRefresh.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void detachView() {
        // Hides the indicator while the view is still attached, before super detaches it.
        getMvpView().showLoadingIndicator(false);
        super.detachView();
    }

    @Override
    public void onRefresh() {
        loadHeaderAndFirstPage();
        // The tracking call passes true for a refresh, while onLoadingMore passes false.
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", true);
    }

    @Override
    public void onLoadingMore() {
        loadMore();
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", false);
    }

    private Observable<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> fetchFeedAudio(boolean clean) {
        // clean reaches the request only through pageAction, with true from refresh and false from
        // load-more; pageCallback carries the value stored from the previous response.
        return ApiFactory.homeApi()
                .feedAudio(1, 1, feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, 20, pageAction(clean), pageCallback, feedInfo.homeCallback)
                .map(new Func1<ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>, ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>>() {
                    @Override
                    public ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> call(ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> listApiResponse) {
                        // A null response or null data becomes an empty object, so the later steps
                        // get non-null data to read.
                        if (listApiResponse == null) listApiResponse = new ApiResponse<>();
                        if (listApiResponse.data == null) listApiResponse.data = new ResponseList.FlowList<>();
                        return listApiResponse;
                    }
                }).map(ResponseFilter.filterData());
    }


    private void loadHeaderAndFirstPage() {
        // zip emits one merged list only after both requests emit; an error in either ends the
        // chain without a merged list.
        Observable
                .zip(ApiFactory.homeApi()
                                .feedHomeAudioHeader(1, 1, feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, feedInfo.homeCallback)
                        .map(ResponseFilter.filterCode())
                        .map(new Func1<ApiResponse<HomeAudioHeaderInfo>, ApiResponse<HomeAudioHeaderInfo>>() {
                        @Override
                        public ApiResponse<HomeAudioHeaderInfo> call(
                                ApiResponse<HomeAudioHeaderInfo> homeTopListApiResponse) {
                            // Same null replacement as in fetchFeedAudio, so mergeHeaderAndItems
                            // gets a header object whose fields it can read.
                            if (homeTopListApiResponse == null)
                                homeTopListApiResponse = new ApiResponse<>();
                            if (homeTopListApiResponse.data == null) {
                                homeTopListApiResponse.data = new HomeAudioHeaderInfo();
                            }
                            return homeTopListApiResponse;
                        }
                         })
                        .map(ResponseFilter.filterData()), fetchFeedAudio(true), (info, list) -> mergeHeaderAndItems(info,
                          list))
                .compose(RxSchedulers.switchSchedulers(this)).compose(
                        RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(
                        new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                            @Override
                            protected void onHandleSuccess(List<CommonItem> homeCommonItems) {
                                showList(homeCommonItems);
                            }

                            protected void showList(List<CommonItem> list) {
                                if (EmptyUtils.isEmpty(list)) {
                                    HomeAudioPresenter.this.getMvpView().showEmptyPage("暂无数据");
                                } else {
                                    ((ListPageView) HomeAudioPresenter.this.getMvpView()).showContent(list, true);
                                }
                            }

                            @Override
                            protected void onHandleError(Throwable error, boolean cache) {
                                // On failure the indicator is hidden and the error page is shown
                                // with true; loadMore passes false instead.
                                HomeAudioPresenter.this.getMvpView().showLoadingIndicator(false);
                                HomeAudioPresenter.this.getMvpView().showErrorPage(error.getMessage(), true);
                            }
                        }
                );
    }

    /**
     * Rows are added in a fixed order: banner, newest, title, then columns. For example, three
     * banners, eight newest audios and a feed page of twenty entries give one banner row, one
     * newest row holding five, one title row and twenty column rows, 23 in all. The title row is
     * added even when the feed page is empty.
     */
    private List<CommonItem> mergeHeaderAndItems(HomeAudioHeaderInfo headerInfo,
                                     ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>> response) {
        List<CommonItem> items = new ArrayList<>();
        addBanner(headerInfo.bannerList, items);
        addNewest(headerInfo.newestAudio, items);
        addTitle(items, "音频栏目");
        //下拉刷新第一页数据
        addAudioItems(response.itemList, items);
        // Paging state comes only from the feed response, not from the header.
        pageCallback = response.pageCallback;
        hasNextPage = response.hasNextPage;
        return items;
    }

    private void loadMore() {
        Observable<List<CommonItem>> observable = fetchFeedAudio(false).compose(RxSchedulers.switchSchedulers(this)).
                map(response -> buildItemsList(response));
        observable.subscribe(new ApiSubscriber<List<CommonItem>>() {
            @Override
            protected void onHandleSuccess(List<CommonItem> items) {
                showList(items);
            }

            // Passes false to showContent where refresh passes true.
            protected void showList(List<CommonItem> list) {
                ((ListPageView) HomeAudioPresenter.this.getMvpView()).showContent(list, false);
            }

            @Override
            protected void onHandleError(Throwable error, boolean cache) {
                HomeAudioPresenter.this.getMvpView().showLoadingIndicator(false);
                HomeAudioPresenter.this.getMvpView().showErrorPage(error.getMessage(), false);
            }
        });
    }

    /**
     * Produces only column rows; an empty page yields an empty list but still updates the paging
     * state.
     */
    private List<CommonItem> buildItemsList(ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>> response) {
        //加载更多数据
        ArrayList<CommonItem> items = new ArrayList<>();
        addAudioItems(response.itemList, items);
        pageCallback = response.pageCallback;
        hasNextPage = response.hasNextPage;
        return items;
    }

    /**
     * All banners go into a single row whose object is the whole list; nothing is added when the
     * list is empty.
     */
    private void addBanner(List<BannerInfo> info, List<CommonItem> list) {
        if (EmptyUtils.isEmpty(info)) return;
        CommonItem item = new CommonItem();
        item.type = HomeAudioAdapter.TYPE_BANNER;
        item.object = info;
        list.add(item);
    }

    private void addNewest(NewestAudioInfo info, List<CommonItem> list) {
        // A missing header part returns before the playlist is touched.
        if(info==null || info.templateMaterial == null)
            return;
        List<WidgetAudioInfo> audioList = info.templateMaterial.widgetList;
        if(EmptyUtils.isEmpty(audioList))
            return;

        //更新播放列表
        playlist.clear();
        // Every entry is converted, so the playlist can hold more audios than the row displays.
        for(WidgetAudioInfo audio : audioList){
            playlist.add(AudioConverter.toAudio(audio));
        }
        //更新最新音频
        CommonItem item = new CommonItem();
        item.type = HomeAudioAdapter.TYPE_NEWEST;
        // For example, eight entries give subList(0, 5), a view backed by audioList, while four
        // entries pass the list itself; exactly five entries also yield all five.
        if(audioList.size() < MAX_NEWEST_SHOW)
            item.object = audioList;
        else
            item.object = audioList.subList(0, MAX_NEWEST_SHOW);
        list.add(item);
    }

    /**
     * Adds a title row, the recommendation row and a footer row, in that order, or nothing when
     * info is empty.
     */
    private void addHotRecom(List<FeedFlowInfo> info, List<CommonItem> list) {
        if (EmptyUtils.isEmpty(info)) return;
        addTitle(list, "热门推荐");
        CommonItem item = new CommonItem();
        item.type = HomeAudioAdapter.TYPE_HOT_RECOM;
        item.object = info;
        list.add(item);
        addFooter(list);
    }

    /**
     * One column row per feed entry, in response order.
     */
    private void addAudioItems(List<HomeVideoFlowInfo<FeedAudioInfo>> info, List<CommonItem> list){
        if(EmptyUtils.isEmpty(info)) return;
        int size = info.size();
        for(int i=0;i<size;i++){
            CommonItem item = new CommonItem();
            item.type = HomeAudioAdapter.TYPE_COLUMN;
            item.object = info.get(i);
            list.add(item);
        }
    }
    /**
     * The title text becomes the row's object and is handed to the holder created for TYPE_TITLE.
     */
    private void addTitle(List<CommonItem> list, String info){
        CommonItem item = new CommonItem();
        item.type = HomeAudioAdapter.TYPE_TITLE;
        item.object = info;
        list.add(item);
    }

    private void addFooter(List<CommonItem> list) {
        CommonItem footerItem = new CommonItem();
        // Type -10001 has no constant in HomeAudioAdapter, and this row carries no object.
        footerItem.type = -10001;
        list.add(footerItem);
    }


    /**
     * Falls back to an empty string when feedInfo is null; subnavName itself may still be null.
     */
    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }
}
