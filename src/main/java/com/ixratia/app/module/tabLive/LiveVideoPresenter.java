/*
 * Loads the live tab's video feed page by page and hands it to the list view. onRefresh and
 * onLoadingMore both run fetchVideoList. It requests a page and turns each returned item into a
 * FeedVideoInfo. It keeps the server's paging cursor and next-page flag in inherited fields, then
 * shows the list, an empty page or an error page. start only turns the loading indicator on.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoListItem;
import com.ixratia.app.entity.live.LiveVideoFlowInfo;
import com.ixratia.app.module.tabHome.presenter.HomeVideoPresenter;
import com.ixratia.app.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class LiveVideoPresenter extends HomeVideoPresenter {
    public LiveVideoPresenter() {
        super(null);
    }

    @Override
    public void onRefresh() {
        fetchVideoList(true);
    }

    @Override
    public void onLoadingMore() {
        fetchVideoList(false);
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * 获取视频列表
     *
     * @param isRefresh 是否为刷新
     */
    @Override
    protected void fetchVideoList(final boolean isRefresh) {
        // A refresh sends page 0 with the cursor cleared, so the server starts over. Every
        // load-more sends 1 together with the cursor from the previous response, so paging moves
        // forward through pageCallback rather than through pageNum.
        int pageNum;
        if (isRefresh) {
            pageNum = 0;
            pageCallback = "";
        } else {
            pageNum = 1;
        }
        SensorTracker.pageMediaReadList("视频", "page_live", isRefresh);
        // The chain unwraps the response body, switches schedulers, hides the loading indicator
        // and then maps the body to feed items before the subscriber sees it.
        ApiFactory.getLiveApi()
            .liveVideoFlow(1, 1, 20, pageNum, pageCallback)
            .map(ResponseFilter.filterData())
            .compose(RxSchedulers.switchSchedulers(this))
            .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
            .map(new Func1<LiveVideoFlowInfo, List<FeedVideoInfo>>() {
                @Override
                public List<FeedVideoInfo> call(LiveVideoFlowInfo info) {
                    // A null body or a missing item list becomes an empty list, and pageCallback
                    // and hasNextPage keep their old values. On a refresh this leads to the empty
                    // page.
                    if (info == null || info.itemList == null) {
                        return new ArrayList<>();
                    }
                    List<FeedVideoInfo> list = new ArrayList<>();
                    for (VideoListItem item : info.itemList) {
                        FeedVideoInfo feedVideoInfo = new FeedVideoInfo();
                        feedVideoInfo.templateMaterial = item.templateMaterial;
                        feedVideoInfo.itemType = item.itemType;
                        feedVideoInfo.itemId = item.itemId;
                        feedVideoInfo.templateType = item.templateMaterial.templateType;
                        feedVideoInfo.route = item.route;
                        list.add(feedVideoInfo);
                    }
                    // The cursor is stored here, inside the mapping step, so the next
                    // onLoadingMore sends it back.
                    pageCallback = info.pageCallback;
                    hasNextPage = info.hasNextPage;
                    return list;
                }
            }).subscribe(new ApiSubscriber<List<FeedVideoInfo>>() {
            @Override
            protected void onHandleSuccess(List<FeedVideoInfo> list) {
                showVideoList(list);
            }

            /**
             * 判断是否需要显示空页面
             */
            protected void showVideoList(List<FeedVideoInfo> list) {
                // Only an empty refresh shows the empty page. An empty load-more is still passed
                // to showContent with isRefresh false.
                if (isRefresh && EmptyUtils.isEmpty(list)) {
                    getMvpView().showEmptyPage("暂无数据");
                } else {
                    ((ListPageView) getMvpView()).showContent(list, isRefresh);
                }
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetWorkError) {
                // On failure the indicator is hidden again, and isRefresh is passed so the view
                // can tell a failed refresh from a failed load-more.
                super.onHandleError(e, isNetWorkError);
                // 隐藏加载器
                getMvpView().showLoadingIndicator(false);
                getMvpView().showErrorPage(e.getMessage(), isRefresh);
            }
        });
    }
}
