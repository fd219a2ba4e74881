/*
 * Loads the subscribed album list from the news API page by page, 20 items per page, and refreshes
 * as soon as the presenter starts.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.SubscribeAlbumItem;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;

/**
 * 订阅中心的专辑列表，按页加载（page/per_page），刷新回到第一页。
 */
public class SubscribeAlbumListPresenter extends IPageRefreshPresenter2<DataList<SubscribeAlbumItem>, SubscribeAlbumItem> {

    private static final int PAGE_SIZE = 20;
    // 最近一次成功加载的页码
    private int page;
    // 正在请求的页码
    private int requestPage;

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    protected Observable<ApiResponse<DataList<SubscribeAlbumItem>>> requestData(boolean isRefresh) {
        // page changes only in provideConverter, so after a failed load-more the next attempt asks
        // for the same page again.
        requestPage = isRefresh ? 1 : page + 1;
        return NewsApiHolder.newsApi().subscribeAlbumList(requestPage, PAGE_SIZE);
    }

    @Override
    protected List<SubscribeAlbumItem> provideConverter(DataList<SubscribeAlbumItem> list) {
        page = requestPage;
        // 还有下一页：已取到的条数少于总数
        nextState = page * PAGE_SIZE < list.total_items ? 1 : 0;
        return list.items;
    }
}
