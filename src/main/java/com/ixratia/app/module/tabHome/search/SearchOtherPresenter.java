/*
 * Runs a paged keyword search for one result type (topics, discussions, votes, or posts by
 * default) and feeds the converted rows to the list view. A refresh or load-more goes through
 * requestPage, which resets or advances the paging state. createRequest then picks the API call
 * from the search type, converts the response to CommonItems and, under the items lock, updates
 * the paging token, hasMore and the loaded list. The items list, pageCallback and
 * requestGeneration are shared between that mapping step and the view callbacks, and
 * requestGeneration goes up on each refresh so older responses are discarded. setSort restarts the
 * search in a new order, while trackPoint and saveSearchResult record analytics and chosen results
 * for the same keyword and type.
 */
package com.ixratia.app.module.tabHome.search;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo.Article;
import com.ixratia.app.entity.search.SearchResultInfo.Audio;
import com.ixratia.app.entity.search.SearchResultInfo.Author;
import com.ixratia.app.entity.search.SearchResultInfo.Discussion;
import com.ixratia.app.entity.search.SearchResultInfo.EntityList;
import com.ixratia.app.entity.search.SearchResultInfo.Live;
import com.ixratia.app.entity.search.SearchResultInfo.Newsflash;
import com.ixratia.app.entity.search.SearchResultInfo.Topic;
import com.ixratia.app.entity.search.SearchResultInfo.Video;
import com.ixratia.app.entity.search.SearchResultInfo.Vote;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SearchOtherPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Sort values passed straight to the search API; SORT_DATE is the order used until setSort
     * changes it.
     */
    public static final String SORT_SCORE = "score";
    public static final String SORT_DATE = "date";

    private String keyword = "";
    private String searchType = "";
    /**
     * Paging token from the last accepted response, sent back with the next request and emptied on
     * every refresh.
     */
    private String pageCallback = "";
    /**
     * 0 for a refresh and 1 for every later page; the token in pageCallback is sent alongside it.
     */
    private int pageIndex;
    /**
     * Turns false only after a refresh comes back empty; any other accepted response sets it true,
     * and onLoadingMore checks it before requesting.
     */
    private boolean hasMore;
    private String sort = SORT_DATE;

    /**
     * Everything loaded since the last refresh, kept for de-duplication; it is also the lock that
     * guards the paging fields between requestPage and the mapping step.
     */
    private List<CommonItem> items = new ArrayList<>();
    /**
     * Counts refreshes. Each request captures it, and a response whose captured value no longer
     * matches is dropped; a load-more does not raise it, so a load-more is dropped only when a
     * refresh starts before it returns.
     */
    private int requestGeneration;

    public SearchOtherPresenter(String keyWord, String searchType) {
        this.keyword = keyWord;
        this.searchType = searchType;
    }

    @Override
    public void onRefresh() {
        requestPage(true);
    }

    @Override
    public void onLoadingMore() {
        if (hasMore) {
            requestPage(false);
        } else {
            // No more pages: a null list with refresh false lets the view end its load-more state
            // without adding rows.
            getMvpView().showContent(null, false);
        }
    }

    @Override
    public void start() {
        onRefresh();
    }

    private void requestPage(boolean refresh) {
        // No request is made for an empty keyword, so the view keeps whatever it already shows.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // Resetting under the same lock the mapping step holds means a response being mapped
        // cannot write pageCallback or append to items partway through a refresh.
        synchronized (items) {
            if (refresh) {
                items.clear();
                pageCallback = "";
                pageIndex = 0;
                // Raising the counter here makes every request still in flight stale; e.g. a
                // request holding 3 is in flight, a refresh moves the counter to 4, and the late
                // response fails the 3 != 4 check and is discarded.
                requestGeneration++;
            } else {
                pageIndex = 1;
            }
        }
        // Read after the reset so this request carries the new generation; createRequest captures
        // the same value for its own check.
        final int generation = requestGeneration;
        createRequest(refresh)
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> commonItems) {
                        // A response from before the latest refresh is dropped.
                        if (generation != requestGeneration) {
                            return;
                        }
                        handleItems(commonItems);
                    }

                    // An empty refresh here means even the recommended articles substituted in
                    // createRequest came back empty, so the empty page shows; an empty load-more
                    // goes to showContent instead.
                    protected void handleItems(List<CommonItem> commonItems) {
                        if (StringUtils.isEmpty(commonItems) && refresh) {
                            SearchOtherPresenter.this.getMvpView().showEmptyPage(ResourceUtils.getString(R.string.search_empty));
                        } else {
                            SearchOtherPresenter.this.getMvpView().showContent(commonItems, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isPullRefresh) {
                        // The refresh flag of this request, not isPullRefresh, tells the view
                        // whether the failure replaces the list or only the load-more state.
                        SearchOtherPresenter.this.getMvpView().showErrorPage(t.getMessage(), refresh);
                    }

                });
    }

    /**
     * Any sort change restarts from the first page, which clears the loaded items and discards
     * responses still in flight.
     */
    public void setSort(String sort) {
        this.sort = sort;
        start();
    }

    /**
     * All four branches share one shape and differ only in the tracking label, the API method and
     * the entity type, with the same fixed arguments, keyword, sort and paging values sent to
     * each.
     */
    private Observable<List<CommonItem>> createRequest(final boolean refresh) {
        // Any type value not matched below falls through to the post search in the default branch.
        final int type = SearchTypes.getType(searchType);
        // Captured for the staleness check inside the mapping functions, which runs before the
        // view callback ever sees the result.
        final int generation = requestGeneration;
        switch (type) {
            case -700006: { // 专题
                SensorTracker.pageMediaReadList("\u641c\u7d22_\u4e13\u9898", "page_search", refresh);
                return ApiFactory.getSearchApi().getSearchMonographicResult(1, 1, searchType, keyword, sort, 20, pageIndex, pageCallback)
                        .map(ResponseFilters.<ApiResponse<EntityList<Topic>>>filterCode())
                        .map(new Func1<ApiResponse<EntityList<Topic>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<EntityList<Topic>> entityListApiResponse) {
                                // A missing body maps to null, which the view callback then hands
                                // to handleItems.
                                if (entityListApiResponse == null || entityListApiResponse.data == null) {
                                    return null;
                                } else {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, entityListApiResponse.data, type);
                                    synchronized (items) {
                                        // A response from before the latest refresh is dropped.
                                        if (generation != requestGeneration) {
                                            return null;
                                        }
                                        pageCallback = entityListApiResponse.data.pageCallback;
                                        // A refresh with no results shows recommended articles for
                                        // the keyword instead, and hasMore goes false so no
                                        // further page is requested; those substitute rows are not
                                        // added to items.
                                        if (StringUtils.isEmpty(commonItems) && refresh) {
                                            hasMore = false;
                                            return new SearchItemBuilder().searchHotArticle(entityListApiResponse.data.recomArticleList, keyword);
                                        } else {
                                            hasMore = true;
                                            // appendItems removes already-loaded rows from
                                            // commonItems itself, so the list returned to the view
                                            // holds only new rows.
                                            appendItems(commonItems);
                                            return commonItems;
                                        }
                                    }
                                }
                            }
                        });
            }
            case -700007: { // 话题
                SensorTracker.pageMediaReadList("\u641c\u7d22_\u8bdd\u9898", "page_search", refresh);
                return ApiFactory.getSearchApi().getSearchThemeResult(1, 1, searchType, keyword, sort, 20, pageIndex, pageCallback)
                        .map(ResponseFilters.<ApiResponse<EntityList<Discussion>>>filterCode())
                        .map(new Func1<ApiResponse<EntityList<Discussion>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<EntityList<Discussion>> entityListApiResponse) {
                                if (entityListApiResponse == null || entityListApiResponse.data == null) {
                                    return null;
                                } else {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, entityListApiResponse.data, type);
                                    synchronized (items) {
                                        // Same stale-response check as the topic branch, done
                                        // under the lock before any shared field is written.
                                        if (generation != requestGeneration) {
                                            return null;
                                        }
                                        pageCallback = entityListApiResponse.data.pageCallback;
                                        if (StringUtils.isEmpty(commonItems) && refresh) {
                                            hasMore = false;
                                            return new SearchItemBuilder().searchHotArticle(entityListApiResponse.data.recomArticleList, keyword);
                                        } else {
                                            hasMore = true;
                                            appendItems(commonItems);
                                            return commonItems;
                                        }
                                    }
                                }
                            }
                        });
            }
            case -700008: { // 投票
                SensorTracker.pageMediaReadList("\u641c\u7d22_\u6295\u7968", "page_search", refresh);
                return ApiFactory.getSearchApi().getSearchVoteResult(1, 1, searchType, keyword, sort, 20, pageIndex, pageCallback)
                        .map(ResponseFilters.<ApiResponse<EntityList<Vote>>>filterCode())
                        .map(new Func1<ApiResponse<EntityList<Vote>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<EntityList<Vote>> entityListApiResponse) {
                                if (entityListApiResponse == null || entityListApiResponse.data == null) {
                                    return null;
                                } else {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, entityListApiResponse.data, type);
                                    synchronized (items) {
                                        if (generation != requestGeneration) {
                                            return null;
                                        }
                                        pageCallback = entityListApiResponse.data.pageCallback;
                                        if (StringUtils.isEmpty(commonItems) && refresh) {
                                            hasMore = false;
                                            return new SearchItemBuilder().searchHotArticle(entityListApiResponse.data.recomArticleList, keyword);
                                        } else {
                                            hasMore = true;
                                            appendItems(commonItems);
                                            return commonItems;
                                        }
                                    }
                                }
                            }
                        });
            }
            default: {
                // Posts and every unmatched type use this branch, which sends no page tracking
                // event, unlike the three branches above.
                return ApiFactory.getSearchApi().getSearchPostResult(1, 1, searchType, keyword, sort, 20, pageIndex, pageCallback)
                        .map(ResponseFilters.<ApiResponse<EntityList<Article>>>filterCode())
                        .map(new Func1<ApiResponse<EntityList<Article>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<EntityList<Article>> entityListApiResponse) {
                                if (entityListApiResponse == null || entityListApiResponse.data == null) {
                                    return null;
                                } else {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, entityListApiResponse.data, type);
                                    synchronized (items) {
                                        if (generation != requestGeneration) {
                                            return null;
                                        }
                                        pageCallback = entityListApiResponse.data.pageCallback;
                                        if (StringUtils.isEmpty(commonItems) && refresh) {
                                            hasMore = false;
                                            return new SearchItemBuilder().searchHotArticle(entityListApiResponse.data.recomArticleList, keyword);
                                        } else {
                                            hasMore = true;
                                            appendItems(commonItems);
                                            return commonItems;
                                        }
                                    }
                                }

                            }
                        });
            }
        }
    }

    /**
     * 去掉新条目中与已加载条目 itemId 相同的项，再追加到已加载列表
     *
     * @param commonItems 新加载的条目
     */
    private void appendItems(List<CommonItem> commonItems) {
        // Each new row is compared with each loaded row by id, so the work grows with loaded count
        // times page size; rows with an empty id or an unrecognised object never match and are
        // always kept.
        List<CommonItem> duplicates = new ArrayList<>();
        for (CommonItem item : items) {
            if (item == null || item.object == null) continue;
            for (CommonItem newItem : commonItems) {
                if (newItem == null || newItem.object == null) continue;
                String itemId = getItemId(item);
                String newId = getItemId(newItem);
                // Only matches against earlier pages are removed, so two equal ids inside the same
                // new page both stay. Example: loaded ids a and b with new ids b and c leave only
                // c to be appended and returned.
                if (!TextUtils.isEmpty(itemId) && itemId.equals(newId)) { // 重合
                    duplicates.add(newItem);
                }
            }
        }
        if (StringUtils.notEmpty(duplicates)) {
            // removeAll changes the caller's list, which is the same list later returned to the
            // view.
            commonItems.removeAll(duplicates);
        }
        items.addAll(commonItems);
    }

    /**
     * Authors are keyed by authorId and the other listed entity types by itemId; any other object
     * gives null, which appendItems treats as never a duplicate.
     */
    private String getItemId(CommonItem item) {
        Object o = item.object;
        if (o instanceof Article) {
            return ((Article) o).itemId;
        } else if (o instanceof Newsflash) {
            return ((Newsflash) o).itemId;
        } else if (o instanceof TemplateMaterialInfo) {
            return ((TemplateMaterialInfo) o).itemId;
        } else if (o instanceof Live) {
            return ((Live) o).itemId;
        } else if (o instanceof Video) {
            return ((Video) o).itemId;
        } else if (o instanceof Audio) {
            return ((Audio) o).itemId;
        } else if (o instanceof Topic) {
            return ((Topic) o).itemId;
        } else if (o instanceof Discussion) {
            return ((Discussion) o).itemId;
        } else if (o instanceof Vote) {
            return ((Vote) o).itemId;
        } else if (o instanceof Author) {
            return ((Author) o).authorId;
        }
        return null;
    }

    /**
     * Picks the tracking label with the same type switch as createRequest, so posts and unmatched
     * types share the default label; isEmpty only switches the source between the result and
     * empty-result values.
     */
    public MediaEventBuilder trackPoint(boolean isEmpty) {
        MediaEventBuilder builder = MediaEventBuilder.ofBean();
        switch (SearchTypes.getType(searchType)) {
            case -700007: {
                builder.setMedia_event_value("\u641c\u7d22_\u8bdd\u9898")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            }
            case -700006: {
                builder.setMedia_event_value("\u641c\u7d22_\u4e13\u9898")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            }
            case -700008: {
                builder.setMedia_event_value("\u641c\u7d22_\u6295\u7968")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            }
            default: {
                builder.setMedia_event_value("\u641c\u7d22_\u6587\u7ae0")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            }
        }
        return builder;
    }

    /**
     * Records the keyword this presenter was built with, together with the source and tag of the
     * chosen result; the empty subscriber ignores the outcome.
     */
    void saveSearchResult(final String source, final String tag) {
        Observable.just(keyword)
                .map(new Func1<String, Void>() {
                    @Override
                    public Void call(String keyword) {
                        AppSettings.addSearchResult(keyword, source, tag);
                        return null;
                    }
                })
                .compose(RxSchedulers.<Void>switchSchedulers())
                .subscribe(new ApiSubscriber<Void>() {
                });
    }
}
