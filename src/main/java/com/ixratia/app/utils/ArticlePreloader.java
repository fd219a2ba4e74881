/*
 * Finds article item ids in a RecyclerView feed whose content is not yet in ArticleContentCache,
 * and hands them to WebAppJobService as one comma-joined string. setRecyclerView sets up two
 * triggers. One is the adapter's set-list callback, which preloads the first items up to
 * MAX_PRELOAD_COUNT. The other is a scroll listener, which preloads the visible range once
 * scrolling stops. Both triggers refresh the shared list field from the adapter and then call
 * preloadRange, which walks CommonItem payloads and passes each route to collectUncachedItemIds.
 * Exceptions thrown from either trigger are swallowed.
 */
package com.ixratia.app.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.data.cache.ArticleContentCache;

import java.util.List;

public class ArticlePreloader {
    private final static int MAX_PRELOAD_COUNT = 10;
    private RecyclerView recyclerView;
    private BaseRefreshLoadMoreAdapter adapter;
    /**
     * Raw list copied from the adapter at each trigger; preloadRange indexes into it, so it must
     * be set before that call.
     */
    private List list;

    /**
     * Each call builds a new instance, so separate callers share no recyclerView, adapter or list.
     */
    public static ArticlePreloader getInstance() {
        return new ArticlePreloader();
    }

    @SuppressWarnings("ConstantConditions")
    private void preloadVisibleArticles() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (adapter != null) {
            list = adapter.getList();
        }

        if (!(layoutManager instanceof LinearLayoutManager) || !StringUtils.notEmpty(list)) {
            return;
        }

        LinearLayoutManager rvll = (LinearLayoutManager) layoutManager;

        int fvi = rvll.findFirstVisibleItemPosition();
        int lvi = rvll.findLastVisibleItemPosition();

        // Both positions are -1 when nothing is laid out, so there is no range to preload.
        if (fvi < 0 && lvi < 0) {
            return;
        }

        preloadRange(fvi, lvi);
    }

    @SuppressWarnings("ConstantConditions")
    public void preLoadRefreshArticle() {
        if (recyclerView == null && adapter != null) {
            return;
        }

        list = adapter.getList();

        if (!StringUtils.notEmpty(list)) {
            return;
        }

        // Clamps to the list length: 4 items give preloadRange(0, 3), 25 items give
        // preloadRange(0, 9).
        int size = MAX_PRELOAD_COUNT;
        if (list.size() < MAX_PRELOAD_COUNT) {
            size = list.size();
        }

        preloadRange(0, size - 1);
    }

    private void collectUncachedItemIds(String route, StringBuilder builder) {
        // Only routes containing "detail_article" that also carry a non-empty itemId query
        // parameter produce an id.
        if (route == null || !route.contains("detail_article")) {
            return;
        }
        String itemId = UriRouter.getQueryParameter(route, "itemId");

        if (StringUtils.isEmpty(itemId)) {
            return;
        }

        // Ids already cached are skipped; each new id is appended with a trailing comma for
        // preloadRange to trim.
        if (builder != null && ArticleContentCache.getInstance(KrApplication.getBaseApplication())
                .getArticleContentJson(itemId) == null) {
            builder.append(itemId).append(",");
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void preloadRange(int s, int e) {
        StringBuilder sb = new StringBuilder();

        for (int i = s; i <= e; i++) {

            // The end index can pass the list end, so the loop stops at the last element.
            if (i >= list.size()) {
                // 边界检查
                break;
            }

            Object o = list.get(i);

            if (o instanceof CommonItem) {
                Object originData = ((CommonItem) o).object;

                if (originData instanceof FeedFlowInfo) {
                    collectUncachedItemIds(((FeedFlowInfo) originData).route, sb);
                }

                if (originData instanceof WidgetListInfo) {
                    collectUncachedItemIds(((WidgetListInfo) originData).route, sb);
                }

                // A List payload is scanned for BannerInfo elements; other element types are
                // ignored.
                if (originData instanceof List) {
                    for (Object itemTemp : (List) originData) {
                        if (itemTemp instanceof BannerInfo) {
                            collectUncachedItemIds(((BannerInfo) itemTemp).route, sb);
                        }
                    }
                }
            }
        }
        String itemIds = "";

        if (sb.length() > 0) {
            // Drops the final comma: "12,34," becomes "12,34". If nothing was collected, itemIds
            // stays empty and is still passed on.
            itemIds = sb.substring(0, sb.length() - 1);
        }

        preloadArticleDetail(itemIds);
    }

    private void preloadArticleDetail(String itemIds) {
        // 将itemIds交给WebAppJobService处理
        WebAppJobService.preLoadArticleDetail(itemIds);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A null view is ignored. The adapter is adopted only when it is a BaseRefreshLoadMoreAdapter,
     * and every call adds another scroll listener.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;

        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();

        if (adapter instanceof BaseRefreshLoadMoreAdapter) {
            this.adapter = ((BaseRefreshLoadMoreAdapter) adapter);
        }

        // Each time the adapter's list is set, the leading items are preloaded.
        this.adapter.setOnSetListListener(new BaseRefreshLoadMoreAdapter.SetListListener() {
            @Override
            public void onSetList() {
                try {
                    preLoadRefreshArticle();
                } catch (Exception ignored) {
                }
            }
        });

        recyclerView.addOnScrollListener(new PreloadScrollListener());
    }

    private class PreloadScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Preloading runs only once scrolling settles, not on every frame of a scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    preloadVisibleArticles();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
