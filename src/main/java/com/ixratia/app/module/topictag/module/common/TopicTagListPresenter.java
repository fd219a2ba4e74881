/*
 * onRefresh and onLoadingMore both go through load, which picks the endpoint and row type from
 * type and passes them to request. request unwraps the response and wraps each entity in a
 * CommonItem carrying that row type. It also copies the server's pageCallback and hasNextPage into
 * the inherited cursor and nextState, then shows the rows if a view is still attached. start is
 * empty, so nothing loads until onRefresh is called.
 */
package com.ixratia.app.module.topictag.module.common;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 话题页“文章”“快讯”“动态”Tab 的分页列表：按类型请求话题下的内容，每条包成 CommonItem，
 * 类型与 TopicTagListAdapter 的条目类型对应（文章 -700002、快讯 -700003、动态 -700022）。
 */
public class TopicTagListPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Article and NewsFlash each have their own endpoint; Default goes to the moments endpoint.
     */
    public enum Type {
        Article, NewsFlash, Default
    }

    private static final int PAGE_SIZE = 20;

    private final Type type;
    private final String tagName;

    public TopicTagListPresenter(Type type, String tagName) {
        this.type = type;
        this.tagName = tagName;
    }

    @Override
    public void start() {
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onLoadingMore() {
        load(false);
    }

    /**
     * A refresh ignores the stored cursor and sends an empty pageCallback; load-more sends the
     * cursor from the last response.
     */
    private void load(final boolean refresh) {
        // 加载更多时没有游标说明已到末页
        if (!refresh && StringUtils.isEmpty(cursor)) {
            return;
        }
        // The inherited getPageIncrement turns the refresh flag into the page-event value sent
        // with the request.
        int pageEvent = getPageIncrement(refresh);
        String pageCallback = refresh ? "" : cursor;
        switch (type) {
            case Article:
                request(ApiFactory.getTopicTagApi().getTopicTagArticleTabData(1, 1, tagName, "article", PAGE_SIZE, pageEvent, pageCallback),
                        -700002, refresh);
                break;
            case NewsFlash:
                request(ApiFactory.getTopicTagApi().geTopicTagNewsFlashTabData(1, 1, tagName, "newsflash", PAGE_SIZE, pageEvent, pageCallback),
                        -700003, refresh);
                break;
            // Default and any value not matched above go to the moments endpoint with row type
            // -700022.
            default:
                request(ApiFactory.getTopicTagApi().geTopicTagDynamicTabData(1, 1, tagName, "moments", PAGE_SIZE, pageEvent, pageCallback),
                        -700022, refresh);
                break;
        }
    }

    /**
     * Generic over the entity type so the three endpoints share one pipeline; itemType is set on
     * every row of the page.
     */
    private <T> void request(Observable<ApiResponse<SearchResultInfo.EntityList<T>>> observable, final int itemType, final boolean refresh) {
        observable.map(ResponseFilters.<SearchResultInfo.EntityList<T>>filterData())
                .map(page -> {
                    List<CommonItem> items = new ArrayList<>();
                    // A null page gives an empty list and leaves cursor and nextState unchanged.
                    if (page == null) {
                        return items;
                    }
                    for (T object : page.getItemList()) {
                        CommonItem item = new CommonItem();
                        item.type = itemType;
                        item.object = object;
                        items.add(item);
                    }
                    // 游标与是否有下一页取自每次成功的响应
                    cursor = page.pageCallback;
                    nextState = page.hasNextPage;
                    return items;
                }).compose(RxSchedulers.<List<CommonItem>>switchSchedulers())
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> items) {
                        // If the view has detached, the rows are dropped, but cursor and nextState
                        // have already been updated.
                        if (getMvpView() != null) {
                            getMvpView().showContent(items, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        // Falls back to the error_view_net string when the throwable or its
                        // message is null; refresh tells the view which kind of load failed.
                        if (getMvpView() != null) {
                            getMvpView().showErrorPage(e == null || e.getMessage() == null
                                    ? ResourceUtils.getString(R.string.error_view_net) : e.getMessage(), refresh);
                        }
                    }
                });
    }
}
