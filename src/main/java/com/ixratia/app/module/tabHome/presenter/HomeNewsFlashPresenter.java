/*
 * Presents the news-flash feed on top of IPageRefreshPresenter2. requestData sends a paged request
 * for 20 items, provideConverter stores the paging cursor and returns the item list, and
 * onDataLoaded writes grouping fields into each item's material. loadData adds read tracking after
 * the base load.
 */
package com.ixratia.app.module.tabHome.presenter;

import androidx.annotation.NonNull;

import com.ixratia.api.ApiFactory;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.NewsUpdateInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.utils.DateUtils;
import com.ixratia.app.utils.NewsTimeUtils;

import java.util.List;

import rx.Observable;

/**
 * @description: 快讯
 */
public class HomeNewsFlashPresenter extends IPageRefreshPresenter2<ResponseList.FlowList<FeedNewsUpdateInfo>, FeedNewsUpdateInfo> {


    /**
     * feedName and feedId return an empty string when this is null.
     */
    private FeedInfo feedInfo;

    public HomeNewsFlashPresenter(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }

    @Override
    public void start() {
        super.start();
    }

    public String feedName() {
        return feedInfo == null ? "" : feedInfo.subnavName;
    }

    public String feedId() {
        return feedInfo == null ? "" : feedInfo.subnavId;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Tracking runs after the base loadData, and the flag marks a refresh versus a load-more.
        super.loadData(isRefresh);
        SensorTracker.pageMediaReadList(feedInfo.subnavName, "page_home", isRefresh);
    }


    @Override
    protected Observable<ApiResponse<ResponseList.FlowList<FeedNewsUpdateInfo>>> requestData(boolean isRefresh) {
        return ApiFactory.homeApi()
                .feedNewsFlash(1, 1,
                        feedInfo.subnavId, feedInfo.subnavType, feedInfo.subnavNick, 20, !isRefresh ? 1 : 0,
                        pageCallback, feedInfo.homeCallback);
    }

    @Override
    protected List<FeedNewsUpdateInfo> provideConverter(@NonNull ResponseList.FlowList<FeedNewsUpdateInfo> result) {
        // Every response updates the inherited paging state before itemList is handed over.
        pageCallback = result.pageCallback;
        hasNextPage = result.hasNextPage;
        return result.itemList;
    }

    @Override
    protected void onDataLoaded(List<FeedNewsUpdateInfo> data, boolean isRefresh) {
        // Items without templateMaterial are skipped. For the others, headerId is computed from
        // publishTime after DateUtils.toYyyymmdd, and headerTitle comes from NewsTimeUtils; both
        // are written into the material in place.
        for (FeedNewsUpdateInfo info : data) {
            if (info.templateMaterial == null) continue;
            NewsUpdateInfo newsUpdateInfo = info.templateMaterial;
            //headerId 时间戳
            newsUpdateInfo.headerId = DateUtils.getTodayTime(DateUtils.toYyyymmdd(newsUpdateInfo.publishTime));
            //分组标题
            newsUpdateInfo.headerTitle = NewsTimeUtils.newsUpDateTime(newsUpdateInfo.publishTime);
        }
    }
}
