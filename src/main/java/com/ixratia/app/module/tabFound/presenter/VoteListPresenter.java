/*
 * Loads the vote list one page at a time, using the id of the last item received as the cursor for
 * the next request. loadData clears the cursor on a refresh and asks the API for 20 entries after
 * it in the category. onLoadSuccess moves the cursor forward. Each refresh and each load-more also
 * reports a "page_vote" analytics event tagged with source, with a flag that tells the two apart.
 */
package com.ixratia.app.module.tabFound.presenter;

import android.support.annotation.NonNull;

import com.ixratia.api.ApiFactory;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.VoteInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;

/**
 * func:投票列表
 * <p>
 */
public class VoteListPresenter extends IPageRefreshPresenter2<DataList<VoteInfo>, VoteInfo> {

    /**
     * Paging cursor. An empty string requests the first page.
     */
    String lastId = "";
    String category;
    String source;

    public VoteListPresenter(String category, String source) {
        this.category = category;
        this.source = source;
    }

    @Override
    protected Observable<ApiResponse<DataList<VoteInfo>>> loadData(boolean isRefresh) {
        // Clearing the cursor here makes a refresh fetch the first page again.
        if (isRefresh) {
            lastId = "";
        }
        return ApiFactory.getNewsApi2().voteList(lastId, 20, category);
    }

    @Override
    protected List<VoteInfo> parseList(@NonNull DataList<VoteInfo> list) {
        return list.items;
    }

    @Override
    protected void onLoadSuccess(List<VoteInfo> data, boolean isRefresh) {
        // Stores the id of the last entry received, so the next load-more continues after it.
        lastId = data.get(data.size() - 1).id;
    }

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reports the refresh with flag true. onLoadingMore reports the same event with false, so
        // analytics can tell first loads from paging.
        SensorTracker.pageMediaReadList(source, "page_vote", true);
    }

    @Override
    public void onLoadingMore() {
        super.onLoadingMore();
        SensorTracker.pageMediaReadList(source, "page_vote", false);
    }
}
