package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.found.DynamicRecomInfo;
import com.ixratia.app.entity.found.DynamicShortContentFlowInfo;
import com.ixratia.app.entity.found.FoundFlowInfo;
import com.ixratia.app.entity.found.FoundUserJoinInfo;
import com.ixratia.app.entity.found.FoundVideoFlowInfo;
import com.ixratia.app.entity.search.SearchMonographicInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @description 发现模块的接口整理
 */
public interface FoundApi {
    /**
     * 首页- 发现栏目子频道部分
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/discover/flow")
    Observable<ApiResponse<FoundFlowInfo>> foundFlow(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent,
                                                     @Query("pageCallback") String pageCallback);

    /**
     * 首页- 发现推荐部分
     */
    @POST("mis/nav/discover/recomList")
    Observable<ApiResponse<DynamicRecomInfo>> foundRecommend(@Query("siteId") long siteId, @Query("platformId") long platformId);

    /**
     * 首页- 发现 视频部分
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/discover/videoFlow")
    Observable<ApiResponse<FoundVideoFlowInfo>> foundVideoFlow(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("pageSize") int pageSize,
                                                               @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 首页- 发现 用户加入部分
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/discover/flow/join")
    Observable<ApiResponse<FoundUserJoinInfo>> foundUserJoin(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("pageSize") int pageSize,
                                                             @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);

    /**
     * 首页- 发现 动态短内容流
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/home/discover/moments/flow")
    Observable<ApiResponse<DynamicShortContentFlowInfo>> foundShortContentFlow(@Query("siteId") long siteId, @Query("platformId") long platformId,
                                                                               @Query("homeCallback") String homeCallback,
                                                                               @Query("pageSize") int pageSize, @Query("pageEvent") int pageEvent,
                                                                               @Query("pageCallback") String pageCallback);

    /**
     * 发现- 精选专题列表
     *
     * @param pageSize     分页大小
     * @param pageEvent    分页事件
     * @param pageCallback 分页预置
     */
    @POST("mis/nav/discover/monographic/flow")
    Observable<ApiResponse<SearchMonographicInfo>> foundMonographicList(@Query("siteId") long siteId, @Query("platformId") long platformId, @Query("pageSize") int pageSize,
                                                                         @Query("pageEvent") int pageEvent, @Query("pageCallback") String pageCallback);
}
