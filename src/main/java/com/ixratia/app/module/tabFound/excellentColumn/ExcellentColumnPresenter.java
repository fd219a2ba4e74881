/*
 * Loads the column list page by page and counts the pages locally. A refresh asks for page 1; a
 * load-more asks for the page after the last one that loaded.
 */
package com.ixratia.app.module.tabFound.excellentColumn;

import com.ixratia.api.NewsApiHolder;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 精选专栏，按页加载（page/per_page），刷新回到第一页。
 */
public class ExcellentColumnPresenter extends IPageRefreshPresenter2<DataList<DataFoundItem>, DataFoundItem> {

    private static final int PAGE_SIZE = 20;
    // 最近一次成功加载的页码
    private int page;

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    protected Observable<ApiResponse<DataList<DataFoundItem>>> requestData(boolean isRefresh) {
        final int requestPage = isRefresh ? 1 : page + 1;
        // The counter moves only when a response is emitted, so a failed load-more leaves it
        // unchanged and the next try asks for the same page again.
        return NewsApiHolder.newsApi().excellentColumnList(requestPage, PAGE_SIZE)
                .doOnNext(new Action1<ApiResponse<DataList<DataFoundItem>>>() {
                    @Override
                    public void call(ApiResponse<DataList<DataFoundItem>> response) {
                        page = requestPage;
                    }
                });
    }

    /**
     * Example with 20 per page and total_items 45: after page 2, 40 < 45 so nextState is 1; after
     * page 3, 60 < 45 fails so it is 0.
     */
    @Override
    protected List<DataFoundItem> provideConverter(DataList<DataFoundItem> list) {
        // 还有下一页：已取到的条数少于总数
        nextState = page * PAGE_SIZE < list.total_items ? 1 : 0;
        return list.items;
    }
}
