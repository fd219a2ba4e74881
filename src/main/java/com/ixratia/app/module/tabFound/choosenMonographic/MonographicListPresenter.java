/*
 * Pages through the featured topic list with a server cursor. Each response stores the cursor and
 * the has-next flag that the next request sends. A refresh clears the cursor so the list starts
 * again from the top.
 */
package com.ixratia.app.module.tabFound.choosenMonographic;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.search.SearchMonographicInfo;

import java.util.List;

import rx.Observable;

/**
 * 精选专题列表，按 pageCallback 分页，刷新回到第一页。
 */
public class MonographicListPresenter extends IPageRefreshPresenter2<SearchMonographicInfo, SearchMonographicInfo.TopicListInfo> {

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    protected Observable<ApiResponse<SearchMonographicInfo>> requestData(boolean isRefresh) {
        // An empty cursor asks for the first page; without this reset a refresh would continue
        // after the last loaded page.
        if (isRefresh) pageCallback = "";
        return ApiFactory.getFoundApi().foundMonographicList(1L, 1L, 20, initStartTime(isRefresh), pageCallback);
    }

    @Override
    protected List<SearchMonographicInfo.TopicListInfo> provideConverter(SearchMonographicInfo info) {
        nextState = info.hasNextPage;
        pageCallback = info.pageCallback;
        return info.getTopicList();
    }
}
