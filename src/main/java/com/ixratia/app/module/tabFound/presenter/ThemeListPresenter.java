/*
 * Loads the topic list one page at a time, using the id of the last item received as the cursor
 * for the next request. loadData clears the cursor on a refresh and then asks the API for 20
 * entries after it in the given category. parseList pulls the entry list out of the response
 * wrapper. onLoadSuccess moves the cursor forward, and start loads the first page right away.
 */
package com.ixratia.app.module.tabFound.presenter;

import android.support.annotation.NonNull;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.ThemeInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;

/**
 * func:话题列表
 * <p>
 */
public class ThemeListPresenter extends IPageRefreshPresenter2<DataList<ThemeInfo>, ThemeInfo> {

    /**
     * Paging cursor. An empty string means start from the first page.
     */
    String lastId = "";
    String category;
    String source;

    public ThemeListPresenter(String category, String source) {
        this.category = category;
        this.source = source;
    }

    @Override
    protected Observable<ApiResponse<DataList<ThemeInfo>>> loadData(boolean isRefresh) {
        // Clearing the cursor makes a pull-to-refresh fetch the first page again instead of the
        // page after the last one loaded.
        if (isRefresh) {
            lastId = "";
        }
        return ApiFactory.getNewsApi2().themeList(lastId, 20, category);
    }

    @Override
    protected List<ThemeInfo> parseList(@NonNull DataList<ThemeInfo> list) {
        return list.items;
    }

    @Override
    protected void onLoadSuccess(List<ThemeInfo> data, boolean isRefresh) {
        // The last entry's id becomes the cursor. For example, if a page ends with an entry whose
        // id is "c", the next load-more requests entries after "c".
        lastId = data.get(data.size() - 1).id;
    }

    @Override
    public void start() {
        super.start();
        // Triggers the first page load as soon as the presenter starts, so the list does not wait
        // for user input.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadingMore() {
        super.onLoadingMore();
    }
}
