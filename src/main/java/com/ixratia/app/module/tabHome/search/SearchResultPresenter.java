/*
 * Runs a paged search results list. For a keyword and a search type string it picks one of several
 * search endpoints, turns each response into CommonItem rows and hands them to a SearchListView.
 * start and onRefresh request a first page. onLoadingMore requests a follow-up page that reuses
 * the cursor string the previous response returned for that type, and results are merged into an
 * accumulated list that drops repeated ids. A refresh that returns nothing yields recommended
 * articles instead, and author searches also fetch follow status for the returned authors.
 * Requests only run after start(String, String) supplies a type equal to the one given at
 * construction.
 */
package com.ixratia.app.module.tabHome.search;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.BatchFollowStatusInfo;
import com.ixratia.app.entity.FeedAudioInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.HomeVideoFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.tabHome.search.contract.FollowStatusListener;
import com.ixratia.app.module.tabHome.search.contract.SearchListView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxUtils;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The type argument is the row list emitted to the view; nextState, which every response mapper
 * writes, comes from IRefreshPresenter.
 */
public class SearchResultPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Values sent as the sortType request parameter; the constructor chooses between them from its
     * boolean, and setSort may replace them with any string.
     */
    public static final String SORT_DATE = "date";
    public static final String SORT_SCORE = "score";
    private String keyword = "";
    private String searchType = "";
    /**
     * Sent as the page parameter: 0 for a refresh and 1 for every load-more. It is never advanced
     * past 1, so paging beyond the second page depends on pageCallback.
     */
    private int page;
    /**
     * Sort of the last finished request, success or failure; loadData compares it with sortType to
     * decide whether a refresh can be skipped.
     */
    private String lastSortType;
    private String sortType = SORT_DATE;
    /**
     * Cursor actually sent with a request: empty on refresh, otherwise copied from whichever
     * per-type field below matches searchType.
     */
    private String pageCallback = "";
    /**
     * Per-type cursors, each written only by the response mapper for its own search type and read
     * back through getPageCallback.
     */
    private String videoPageCallback = "";//视频类型
    private String livePageCallback = "";//直播类型
    private String articlePageCallback = "";//文章
    private String newsflashPageCallback = "";//快讯类型
    private String authorPageCallback = "";//作者类型
    private String audioPageCallback = "";//音频类型
    private String momentsPageCallback = "";//动态类型

    /**
     * Keyword of the last finished request; it stays null until one completes, so
     * keyword.equals(lastKeyword) is false and the first refresh always goes out.
     */
    private String lastKeyword;

    /**
     * True after a success and false after an error; only a success lets an identical refresh be
     * skipped, so a retry after an error is always sent.
     */
    private boolean lastLoadSucceeded;

    /**
     * Set false when a refresh came back empty and recommendations were returned instead, true
     * whenever real results arrive; onLoadingMore reads it before paging.
     */
    private boolean hasContent;

    /**
     * Every result row received for the current query, cleared on each refresh; appendItems
     * compares new pages against it to drop repeats.
     */
    private List<CommonItem> items = new ArrayList<>();

    /**
     * lastSortType starts equal to sortType so the sort comparison in loadData never calls equals
     * on null.
     */
    SearchResultPresenter(String keyword, String searchType, boolean sortByScore) {
        this.keyword = keyword;
        this.searchType = searchType;
        sortType = sortByScore ? SORT_SCORE : SORT_DATE;
        lastSortType = sortType;
    }

    /**
     * Type passed to start(String, String). loadData only runs while it equals searchType, so a
     * presenter built for one type ignores starts aimed at another. It is null until that call, so
     * the no-argument start does nothing before it.
     */
    private String pendingSearchType;

    /**
     * Replaces the keyword for the next load but leaves searchType as it was; only the gate value
     * changes.
     */
    public void start(String newKeyword, String newSearchType) {
        keyword = newKeyword;
        pendingSearchType = newSearchType;
        start();
    }

    @Override
    public void start() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * With no content from the last refresh, no request is made and the view receives a null list
     * as a non-refresh append.
     */
    @Override
    public void onLoadingMore() {
        if (hasContent) {
            loadData(false);
        } else {
            getMvpView().showContent(null, false);
        }
    }

    @Override
    public SearchListView getMvpView() {
        return (SearchListView) super.getMvpView();
    }

    /**
     * The lock covers only this setup; response handlers run later, after the method has returned.
     * An empty keyword returns before any paging state changes.
     */
    private synchronized void loadData(boolean isRefresh) {
        if (StringUtils.isEmpty(keyword)) return;
        if (isRefresh) {
            pageCallback = "";
            page = 0;
        } else {
            // Load-more reads the cursor stored by the last response for this type; if none has
            // arrived yet it is still the empty initial value.
            page = 1;
            pageCallback = getPageCallback(searchType);
        }
        // Example: built with type "video", then start("abc", "audio") stores "audio" as pending
        // and no request is made.
        if (searchType.equals(pendingSearchType)) {
            // Calling start twice with the same keyword and sort fetches once, as long as the
            // first load succeeded.
            if (isRefresh && keyword.equals(lastKeyword) && lastSortType.equals(sortType) && lastLoadSucceeded)
                return;
            // Only refreshes reset the view; load-more pages are appended to what is already
            // shown.
            if (isRefresh) getMvpView().refreshData();
            createRequest(isRefresh).compose(RxUtils.switchSchedulers())
                    .subscribe(new ApiSubscriber<List<CommonItem>>(getMvpView()) {
                        @Override
                        protected void onHandleSuccess(List<CommonItem> commonItems) {
                            handleResult(commonItems);
                        }

                        protected void handleResult(List<CommonItem> commonItems) {
                            // Recorded on success so the next refresh can be compared with this
                            // request.
                            lastKeyword = keyword;
                            lastSortType = sortType;
                            lastLoadSucceeded = true;
                            // An empty first page shows the empty-page text; an empty load-more
                            // page still goes to showContent as an append.
                            if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                getMvpView().showEmptyPage(ResourceUtils.getString(R.string.search_empty));
                            } else {
                                getMvpView().showContent(commonItems, isRefresh);
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable throwable, boolean isNetError) {
                            // Keyword and sort are recorded even on error, but lastLoadSucceeded
                            // is set false so the next identical refresh is not skipped.
                            lastKeyword = keyword;
                            lastSortType = sortType;
                            getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                            lastLoadSucceeded = false;
                        }
                    });
        }
    }

    /**
     * Chooses endpoint and mapper from the int SearchTypes derives from searchType. Each branch
     * logs a page view through SensorTracker, asks for 20 items with the current page and cursor,
     * and passes the response through ResponseFilters.filterCode before mapping. The mappers share
     * one pattern: convert entities, store the type's cursor and nextState, return recommendations
     * on an empty refresh, otherwise merge into items. A null response or null data maps to null,
     * and any type without its own case uses the article endpoint.
     */
    private Observable<List<CommonItem>> createRequest(boolean isRefresh) {
        final int type = SearchTypes.getType(searchType);
        switch (type) {
            case -700009:
                SensorTracker.pageMediaReadList("搜索_作者", "page_search", isRefresh);
                // Author results go through parseResponse, which also starts the follow-status
                // lookup.
                return ApiFactory.getSearchApi()
                        .getSearchUserResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(response -> parseResponse(type, isRefresh, response));
            case -700022:
                SensorTracker.pageMediaReadList("搜索_动态内容", "page_search", isRefresh);
                return ApiFactory.getSearchApi()
                        .getSearchShortContentResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(new Func1<ApiResponse<SearchResultInfo.EntityList<TemplateMaterialInfo>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<SearchResultInfo.EntityList<TemplateMaterialInfo>> response) {
                                if (null != response && null != response.data) {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, response.data, type);
                                    // The cursor and nextState are stored before the empty check,
                                    // so they are kept even when recommendations replace the
                                    // result.
                                    momentsPageCallback = response.data.pageCallback;
                                    nextState = response.data.hasNextPage;
                                    if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                        hasContent = false;
                                        return buildRecommendItems(response.data.recomArticleList);
                                    }
                                    hasContent = true;
                                    // appendItems may delete rows from commonItems itself, so the
                                    // list returned to the view holds only rows not already in
                                    // items.
                                    appendItems(isRefresh, commonItems);
                                    return commonItems;
                                }
                                return null;
                            }
                        });
            case -700003:
                SensorTracker.pageMediaReadList("搜索_快讯", "page_search", isRefresh);
                return ApiFactory.getSearchApi()
                        .getSearchNewsFlashResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(new Func1<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Newsflash>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Newsflash>> response) {
                                if (null != response && null != response.data) {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, response.data, type);
                                    newsflashPageCallback = response.data.pageCallback;
                                    nextState = response.data.hasNextPage;
                                    if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                        hasContent = false;
                                        return buildRecommendItems(response.data.recomArticleList);
                                    }
                                    hasContent = true;
                                    appendItems(isRefresh, commonItems);
                                    return commonItems;
                                }
                                return null;
                            }
                        });
            case -700004:
                SensorTracker.pageMediaReadList("搜索_视频", "page_search", isRefresh);
                return ApiFactory.getSearchApi()
                        .getSearchVideoResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(new Func1<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Video>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Video>> response) {
                                if (null != response && null != response.data) {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, response.data, type);
                                    videoPageCallback = response.data.pageCallback;
                                    nextState = response.data.hasNextPage;
                                    if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                        hasContent = false;
                                        return buildRecommendItems(response.data.recomArticleList);
                                    }
                                    hasContent = true;
                                    appendItems(isRefresh, commonItems);
                                    return commonItems;
                                }
                                return null;
                            }
                        });
            case -700019:
                SensorTracker.pageMediaReadList("搜索_直播", "page_search", isRefresh);
                return ApiFactory.getSearchApi()
                        .getSearchLiveResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(new Func1<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Live>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Live>> response) {
                                if (null != response && null != response.data) {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, response.data, type);
                                    livePageCallback = response.data.pageCallback;
                                    nextState = response.data.hasNextPage;
                                    if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                        hasContent = false;
                                        return buildRecommendItems(response.data.recomArticleList);
                                    }
                                    hasContent = true;
                                    appendItems(isRefresh, commonItems);
                                    return commonItems;
                                }
                                return null;
                            }
                        });
            case -700005:
                SensorTracker.pageMediaReadList("搜索_音频", "page_search", isRefresh);
                return ApiFactory.getSearchApi()
                        .getSearchAudioResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(new Func1<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Audio>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Audio>> response) {
                                if (null != response && null != response.data) {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    // Only the first page gets the column block, placed ahead of
                                    // the converted results. A refresh with columns but no audio
                                    // items is therefore not empty and shows no recommendations.
                                    if (isRefresh && StringUtils.notEmpty(response.data.columnList)) {
                                        addAudioItems(commonItems, response.data.columnList);
                                    }
                                    ContentHelper.convertEntityList(commonItems, response.data, type);
                                    audioPageCallback = response.data.pageCallback;
                                    nextState = response.data.hasNextPage;
                                    if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                        hasContent = false;
                                        return buildRecommendItems(response.data.recomArticleList);
                                    }
                                    hasContent = true;
                                    appendItems(isRefresh, commonItems);
                                    return commonItems;
                                }
                                return null;
                            }

                            // Builds one title row of type -700001 whose Header carries the given
                            // title and visibility flag.
                            private void addHeader(List<CommonItem> commonItems, String title, boolean isShow) {
                                SearchResultInfo.Header header = new SearchResultInfo.Header(title);
                                header.isShow = isShow;
                                CommonItem item = new CommonItem();
                                item.type = -700001;
                                item.object = header;
                                commonItems.add(item);
                            }

                            // One header, then one row of type 3000 per column that holds the
                            // HomeVideoFlowInfo object as received.
                            private void addAudioItems(List<CommonItem> commonItems, List<HomeVideoFlowInfo<FeedAudioInfo>> audioInfos) {
                                addHeader(commonItems, "音频栏目", true);
                                for (HomeVideoFlowInfo<FeedAudioInfo> audioInfo : audioInfos) {
                                    CommonItem commonItem = new CommonItem();
                                    commonItem.type = 3000;
                                    commonItem.object = audioInfo;
                                    commonItems.add(commonItem);
                                }
                            }
                        });
            default:
                SensorTracker.pageMediaReadList("搜索_文章", "page_search", isRefresh);
                return ApiFactory.getSearchApi()
                        .getSearchPostResult(1L, 1L, searchType, keyword, sortType, 20, page, pageCallback)
                        .map(ResponseFilters.filterCode())
                        .map(new Func1<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Article>>, List<CommonItem>>() {
                            @Override
                            public List<CommonItem> call(ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Article>> response) {
                                if (null != response && null != response.data) {
                                    List<CommonItem> commonItems = new ArrayList<>();
                                    ContentHelper.convertEntityList(commonItems, response.data, type);
                                    articlePageCallback = response.data.pageCallback;
                                    nextState = response.data.hasNextPage;
                                    if (StringUtils.isEmpty(commonItems) && isRefresh) {
                                        hasContent = false;
                                        return buildRecommendItems(response.data.recomArticleList);
                                    }
                                    hasContent = true;
                                    appendItems(isRefresh, commonItems);
                                    return commonItems;
                                }
                                return null;
                            }
                        });
        }
    }

    /**
     * Raw-typed mapper for the author endpoint that casts data to SearchResultInfo.EntityList and
     * stores authorPageCallback. Unlike the other mappers, after merging the rows it starts a
     * follow-status request for every author in the response's item list. This happens only when
     * the page is not an empty refresh.
     */
    private List parseResponse(int type, boolean isRefresh, ApiResponse response) {
        if (null != response && null != response.data) {
            List<CommonItem> commonItems = new ArrayList<>();
            ContentHelper.convertEntityList(commonItems, ((SearchResultInfo.EntityList) response.data), type);
            authorPageCallback = ((SearchResultInfo.EntityList) response.data).pageCallback;
            nextState = ((SearchResultInfo.EntityList) response.data).hasNextPage;
            if (StringUtils.isEmpty(commonItems) && isRefresh) {
                hasContent = false;
                return buildRecommendItems((((SearchResultInfo.EntityList) response.data).recomArticleList));
            }
            hasContent = true;
            appendItems(isRefresh, commonItems);
            followAuthors(((SearchResultInfo.EntityList) response.data).getItemList());
            return commonItems;
        }
        return null;
    }

    //保存列表所有数据
    private void appendItems(boolean isRefresh, List<CommonItem> commonItems) {
        // A refresh starts from an empty list, so nothing on a first page counts as a repeat.
        if (isRefresh) {
            items.clear();
        }
        // Collects new rows whose id equals one already stored; rows with a null object or an
        // empty id never match. Example: stored ids A, B and a new page A, C leave only C in
        // commonItems, and items becomes A, B, C.
        List<CommonItem> tempRepeat = new ArrayList<>();
        for (CommonItem item : items) {
            if (item == null || item.object == null) continue;
            for (CommonItem commonItem : commonItems) {
                if (commonItem == null || commonItem.object == null) continue;
                String id = getItemId(item);
                String commonItemId = getItemId(commonItem);
                if (!TextUtils.isEmpty(id) && id.equals(commonItemId)) tempRepeat.add(commonItem);
            }
        }
        // removeAll edits the caller's list in place, which is how the list the mapper returns
        // loses its repeats.
        if (StringUtils.notEmpty(tempRepeat)) commonItems.removeAll(tempRepeat);
        items.addAll(commonItems);
    }

    /**
     * Reads the id of whichever known result type the row holds, using authorId for authors. Any
     * other object yields null and is never treated as a repeat.
     */
    private String getItemId(CommonItem item) {
        return item.object instanceof SearchResultInfo.Article ? ((SearchResultInfo.Article) item.object).itemId :
                item.object instanceof SearchResultInfo.Newsflash ? ((SearchResultInfo.Newsflash) item.object).itemId :
                        item.object instanceof TemplateMaterialInfo ? ((TemplateMaterialInfo) item.object).itemId :
                                item.object instanceof SearchResultInfo.Live ? ((SearchResultInfo.Live) item.object).itemId :
                                        item.object instanceof SearchResultInfo.Video ? ((SearchResultInfo.Video) item.object).itemId :
                                                item.object instanceof SearchResultInfo.Audio ? ((SearchResultInfo.Audio) item.object).itemId :
                                                        item.object instanceof SearchResultInfo.Topic ? ((SearchResultInfo.Topic) item.object).itemId :
                                                                item.object instanceof SearchResultInfo.Discussion ? ((SearchResultInfo.Discussion) item.object).itemId :
                                                                        item.object instanceof SearchResultInfo.Vote ? ((SearchResultInfo.Vote) item.object).itemId :
                                                                                item.object instanceof SearchResultInfo.Author ? ((SearchResultInfo.Author) item.object).authorId : null;
    }

    /**
     * Passes the keyword and both type strings to AppSettings.addSearchResult inside an Observable
     * composed with RxUtils.switchSchedulers; the empty subscriber only starts it. The keyword is
     * read when this method is called.
     */
    void saveSearchHistory(final String searchType, final String originType) {
        Observable.just(keyword).map(new Func1<String, Void>() {
            @Override
            public Void call(String s) {
                AppSettings.addSearchResult(s,searchType,originType);
                return null;
            }
        }).compose(RxUtils.switchSchedulers()).subscribe(new ApiSubscriber<Void>() {
        });
    }

    /**
     * A new sort differs from lastSortType, so the refresh goes out even for the same keyword.
     * Setting the current sort again after a success does nothing.
     */
    public void setSort(String sort) {
        sortType = sort;
        start();
    }

    /**
     * Uses the same type switch as createRequest, so the event value matches the page logged
     * there; isEmpty only selects between the two source strings.
     */
    public MediaEventBuilder trackPoint(boolean isEmpty) {
        MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean();
        int type = SearchTypes.getType(searchType);
        switch (type) {
            case -700009:
                eventBuilder.setMedia_event_value("搜索_作者")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            case -700022:
                eventBuilder.setMedia_event_value("搜索_动态内容")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            case -700004:
                eventBuilder.setMedia_event_value("搜索_视频")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            case -700003:
                eventBuilder.setMedia_event_value("搜索_快讯")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            case -700019:
                eventBuilder.setMedia_event_value("搜索_直播")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            case -700005:
                eventBuilder.setMedia_event_value("搜索_音频")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
            default:
                eventBuilder.setMedia_event_value("搜索_文章")
                        .setMedia_source(isEmpty ? "search_result_empty" : "search_result");
                break;
        }
        return eventBuilder;
    }

    /**
     * 搜索无结果时，构建推荐内容列表
     */
    private List<CommonItem> buildRecommendItems(List<SearchResultInfo.RecomArticle> recomArticleList) {
        // Output begins with two marker rows of types -700012 and -700017, followed by one row per
        // recommendation that has a templateMaterial. Recommendations without one are dropped.
        List<CommonItem> recommendItems = new ArrayList<>();
        CommonItem header = new CommonItem();
        header.type = -700012;
        recommendItems.add(header);
        CommonItem footer = new CommonItem();
        footer.type = -700017;
        recommendItems.add(footer);
        // With a null or empty recommendation list the method returns null rather than the marker
        // rows.
        if (StringUtils.isEmpty(recomArticleList)) return null;

        for (SearchResultInfo.RecomArticle recomArticle : recomArticleList) {
            // Each row wraps a new FeedFlowInfo that copies only templateMaterial and route.
            // templateType 2 and 3 each get their own row type, and every other value gets
            // -700014.
            FeedFlowInfo recommendInfo = new FeedFlowInfo();
            CommonItem commonItem = new CommonItem();
            if (recomArticle.templateMaterial != null) {
                recommendInfo.templateMaterial = recomArticle.templateMaterial;
                recommendInfo.route = recomArticle.route;
                switch (recommendInfo.templateMaterial.templateType) {
                    case 2:
                        commonItem.type = -700015;
                        break;
                    case 3:
                        commonItem.type = -700016;
                        break;
                    default:
                        commonItem.type = -700014;
                        break;
                }
                commonItem.object = recommendInfo;
                recommendItems.add(commonItem);
            }
        }
        return recommendItems;
    }

    /**
     * 批量 查询用户关注状态
     */
    private void followAuthors(final List<SearchResultInfo.Author> authors) {
        // No request is made for an empty author list.
        if (StringUtils.isEmpty(authors)) return;
        StringBuilder stringBuilder = new StringBuilder();
        for (SearchResultInfo.Author author : authors) {
            stringBuilder.append(author.authorId + ",");
        }
        String authorIds = stringBuilder.toString();
        if (StringUtils.isEmpty(authorIds)) return;
        // Removes the trailing comma: authors with ids 7 and 9 build "7,9," and send "7,9".
        authorIds = authorIds.substring(0, authorIds.length() - 1);
        // ResponseFilters.filterData means the success handler receives the BatchFollowStatusInfo
        // itself.
        ApiFactory.userAPI().batchFollowStatus(1L, 1L, authorIds, 1).map(ResponseFilters.filterData())
                .compose(RxUtils.switchSchedulers())
                .subscribe(new ApiSubscriber<BatchFollowStatusInfo>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(BatchFollowStatusInfo batchFollowStatusInfo) {
                        handleFollowStatus(batchFollowStatusInfo);
                    }

                    protected void handleFollowStatus(BatchFollowStatusInfo batchFollowStatusInfo) {
                        // Every author is compared with every status entry by followId, and each
                        // match updates that Author object in place. Afterwards the view is
                        // notified through onFollowStatus, but only if it implements
                        // FollowStatusListener.
                        super.onHandleSuccess(batchFollowStatusInfo);
                        for (SearchResultInfo.Author author : authors) {
                            for (BatchFollowStatusInfo.StatusList statusList : batchFollowStatusInfo.statusList) {
                                if (author.authorId.equals(statusList.followId)) {
                                    author.setHasFollow(statusList.status);
                                }
                            }
                        }
                        if (getMvpView() instanceof FollowStatusListener) {
                            ((FollowStatusListener) getMvpView()).onFollowStatus();
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        // Errors get only the base ApiSubscriber handling; the authors keep the
                        // follow flags they arrived with.
                        super.onHandleError(throwable, isNetError);
                    }
                });
    }

    /**
     * Maps a type string to its stored cursor. Any other string, including null, falls back to the
     * article cursor, which matches the article endpoint used by the default case in
     * createRequest.
     */
    public String getPageCallback(String searchType) {
        if ("article".equals(searchType)) {
            return articlePageCallback;
        } else if ("newsflash".equals(searchType)) {
            return newsflashPageCallback;
        } else if ("video".equals(searchType)) {
            return videoPageCallback;
        } else if ("audio".equals(searchType)) {
            return audioPageCallback;
        } else if ("author".equals(searchType)) {
            return authorPageCallback;
        } else if ("live".equals(searchType)) {
            return livePageCallback;
        } else if ("moments".equals(searchType)) {
            return momentsPageCallback;
        } else {
            return articlePageCallback;
        }
    }
}
