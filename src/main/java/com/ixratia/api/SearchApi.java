/*
 * Declares the Retrofit service for search under mis/nav/search: hot words, an all-type result
 * page, a paged topic list, a discussion ranking, and a family of per-type result pages. The
 * per-type methods all post to the same resultbytype path with an identical parameter list. They
 * differ only in the element type inside SearchResultInfo.EntityList that the converter builds
 * from the reply. Paging uses the same pageSize, pageEvent and pageCallback triple that PushApi
 * and ShortContentApi use, and siteId and platformId are longs on every call. A request is sent
 * only when the returned Observable is subscribed.
 */
package com.ixratia.api;

import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.search.SearchDiscussionRankInfo;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.entity.search.SearchTopicInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The method chosen fixes the element type, while searchType is a free string argument, so the two
 * must agree. For example, a caller that pairs getSearchVideoResult with another type's searchType
 * gets that other type's JSON read as Video objects.
 */
public interface SearchApi {

    /**
     * Takes no query text, only site and platform. The request is therefore identical for every
     * caller on a given site and platform.
     */
    @POST("mis/nav/search/hotword")
    Observable<ApiResponse<SearchHotWordInfo>> searchHotWord(@Query("siteId") long siteId,
                                                             @Query("platformId") long platformId);

    /**
     * Single request for the mixed result page. Unlike the per-type calls below, it has no
     * searchType, sort or paging parameters, so it has no way to ask for a further page.
     */
    @POST("mis/nav/search/result")
    Observable<ApiResponse<SearchResultInfo>> searchAllResult(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId,
                                                              @Query("searchWord") String searchWord);

    /**
     * Uses the V2 topic list path with the paging triple. pageSize and pageEvent are ints and
     * always sent, while a null pageCallback is left out of the query.
     */
    @POST("mis/nav/search/topicListV2")
    Observable<ApiResponse<SearchTopicInfo>> getSearchTopic(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageEvent") int pageEvent,
                                                            @Query("pageCallback") String pageCallback);


    /**
     * Takes only site and platform, with no search word or paging, and parses the reply into
     * SearchDiscussionRankInfo.
     */
    @POST("mis/nav/search/discussionRank")
    Observable<ApiResponse<SearchDiscussionRankInfo>> getSearchDiscussionRank(@Query("siteId") long siteId,
                                                                              @Query("platformId") long platformId);

    /**
     * Items are parsed as SearchResultInfo.Newsflash. sort is a String, so passing null omits it
     * from the query instead of sending an empty value.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Newsflash>>> getSearchNewsFlashResult(@Query("siteId") long siteId,
                                                                                                              @Query("platformId") long platformId,
                                                                                                              @Query("searchType") String searchType,
                                                                                                              @Query("searchWord") String searchWord,
                                                                                                              @Query("sort") String sort,
                                                                                                              @Query("pageSize") int pageSize,
                                                                                                              @Query("pageEvent") int pageEvent,
                                                                                                              @Query("pageCallback") String pageCallback);

    /**
     * Items are parsed as SearchResultInfo.Discussion. The rest of the request is identical to the
     * Newsflash call above, so only the searchType value tells the server which results to return.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Discussion>>> getSearchThemeResult(@Query("siteId") long siteId,
                                                                                                           @Query("platformId") long platformId,
                                                                                                           @Query("searchType") String searchType,
                                                                                                           @Query("searchWord") String searchWord,
                                                                                                           @Query("sort") String sort,
                                                                                                           @Query("pageSize") int pageSize,
                                                                                                           @Query("pageEvent") int pageEvent,
                                                                                                           @Query("pageCallback") String pageCallback);


    /**
     * Items are parsed as SearchResultInfo.Author. Retrofit builds a separate handler for each
     * method, so repeating the same path across these declarations causes no conflict; each method
     * just carries its own return type.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Author>>> getSearchUserResult(@Query("siteId") long siteId,
                                                                                                     @Query("platformId") long platformId,
                                                                                                     @Query("searchType") String searchType,
                                                                                                     @Query("searchWord") String searchWord,
                                                                                                     @Query("sort") String sort,
                                                                                                     @Query("pageSize") int pageSize,
                                                                                                     @Query("pageEvent") int pageEvent,
                                                                                                     @Query("pageCallback") String pageCallback);

    /**
     * Items are parsed as SearchResultInfo.Topic. This is a different result type from
     * SearchTopicInfo, which getSearchTopic returns from topicListV2.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Topic>>> getSearchMonographicResult(@Query("siteId") long siteId,
                                                                                                            @Query("platformId") long platformId,
                                                                                                            @Query("searchType") String searchType,
                                                                                                            @Query("searchWord") String searchWord,
                                                                                                            @Query("sort") String sort,
                                                                                                            @Query("pageSize") int pageSize,
                                                                                                            @Query("pageEvent") int pageEvent,
                                                                                                            @Query("pageCallback") String pageCallback);


    /**
     * Items are parsed as SearchResultInfo.Video. pageSize is an int, so it is always sent, and 0
     * reaches the server as pageSize=0 rather than being left out.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Video>>> getSearchVideoResult(@Query("siteId") long siteId,
                                                                                                      @Query("platformId") long platformId,
                                                                                                      @Query("searchType") String searchType,
                                                                                                      @Query("searchWord") String searchWord,
                                                                                                      @Query("sort") String sort,
                                                                                                      @Query("pageSize") int pageSize,
                                                                                                      @Query("pageEvent") int pageEvent,
                                                                                                      @Query("pageCallback") String pageCallback);

    /**
     * Items are parsed as SearchResultInfo.Audio. Retrofit URL-encodes searchWord as a query
     * value, so spaces and non-ASCII text can be passed as typed.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Audio>>> getSearchAudioResult(@Query("siteId") long siteId,
                                                                                                      @Query("platformId") long platformId,
                                                                                                      @Query("searchType") String searchType,
                                                                                                      @Query("searchWord") String searchWord,
                                                                                                      @Query("sort") String sort,
                                                                                                      @Query("pageSize") int pageSize,
                                                                                                      @Query("pageEvent") int pageEvent,
                                                                                                      @Query("pageCallback") String pageCallback);


    /**
     * Items are parsed as SearchResultInfo.Article. Paging state is not shared between result
     * types, because each call sends its own pageEvent and pageCallback.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Article>>> getSearchPostResult(@Query("siteId") long siteId,
                                                                                                       @Query("platformId") long platformId,
                                                                                                       @Query("searchType") String searchType,
                                                                                                       @Query("searchWord") String searchWord,
                                                                                                       @Query("sort") String sort,
                                                                                                       @Query("pageSize") int pageSize,
                                                                                                       @Query("pageEvent") int pageEvent,
                                                                                                       @Query("pageCallback") String pageCallback);


    /**
     * Items are parsed as SearchResultInfo.Vote. The parameter order matches every other
     * resultbytype method exactly, so one argument list can feed any of them.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Vote>>> getSearchVoteResult(@Query("siteId") long siteId,
                                                                                                    @Query("platformId") long platformId,
                                                                                                    @Query("searchType") String searchType,
                                                                                                    @Query("searchWord") String searchWord,
                                                                                                    @Query("sort") String sort,
                                                                                                    @Query("pageSize") int pageSize,
                                                                                                    @Query("pageEvent") int pageEvent,
                                                                                                    @Query("pageCallback") String pageCallback);


    /**
     * Items are parsed as SearchResultInfo.Live. siteId and platformId are longs here, while most
     * ShortContentApi calls declare the same two as ints.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<SearchResultInfo.Live>>> getSearchLiveResult(@Query("siteId") long siteId,
                                                                                                    @Query("platformId") long platformId,
                                                                                                    @Query("searchType") String searchType,
                                                                                                    @Query("searchWord") String searchWord,
                                                                                                    @Query("sort") String sort,
                                                                                                    @Query("pageSize") int pageSize,
                                                                                                    @Query("pageEvent") int pageEvent,
                                                                                                    @Query("pageCallback") String pageCallback);


    /**
     * This is the only resultbytype method whose element type lies outside SearchResultInfo. Its
     * items are TemplateMaterialInfo, still wrapped in SearchResultInfo.EntityList.
     */
    @POST("mis/nav/search/resultbytype")
    Observable<ApiResponse<SearchResultInfo.EntityList<TemplateMaterialInfo>>> getSearchShortContentResult(@Query("siteId") long siteId,
                                                                                                           @Query("platformId") long platformId,
                                                                                                           @Query("searchType") String searchType,
                                                                                                           @Query("searchWord") String searchWord,
                                                                                                           @Query("sort") String sort,
                                                                                                           @Query("pageSize") int pageSize,
                                                                                                           @Query("pageEvent") int pageEvent,
                                                                                                           @Query("pageCallback") String pageCallback);
}
