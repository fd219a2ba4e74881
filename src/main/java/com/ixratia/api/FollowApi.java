/*
 * Declares Retrofit endpoints for the follow and discovery feeds: a paged feed for a sub-channel,
 * its recommendation block, a paged list of recommended themes, and a follow-status lookup. Each
 * returns an Observable that sends the POST on subscription, with all arguments as query
 * parameters.
 */
package com.ixratia.api;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FollowInfo;
import com.ixratia.app.entity.FollowRecomInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The three feed methods take int siteId and platformId, while getFollowStatusById takes long, so
 * callers must pass the matching types. feedFlow and followRecom both send subnavId and
 * homeCallback. feedFlow also pages with pageSize, pageEvent and pageCallback, and its body is
 * decoded as a ResponseList.FlowList of FeedFlowInfo.
 */
public interface FollowApi {

    /**
     * 发现栏
     *
     * @param subnavId     发现关注子频道次级分类编号
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     * @param homeCallback 首页预置
     */
    @POST("mis/nav/home/subnav/flow/v2/5")
    Observable<ApiResponse<ResponseList.FlowList<FeedFlowInfo>>> feedFlow(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("subnavId") String subnavId,
                                                                          @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback,
                                                                          @Query("homeCallback") String homeCallback);

    /**
     * 获取发现栏推荐
     *
     * @param subnavId     分类id
     * @param homeCallback 首页预置
     */
    @POST("mis/nav/home/subnav/recom")
    Observable<ApiResponse<FollowRecomInfo>> followRecom(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("subnavId") String subnavId,
                                                         @Query("subnavType") int subnavType, @Query("subnavNick") String subnavNick, @Query("homeCallback") String homeCallback);

    /**
     * 发现_推荐关注
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/home/subnav/5/recomThemeList")
    Observable<ApiResponse<TemplateMaterialInfo>> recomTheme(@Query("siteId") int siteId, @Query("platformId") int platformId, @Query("pageSize") int pageSize,
                                                             @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);



    /**
     * 关注
     */
    @POST("mis/sns/follow/status")
    Observable<ApiResponse<FollowInfo>> getFollowStatusById(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("followId") long followId, @Query("type") int type);
}
