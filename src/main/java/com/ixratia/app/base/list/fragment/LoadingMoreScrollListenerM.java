/*
 * Scroll listener that asks for the next page when a scroll brings the last visible item within
 * three positions of the end. It makes at most one request per page: the loading flag blocks
 * further callbacks until the owner calls loadingFinish once the page arrives.
 */
package com.ixratia.app.base.list.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadingMoreScrollListenerM extends RecyclerView.OnScrollListener {

    private LoadingMoreListener listener;
    /**
     * Number of positions before the end at which the next page is requested.
     */
    private static final int PRELOAD_OFFSET = 3;
    private boolean loading = false;

    public LoadingMoreScrollListenerM(LoadingMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getAdapter() instanceof BaseRefreshLoadMoreAdapter) {
            BaseRefreshLoadMoreAdapter adapter = (BaseRefreshLoadMoreAdapter) recyclerView.getAdapter();
            // No request is made while the adapter is loading, is empty, shows an error, or its
            // footer reports no more data.
            if (adapter.loading || adapter.empty || adapter.error || adapter.getFooterHolder().isNoMore()) {
                return;
            }
        }
        // If the layout manager is not a LinearLayoutManager, both values stay -1. Then -1 + 3 >=
        // -1 holds, so any vertical scroll triggers a load.
        int totalCount = -1;
        int lastVisibleItemPos = -1;
        // 目前我们只支持 LinearLayoutManager
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            totalCount = manager.getItemCount();
            lastVisibleItemPos = manager.findLastVisibleItemPosition();
        }

        // Only the vertical delta is checked, so a purely horizontal scroll never triggers a load.
        if (!loading && Math.abs(dy) > 0) {
            // Example with 20 items: a last visible position of 17 gives 17 + 3 = 20 >= 20 and
            // fires; position 16 gives 19 < 20 and does not.
            if (lastVisibleItemPos + PRELOAD_OFFSET >= totalCount) {
                loading = true;
                if (listener != null) {
                    listener.onLoadingMore();
                }
            }
        }
    }

    public void loadingFinish() {
        loading = false;
    }

    public void setLoadingTrue() {
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    public interface LoadingMoreListener {
        /**
         * load more
         */
        void onLoadingMore();
    }
}
