/*
 * Loads pages of a home feed for one sub-navigation entry and turns them into typed list items for
 * the view. onRefresh and onLoadingMore both go through loadFeed, which sends the request with the
 * pageCallback value kept from the last response. It maps the response through buildItems and
 * hands the result to the MVP view as content, an empty page or an error. seenFeedKeys and
 * moreAvailable are shared across pages: the first drops items already shown since the last
 * refresh, and the second backs hasMore.
 */
package com.ixratia.app.module.tabHome.focus;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.BaseListContract;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeDynamicPresenter extends BaseListContract.IRefreshPresenter<List<CommonItem>> {
    private Set<String> seenFeedKeys = new HashSet<>();
    private volatile boolean moreAvailable = true;
    private FeedInfo feedInfo;

    public HomeDynamicPresenter(FeedInfo feedInfo) {
        // A null FeedInfo is replaced by an empty one so later reads of its fields do not
        // dereference null.
        this.feedInfo = feedInfo == null ? new FeedInfo() : feedInfo;
    }

    @Override
    public void start() {
        // Only turns on the loading indicator; data arrives once onRefresh or onLoadingMore calls
        // loadFeed.
        getMvpView().showLoadingIndicator(true);
    }

    @Override
    public void onRefresh() {
        loadFeed(true);
    }

    @Override
    public void onLoadingMore() {
        loadFeed(false);
    }

    protected void loadFeed(final boolean isRefresh) {
        if (shouldReportRead) {
            SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", isRefresh);
        }
        // A refresh starts a new list, so duplicate tracking restarts. Load-more keeps the keys,
        // so items repeated across pages are dropped.
        if (isRefresh) {
            seenFeedKeys.clear();
        }
        final HomeDynamicPresenter _this = this;
        // The paging argument is 0 on refresh and 1 on load-more; pageCallback is the value
        // buildItems saved from the previous response.
        ApiClient.homeApi()
                .feedFlow(1, 1, feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, 20, isRefresh ? 0 : 1, pageCallback, feedInfo.homeCallback)
                .map(ResponseFilter.filterData())
                .compose(RxSchedulers.catchExceptionToNull())
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .map(list -> _this.buildItems(list)).subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object handledData) {
                        handleList((List<CommonItem>) handledData);
                    }

                    protected void handleList(final List<CommonItem> list) {
                        if (CollectionUtils.isEmpty(list)) {
                            // Empty data on load-more still goes to showContent with isRefresh
                            // false, instead of replacing the list with the empty page.
                            if (isRefresh) {
                                getMvpView().showEmptyPage("暂无数据");
                            } else {
                                getMvpView().showContent(list, isRefresh);
                            }
                        } else {
                            getMvpView().showContent(list, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isEmpty) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * Saves the response's pageCallback for the next request and sets moreAvailable from whether
     * itemList had entries. Each item is keyed by id and type, and items without templateMaterial
     * or with a key seen since the last refresh are skipped. itemType 10 or 60 with templateType 1
     * give types 1 and 2, itemType 3000 gives 3, and 50 gives 5. For example, itemType 10 with
     * templateType 2 matches none and is dropped, but its key is still marked seen.
     */
    private List buildItems(ResponseList.FlowList responseData) {
        List<CommonItem> result = new ArrayList<>();
        if (responseData != null) {
            pageCallback = responseData.pageCallback;
        }
        if (responseData == null || CollectionUtils.isEmpty(responseData.itemList)) {
            moreAvailable = false;
        } else {
            moreAvailable = true;
            for (FeedFlowInfo item : responseData.itemList) {
                CommonItem commonItem = new CommonItem();
                commonItem.object = item;
                String feedKey = ResourceUtils.feedKey(item.itemId, item.itemType);
                if (item.templateMaterial == null || seenFeedKeys.contains(feedKey)) {
                    continue;
                }
                seenFeedKeys.add(feedKey);
                if (10 == item.itemType &&
                        1 == item.getTemplateMaterial().templateType) {
                    commonItem.type = 1;
                    result.add(commonItem);

                } if (60 == item.itemType &&
                        1 == item.getTemplateMaterial().templateType) {
                    commonItem.type = 2;
                    result.add(commonItem);
                } if (3000 == item.itemType) {
                    commonItem.type = 3;
                    result.add(commonItem);
                } if (50 == item.itemType) {
                    commonItem.type = 5;
                    result.add(commonItem);
                }
            }
        }
        return result;
    }

    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }

    private String getRoute() {
        return feedInfo == null ? "" : feedInfo.route;
    }

    public boolean hasMore() {
        return moreAvailable;
    }
}
