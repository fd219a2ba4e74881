/*
 * Builds the discover tab's feed by combining a one-off recommendation request with a paged
 * video-flow request, turning both into CommonItem rows tagged with integer view types. onRefresh
 * and onLoadingMore both go through loadData. loadData zips the two observables, flattens modules
 * and videos into one list in server order, and hands it to the list view. The recommendation part
 * is fetched only on refresh, so load-more pages carry videos alone. The inherited pageCallback
 * and hasNextPage fields are shared paging state: refresh clears the cursor, and every non-null
 * video response overwrites both.
 */
package com.ixratia.app.module.tabFound.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.DataFilter;
import com.ixratia.core.rx.ResponseSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.FoundModuleListInfo;
import com.ixratia.app.entity.found.FoundRecommendInfo;
import com.ixratia.app.entity.found.FoundVideoFlowInfo;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

/**
 * View type codes emitted here are 0 for a banner list, 1 for a news module, 2 for a section
 * title, 3 for a best-discussion module, 4 for one recommended theme, 5 for one video and 6 for a
 * company list.
 */
public class FoundPresenter extends IRefreshPresenter<List<CommonItem>> {

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    @Override
    public void start() {
        // Only shows the loading indicator and starts no request, so data arrives once onRefresh
        // runs; the indicator is dismissed by the dismissLoadingIndicator step in loadData.
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * Numbers BannerInfo, ItemList and FeedVideoInfo elements 1, 2, 3… in list order, writing
     * index_position on the elements themselves. Other element types are skipped without using a
     * number, so [BannerInfo, String, BannerInfo] gets 1 and 2. Numbering restarts at 1 on each
     * call, and null or empty lists are left untouched.
     */
    private void assignIndexPositions(List list) {
        if (EmptyUtils.notEmpty(list)) {
            int index = 1;
            for (Object item : list) {
                if (item instanceof BannerInfo) {
                    BannerInfo bannerInfo = (BannerInfo) item;
                    bannerInfo.index_position = index++;
                } else if (item instanceof ItemList) {
                    ItemList itemList = (ItemList) item;
                    itemList.index_position = index++;
                } else if (item instanceof FeedVideoInfo) {
                    FeedVideoInfo feedVideoInfo = (FeedVideoInfo) item;
                    feedVideoInfo.index_position = index++;
                }
            }
        }
    }

    private void loadData(final boolean refresh) {
        // Refresh asks for page 0 with an empty cursor, while load-more always sends page 1 and
        // relies on the pageCallback saved from the previous response to move forward.
        int page = 1;
        if (refresh) {
            pageCallback = "";
            page = 0;
        }

        // Tracks every load, refresh or not, before any request is sent.
        SensorTracker.pageMediaReadList("发现", "page_discover", refresh);

        // On load-more the recommendation slot is a single null, so the zip function sees no
        // modules and builds only video rows.
        Observable<FoundRecommendInfo> recommendInfo = refresh ?
                ApiFactory.getFoundApi()
                        .foundRecommend(1L, 1L)
                        .map(DataFilter.filterData()) :
                Observable.just(null);
        // Applied to both sources so that, as the zip function expects, a failed request reaches
        // it as null.
        recommendInfo = recommendInfo.compose(RxSchedulers.catchExceptionToNull());

        // zip pairs the single recommendation emission with the video-flow emission; the function
        // runs once per load, and its list is what the subscriber shows.
        Observable.zip(recommendInfo,
                ApiFactory.getFoundApi()
                        .foundVideoFlow(1L, 1L, 20, page, pageCallback)
                        .map(DataFilter.filterData())
                        .compose(RxSchedulers.catchExceptionToNull()),
                new Func2<FoundRecommendInfo, FoundVideoFlowInfo, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(FoundRecommendInfo recommendInfo, FoundVideoFlowInfo feedVideoInfo) {
                        // When both requests failed on refresh, report an error instead of an empty list.
                        if (refresh && recommendInfo == null && feedVideoInfo == null) {
                            throw new RuntimeException("加载失败");
                        }
                        // Rows are appended in the server's module order, followed by the video
                        // section, so list order is display order.
                        List<CommonItem> resultInfo = new ArrayList<>();
                        // 为空的时候，不需要处理下面的情况
                        if (recommendInfo != null && EmptyUtils.notEmpty(recommendInfo.moduleList)) {
                            for (FoundModuleListInfo item : recommendInfo.moduleList) {
                                // nickName selects the module kind. It must not be null, since a
                                // switch on a null String throws NullPointerException, and unknown
                                // names add nothing.
                                switch (item.nickName) {
                                    // One type 0 row holds the whole banner list, and it is added
                                    // only when that list is non-empty.
                                    case "banner":
                                        CommonItem bannerItem = new CommonItem();
                                        if (item.moduleDetail != null) {
                                            List<BannerInfo> bannerInfos = item.moduleDetail.bannerList;
                                            if (EmptyUtils.notEmpty(bannerInfos)) {
                                                bannerItem.object = bannerInfos;
                                                bannerItem.type = 0;
                                                assignIndexPositions(bannerInfos);
                                                resultInfo.add(bannerItem);
                                            }
                                        }
                                        break;
                                    // One type 1 row carries the whole module, not just its news
                                    // list.
                                    case "news":
                                        CommonItem hotNewsItem = new CommonItem();
                                        if (item.moduleDetail != null && EmptyUtils.notEmpty(item.moduleDetail.newsList)) {
                                            assignIndexPositions(item.moduleDetail.newsList);
                                            hotNewsItem.object = item;
                                            hotNewsItem.type = 1;
                                            resultInfo.add(hotNewsItem);
                                        }
                                        break;
                                    // The title row from query needs both a module name and a
                                    // non-empty discussion list, so it is only ever added directly
                                    // before the type 3 row.
                                    case "bestDiscussion":
                                        CommonItem bestDiscussionItem = new CommonItem();
                                        if (item.moduleDetail != null) {
                                            if (EmptyUtils.notEmpty(item.moduleName)
                                                    && EmptyUtils.notEmpty(item.moduleDetail.bestDiscussionList)) {
                                                query(item, resultInfo);
                                            }
                                            if (EmptyUtils.notEmpty(item.moduleDetail.bestDiscussionList)) {
                                                bestDiscussionItem.object = item;
                                                bestDiscussionItem.type = 3;
                                                assignIndexPositions(item.moduleDetail.bestDiscussionList);
                                                resultInfo.add(bestDiscussionItem);
                                            }
                                        }
                                        break;
                                    // Unlike banners and companies, each theme becomes its own
                                    // type 4 row, after an optional type 2 title row; the inner
                                    // emptiness check repeats the outer one.
                                    case "recomTheme":
                                        if (item.moduleDetail != null && EmptyUtils.notEmpty(item.moduleDetail.recomThemeList)) {
                                            if (EmptyUtils.notEmpty(item.moduleName)) {
                                                query(item, resultInfo);
                                            }
                                            if (EmptyUtils.notEmpty(item.moduleDetail.recomThemeList)) {
                                                assignIndexPositions(item.moduleDetail.recomThemeList);
                                                for (ItemList itemList : item.moduleDetail.recomThemeList) {
                                                    CommonItem commonItem = new CommonItem();
                                                    commonItem.object = itemList;
                                                    commonItem.type = 4;
                                                    resultInfo.add(commonItem);
                                                }
                                            }
                                        }
                                        break;
                                    // One type 6 row holds the whole company list, preceded by a
                                    // title row when the module has a name.
                                    case "recomCompany":
                                        if (item.moduleDetail != null && EmptyUtils.notEmpty(item.moduleDetail.recomCompanyList)) {
                                            if (EmptyUtils.notEmpty(item.moduleName)) {
                                                query(item, resultInfo);
                                            }
                                            CommonItem commonItem = new CommonItem();
                                            commonItem.object = item.moduleDetail.recomCompanyList;
                                            assignIndexPositions(item.moduleDetail.recomCompanyList);
                                            commonItem.type = 6;
                                            resultInfo.add(commonItem);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // A null video response leaves the cursor and hasNextPage as they were, so
                        // a failed load-more can be retried from the same point.
                        if (feedVideoInfo != null) {
                            pageCallback = feedVideoInfo.pageCallback;
                            hasNextPage = feedVideoInfo.hasNextPage;
                            // Only the first page gets the video section title, a bare
                            // FoundModuleListInfo holding just a name, so later pages do not
                            // repeat it.
                            if (refresh) {
                                CommonItem title = new CommonItem();
                                FoundModuleListInfo moduleInfoItem = new FoundModuleListInfo();
                                moduleInfoItem.moduleName = ViewUtils.getString(R.string.wonderful_video);
                                title.object = moduleInfoItem;
                                title.type = 2;
                                resultInfo.add(title);
                            }
                            // Each video becomes its own type 5 row, numbered 1, 2, 3… afresh for
                            // every page because assignIndexPositions restarts per list.
                            if (EmptyUtils.notEmpty(feedVideoInfo.itemList)) {
                                assignIndexPositions(feedVideoInfo.itemList);
                                for (FeedVideoInfo item : feedVideoInfo.itemList) {
                                    CommonItem commonItem = new CommonItem();
                                    commonItem.object = item;
                                    commonItem.type = 5;
                                    resultInfo.add(commonItem);
                                }
                            }
                        }
                        return resultInfo;
                    }
                }).compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ResponseSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        showList((List<CommonItem>) o);
                    }

                    // An empty result on refresh shows the empty page; on load-more, even an empty
                    // list is passed to showContent with refresh false.
                    protected void showList(List<CommonItem> data) {
                        if (refresh && EmptyUtils.isEmpty(data)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            ((ListPageView) getMvpView()).showContent(data, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isHandled) {
                        // The error page gets the throwable's message, including the fixed message
                        // thrown when both refresh requests come back null.
                        getMvpView().showErrorPage(t.getMessage(), refresh);
                    }
                });
    }

    /**
     * Appends a type 2 title row whose object is the module itself; every caller checks beforehand
     * that its moduleName is non-empty.
     */
    private void query(FoundModuleListInfo moduleListInfo, List<CommonItem> resultInfo) {
        CommonItem commonItem = new CommonItem();
        commonItem.object = moduleListInfo;
        commonItem.type = 2;
        resultInfo.add(commonItem);
    }
}
