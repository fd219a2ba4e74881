package com.ixratia.app.ui.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上滑到最后几项时请求下一页；setLoading(true) 后不再触发，直到页面 setLoading(false)。
 */
public class LoadingMoreScrollListener extends RecyclerView.OnScrollListener {

    private static final int PRELOAD_OFFSET = 2;
    private final OnLoadingMoreListener listener;
    private boolean loading;

    public LoadingMoreScrollListener(OnLoadingMoreListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager.findLastVisibleItemPosition() + PRELOAD_OFFSET >= manager.getItemCount()) {
            listener.onLoadingMore();
        }
    }

    public interface OnLoadingMoreListener {
        void onLoadingMore();
    }
}
