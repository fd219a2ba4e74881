/*
 * Turns scrolling toward the end of a LinearLayoutManager list into page requests: each onScrolled
 * compares the last visible position with the item count and calls the listener at most once per
 * count.
 */
package com.ixratia.app.ui.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上滑到最后几项时请求下一页。setLoading(true) 打开加载更多，setLoading(false) 关闭；
 * 同一列表长度只请求一次，新的一页到来、列表变长后才会再次请求。
 */
public class LoadingMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Number of items past the last visible one that still triggers a request. With 20 items,
     * position 18 being visible gives 18 + 2 >= 20.
     */
    private static final int PRELOAD_OFFSET = 2;
    private final OnLoadingMoreListener listener;
    private boolean loading = true;
    /**
     * Item count at the last request; -1 lets the first crossing fire.
     */
    private int requestedAtCount = -1;

    public LoadingMoreScrollListener(OnLoadingMoreListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!loading || dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        if (count != requestedAtCount && manager.findLastVisibleItemPosition() + PRELOAD_OFFSET >= count) {
            requestedAtCount = count;
            listener.onLoadingMore();
        }
    }

    public interface OnLoadingMoreListener {
        void onLoadingMore();
    }
}
