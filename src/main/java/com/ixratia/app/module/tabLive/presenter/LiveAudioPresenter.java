/*
 * Loads the rows for a refreshable audio list page and hands them to a ListPageView. A refresh
 * zips the header request with the first page of the audio flow, then flattens both into
 * CommonItem rows. Loading more fetches only the next flow page. Each row carries a type: 0 for
 * the banner list, 1 for newest audio widgets, 2 for a section title, 3 for the hot recommendation
 * list, -10001 for the footer and 4 for one flow entry. Every flow response updates the inherited
 * pageCallback and hasNextPage, and the next request sends that pageCallback back. A refresh that
 * has newest-audio widgets also refills audioList.
 */
package com.ixratia.app.module.tabLive.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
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

/**
 * @describe 音频流列表
 */
public class LiveAudioPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * This caps only the widgets in the type 1 row; audioList still receives every widget.
     */
    private static final int MAX_WIDGET_COUNT = 5; // 最多展示几条推荐音频数据

    /**
     * addNewestAudio clears and rebuilds this list. A refresh without newest-audio widgets leaves
     * the previous contents in place.
     */
    public volatile List<Audio> audioList = new ArrayList<>();

    @Override
    public void start() {
        // Starting only turns on the loading indicator; data is fetched through onRefresh and
        // onLoadingMore.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void detachView() {
        getMvpView().showLoadingIndicator(false);
        super.detachView();
    }

    @Override
    public void onRefresh() {
        loadRecom();
    }

    @Override
    public void onLoadingMore() {
        loadMore();
    }

    /**
     * 音频流
     *
     * @param pullRefresh 是否是下拉刷新
     */
    private Observable<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> loadAudioFlow(boolean pullRefresh) {
        // The request sends the current pageCallback, and getPageAction picks the page action from
        // pullRefresh.
        return ApiFactory.getLiveApi()
                .liveAudioFlow(1L, 1L, 20, getPageAction(pullRefresh), pageCallback)
                .map(new Func1<ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>, ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>>() {
                    @Override
                    public ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> call(ApiResponse<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>> flowListApiResponse) {
                        // A null response or null data is replaced with empty objects, so the
                        // following filterData step gets non-null values.
                        if (null == flowListApiResponse) {
                            flowListApiResponse = new ApiResponse<>();
                        }
                        if (null == flowListApiResponse.data) {
                            flowListApiResponse.data = new ResponseList.FlowList<>();
                        }
                        return flowListApiResponse;
                    }
                })
                .map(ResponseFilter.<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>filterData());
    }

    /**
     * 头部数据加载
     */
    private void loadRecom() {
        // zip emits only after both the header and the first flow page arrive. An error from
        // either one fails the whole refresh and goes to onHandleError, which shows the error page
        // with true.
        Observable.zip(
                ApiFactory.getLiveApi().liveAudioRecom(1L, 1L)
                        .map(ResponseFilter.<HomeAudioHeaderInfo>filterCode())
                        .map(new Func1<ApiResponse<HomeAudioHeaderInfo>, ApiResponse<HomeAudioHeaderInfo>>() {
                            @Override
                            public ApiResponse<HomeAudioHeaderInfo> call(ApiResponse<HomeAudioHeaderInfo> homeAudioHeaderInfoApiResponse) {
                                if (null == homeAudioHeaderInfoApiResponse) {
                                    homeAudioHeaderInfoApiResponse = new ApiResponse<>();
                                }
                                // A missing header body becomes an empty HomeAudioHeaderInfo
                                // rather than null, so buildRecomItems can still add the flow
                                // rows.
                                if (null == homeAudioHeaderInfoApiResponse.data) {
                                    homeAudioHeaderInfoApiResponse.data = new HomeAudioHeaderInfo();
                                }
                                return homeAudioHeaderInfoApiResponse;
                            }
                        })
                        .map(ResponseFilter.<HomeAudioHeaderInfo>filterData()),
                loadAudioFlow(true),
                this::buildRecomItems)
                .compose(RxSchedulers.<List<CommonItem>>switchSchedulers(this))
                .compose(RxSchedulers.<List<CommonItem>>dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> commonItems) {
                        showResult(commonItems);
                    }

                    protected void showResult(List<CommonItem> items) {
                        // An empty result shows an empty page with a message. Otherwise the rows
                        // are passed to showContent with true, while loadMore passes false.
                        if (EmptyUtils.isEmpty(items)) {
                            LiveAudioPresenter.this.getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) LiveAudioPresenter.this.getMvpView()).showContent(items, true);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isToastServerError) {
                        LiveAudioPresenter.this.getMvpView().showLoadingIndicator(false);
                        LiveAudioPresenter.this.getMvpView().showErrorPage(e.getMessage(), true);
                    }
                });
    }

    /**
     * Rows are added in a fixed order: banner, newest audio, hot section, the flow title, then the
     * flow rows. For example, a header with banners, eight newest widgets and three hot entries,
     * plus a flow page of 20 items, gives 1 + 1 + 3 + 1 + 20 = 26 rows, with the newest row
     * holding five widgets. The paging fields are also updated here, as a side effect of building
     * the rows.
     */
    private List buildRecomItems(HomeAudioHeaderInfo homeVideoHeaderInfo, ResponseList.FlowList flowList) {
        List<CommonItem> result = new ArrayList<>();
        addBanner(homeVideoHeaderInfo.bannerList, result);
        addNewestAudio(homeVideoHeaderInfo.newestAudio, result);
        addHotRecom(homeVideoHeaderInfo.hotRecomList, result);
        addTitle(result, "音频栏目");
        addFlowItems(flowList.itemList, result);
        pageCallback = flowList.pageCallback;
        hasNextPage = flowList.hasNextPage;
        return result;
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Unlike a refresh, this chain does not compose dismissLoadingIndicator and creates
        // ApiSubscriber without the view. Its rows are handed over with false.
        loadAudioFlow(false)
                .compose(RxSchedulers.<ResponseList.FlowList<HomeVideoFlowInfo<FeedAudioInfo>>>switchSchedulers(this))
                .map(flowList -> buildFlowItems(flowList))
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> commonItems) {
                        showResult(commonItems);
                    }

                    protected void showResult(List<CommonItem> homeVideoFlowInfos) {
                        ((ListPageView) LiveAudioPresenter.this.getMvpView()).showContent(homeVideoFlowInfos, false);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isToastServerError) {
                        LiveAudioPresenter.this.getMvpView().showLoadingIndicator(false);
                        LiveAudioPresenter.this.getMvpView().showErrorPage(e.getMessage(), false);
                    }
                });
    }

    /**
     * This keeps the same paging update as buildRecomItems, so each further page continues from
     * the last response.
     */
    private List buildFlowItems(ResponseList.FlowList flowList) {
        List<CommonItem> result = new ArrayList<>();
        addFlowItems(flowList.itemList, result);
        pageCallback = flowList.pageCallback;
        hasNextPage = flowList.hasNextPage;
        return result;
    }

    /**
     * The whole banner list becomes one type 0 row, or no row when the list is empty.
     */
    private void addBanner(List<BannerInfo> list, List<CommonItem> result) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        CommonItem commonItem = new CommonItem();
        commonItem.type = 0;
        commonItem.object = list;
        result.add(commonItem);
    }

    private void addNewestAudio(NewestAudioInfo newestAudioInfo, List<CommonItem> result) {
        if (null == newestAudioInfo) return;
        if (null == newestAudioInfo.templateMaterial
                || EmptyUtils.isEmpty(newestAudioInfo.templateMaterial.widgetList)) return;
        List<WidgetAudioInfo> widgetList = newestAudioInfo.templateMaterial.widgetList;
        // The list is cleared before converting, so it always matches the latest widget list and
        // gains no duplicates.
        audioList.clear();
        for (WidgetAudioInfo info : widgetList) {
            audioList.add(AudioConverter.toAudio(info));
        }
        CommonItem commonItem = new CommonItem();
        commonItem.type = 1;
        // With 3 widgets the full list is used. With 5 or 8, subList(0, 5) keeps the first five as
        // a view backed by widgetList.
        if (widgetList.size() < MAX_WIDGET_COUNT) {
            commonItem.object = widgetList;
        } else {
            commonItem.object = widgetList.subList(0, MAX_WIDGET_COUNT);
        }
        result.add(commonItem);
    }

    private void addHotRecom(List<FeedFlowInfo> list, List<CommonItem> result) {
        if (EmptyUtils.isEmpty(list)) return;
        // The hot section adds three rows (title, list, footer), and only when the list has
        // entries.
        addTitle(result, "热门推荐");
        CommonItem commonItem = new CommonItem();
        commonItem.type = 3;
        commonItem.object = list;
        result.add(commonItem);
        addMoreFooter(result);
    }

    private void addFlowItems(List<HomeVideoFlowInfo<FeedAudioInfo>> list, List<CommonItem> result) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        // Each flow entry gets its own type 4 row, in the server's order.
        for (int i = 0, size = list.size(); i < size; i++) {
            CommonItem commonItem = new CommonItem();
            commonItem.type = 4;
            commonItem.object = list.get(i);
            result.add(commonItem);
        }
    }

    public String name() {
        return "音频";
    }


    private void addTitle(List<CommonItem> result, String title) {
        CommonItem commonItem = new CommonItem();
        commonItem.type = 2;
        commonItem.object = title;
        result.add(commonItem);
    }

    private void addMoreFooter(List<CommonItem> result) {
        CommonItem commonItem = new CommonItem();
        // The footer row carries only its type and no object.
        commonItem.type = -10001;
        result.add(commonItem);
    }

}
