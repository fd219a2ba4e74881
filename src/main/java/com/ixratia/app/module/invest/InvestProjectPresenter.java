/*
 * Builds the discover feed for a refreshable list page by zipping two network calls into one list
 * of typed rows for FoundAdapter. onRefresh and onLoadingMore both go through loadFoundPage. On
 * refresh it clears the paging cursor and also requests the recommended modules, while load-more
 * only requests the next video page. The zip function turns modules and videos into CommonItem
 * rows and stores the cursor and hasNextPage from the video response in presenter state for the
 * next call. The subscriber then shows the rows, an empty page or an error page on the MVP view.
 */
package com.ixratia.app.module.invest;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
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
import com.ixratia.app.module.tabFound.FoundAdapter;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class InvestProjectPresenter extends IRefreshPresenter<List<CommonItem>> {

    @Override
    public void onRefresh() {
        loadFoundPage(true);
    }

    @Override
    public void onLoadingMore() {
        loadFoundPage(false);
    }

    @Override
    public void start() {
        // start itself loads nothing; the indicator it shows is dismissed by the
        // dismissLoadingIndicator step of a loadFoundPage chain.
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * 为展示的项目添加位置
     * @param list 列表
     */
    private void assignIndexPositions(List list) {
        // Numbers items from 1 in list order, and only BannerInfo, ItemList and FeedVideoInfo
        // elements take a number, so for [BannerInfo, other, ItemList] the positions are 1 and 2.
        // Numbering restarts at 1 on every call, so each module and each loaded video page is
        // numbered on its own. Null or empty lists are left alone.
        if (EmptyUtils.notEmpty(list)) {
            int index = 1;
            for (Object ojb : list) {
                if (ojb instanceof BannerInfo) {
                    ((BannerInfo) ojb).index_position = index++;
                } else if (ojb instanceof ItemList) {
                    ((ItemList) ojb).index_position = index++;
                } else if (ojb instanceof FeedVideoInfo) {
                    ((FeedVideoInfo) ojb).index_position = index++;
                }
            }
        }
    }

    /**
     * 加载发现页
     * @param isRefresh 是否是刷新
     */
    private void loadFoundPage(final boolean isRefresh) {
        int pageNum;
        // A refresh resets the cursor so the video request starts over with page 0; load-more
        // always sends page 1 and relies on the pageCallback saved from the previous response to
        // advance.
        if (isRefresh) {
            pageCallback = "";
            pageNum = 0;
        } else {
            pageNum = 1;
        }
        SensorTracker.pageMediaReadList("发现", "page_discover", isRefresh);
        // Recommended modules are fetched only on refresh; load-more substitutes a single null so
        // zip still gets one value from each side and the zip function skips the module part.
        Observable<FoundRecommendInfo> foundHeaderApi
            = isRefresh ? ApiFactory.getFoundApi().foundRecommend(1L, 1L)
            .map(ResponseFilter.filterData()) : Observable.just(null);
        // 进行空指针线程捕获，捕获异常，设置为返回空指针
        foundHeaderApi = foundHeaderApi.compose(RxSchedulers.catchExceptionToNull());

        // Requests 20 videos; as with the header, catchExceptionToNull turns an error into a null
        // value, so the zip function still runs with whatever the other request returned.
        Observable<FoundVideoFlowInfo> foundVideoFlowApi
            = ApiFactory.getFoundApi().foundVideoFlow(1L, 1L, 20, pageNum, pageCallback)
            .map(ResponseFilter.filterData())
            .compose(RxSchedulers.catchExceptionToNull());

        // zip pairs the single emission of each source, so the function runs once per load with
        // both results, either of which may be null.
        Observable.zip(foundHeaderApi, foundVideoFlowApi,
            new Func2<FoundRecommendInfo, FoundVideoFlowInfo, List<CommonItem>>() {
                @Override
                public List<CommonItem> call(FoundRecommendInfo foundRecommendInfo, FoundVideoFlowInfo flowInfo) {
                    List<CommonItem> list = new ArrayList<>();
                    if (foundRecommendInfo != null && EmptyUtils.notEmpty(foundRecommendInfo.moduleList)) {
                        for (FoundModuleListInfo moduleListInfo : foundRecommendInfo.moduleList) {
                            // Each known module nickname maps to its own row layout, and unknown
                            // nicknames add nothing. A module with a missing detail or an empty
                            // list is dropped entirely, including its title row.
                            switch (moduleListInfo.nickName) {
                                case "banner":
                                    CommonItem item = new CommonItem();
                                    if (moduleListInfo.moduleDetail != null
                                        && EmptyUtils.notEmpty(moduleListInfo.moduleDetail.bannerList)) {
                                        // The whole banner list becomes one row, so the banner
                                        // holder is bound to the list, not to one BannerInfo.
                                        item.object = moduleListInfo.moduleDetail.bannerList;
                                        item.type = FoundAdapter.TYPE_BANNER;
                                        assignIndexPositions(moduleListInfo.moduleDetail.bannerList);
                                        list.add(item);
                                    }
                                    break;
                                case "news":
                                    item = new CommonItem();
                                    if (moduleListInfo.moduleDetail != null
                                        && EmptyUtils.notEmpty(moduleListInfo.moduleDetail.newsList)) {
                                        assignIndexPositions(moduleListInfo.moduleDetail.newsList);
                                        // News rows carry the whole module object rather than the
                                        // list, so the bound object is the module whose newsList
                                        // was just numbered.
                                        item.object = moduleListInfo;
                                        item.type = FoundAdapter.TYPE_NEWS;
                                        list.add(item);
                                    }
                                    break;
                                case "bestDiscussion":
                                    if (moduleListInfo.moduleDetail != null) {
                                        // The title row is added only when there is both a name
                                        // and discussions to show, and it goes in before the
                                        // discussion row so it sits above it.
                                        if (EmptyUtils.notEmpty(moduleListInfo.moduleName)
                                            && EmptyUtils.notEmpty(moduleListInfo.moduleDetail.bestDiscussionList)) {
                                            addModuleHeader(moduleListInfo, list);
                                        }
                                        if (EmptyUtils.notEmpty(moduleListInfo.moduleDetail.bestDiscussionList)) {
                                            item = new CommonItem();
                                            item.object = moduleListInfo;
                                            item.type = FoundAdapter.TYPE_BEST_DISCUSSION;
                                            assignIndexPositions(moduleListInfo.moduleDetail.bestDiscussionList);
                                            list.add(item);
                                        }
                                    }
                                    break;
                                case "recomTheme":
                                    if (moduleListInfo.moduleDetail != null
                                        && EmptyUtils.notEmpty(moduleListInfo.moduleDetail.recomThemeList)) {
                                        if (EmptyUtils.notEmpty(moduleListInfo.moduleName)) {
                                            addModuleHeader(moduleListInfo, list);
                                        }
                                        if (EmptyUtils.notEmpty(moduleListInfo.moduleDetail.recomThemeList)) {
                                            assignIndexPositions(moduleListInfo.moduleDetail.recomThemeList);
                                            // Themes are the only module split into one row per
                                            // item, each typed TYPE_RECOMMEND_THEME, which is the
                                            // type FoundAdapter.updateTheme looks for.
                                            for (ItemList recomTheme : moduleListInfo.moduleDetail.recomThemeList) {
                                                item = new CommonItem();
                                                item.object = recomTheme;
                                                item.type = FoundAdapter.TYPE_RECOMMEND_THEME;
                                                list.add(item);
                                            }
                                        }
                                    }
                                    break;
                                case "recomCompany":
                                    if (moduleListInfo.moduleDetail != null
                                        && EmptyUtils.notEmpty(moduleListInfo.moduleDetail.recomCompanyList)) {
                                        if (EmptyUtils.notEmpty(moduleListInfo.moduleName)) {
                                            addModuleHeader(moduleListInfo, list);
                                        }
                                        // Companies share a single row holding the whole list,
                                        // placed after the optional title row.
                                        item = new CommonItem();
                                        item.object = moduleListInfo.moduleDetail.recomCompanyList;
                                        assignIndexPositions(moduleListInfo.moduleDetail.recomCompanyList);
                                        item.type = FoundAdapter.TYPE_RECOM_COMPANY;
                                        list.add(item);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // A null video result leaves pageCallback and hasNextPage unchanged, so the
                    // next load-more reuses the old cursor.
                    if (flowInfo != null) {
                        pageCallback = flowInfo.pageCallback;
                        hasNextPage = flowInfo.hasNextPage;
                        // 添加 视频模块title
                        if (isRefresh) {
                            CommonItem item = new CommonItem();
                            FoundModuleListInfo foundModuleListInfo = new FoundModuleListInfo();
                            // The title text comes from a string resource, wrapped in a bare
                            // module so it binds like any other TYPE_MODULE_NAME row.
                            foundModuleListInfo.moduleName = ViewUtils.getString(R.string.wonderful_video);
                            item.object = foundModuleListInfo;
                            item.type = FoundAdapter.TYPE_MODULE_NAME;
                            list.add(item);
                        }
                        if (EmptyUtils.notEmpty(flowInfo.itemList)) {
                            assignIndexPositions(flowInfo.itemList);
                            for (FeedVideoInfo videoInfo : flowInfo.itemList) {
                                CommonItem item = new CommonItem();
                                item.object = videoInfo;
                                item.type = FoundAdapter.TYPE_VIDEO;
                                list.add(item);
                            }
                        }
                    }
                    return list;
                }
            })
            .compose(RxSchedulers.switchSchedulers())
            .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
            .subscribe(new ApiSubscriber<List<CommonItem>>() {
                @Override
                protected void onHandleSuccess(List<CommonItem> data) {
                    showResultList(data);
                }

                /**
                 * 加载视图
                 */
                protected void showResultList(List<CommonItem> data) {
                    // An empty result means an empty page only on refresh; on load-more an empty
                    // list still goes to showContent with isRefresh false.
                    if (isRefresh && EmptyUtils.isEmpty(data)) {
                        getMvpView().showEmptyPage("暂无数据");
                    } else {
                        ((ListPageView) getMvpView()).showContent(data, isRefresh);
                    }
                }

                @Override
                protected void onHandleError(Throwable e, boolean unNetwork) {
                    // Passes isRefresh with the message, so the view receives whether the failed
                    // load was a refresh or a page load.
                    getMvpView().showErrorPage(e.getMessage(), isRefresh);
                }
            });
    }

    /**
     * 添加标题行
     * @param moduleListInfo list信息
     * @param list 通用item
     */
    private void addModuleHeader(FoundModuleListInfo moduleListInfo, List<CommonItem> list) {
        // Title rows carry the module itself as their object; the video title reuses the same type
        // with a module that holds only a name.
        CommonItem item = new CommonItem();
        item.object = moduleListInfo;
        item.type = FoundAdapter.TYPE_MODULE_NAME;
        list.add(item);
    }
}
