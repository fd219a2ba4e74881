/*
 * Declares POST endpoints for circles: the details of one circle by itemId, a paged short-content
 * flow for a circle, and the list of all circles. All three send int siteId and platformId as
 * query parameters and return rx Observables wrapping ApiResponse.
 */
package com.ixratia.api;

import com.ixratia.app.entity.CircleInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.found.DynamicShortContentFlowInfo;
import com.ixratia.app.entity.shortContent.AllCircleList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The flow call adds an int type plus the paging values pageSize, pageEvent and pageCallback, all
 * passed through unchanged. Retrofit leaves a null pageCallback out of the query string entirely.
 */
public interface CircleApi {
    /**
     * 圈子详情
     */
    @POST("mis/page/ring")
    Observable<ApiResponse<CircleInfo>> circleInfo(@Query("siteId") int siteId,
                                                   @Query("platformId") int platformId,
                                                   @Query("itemId") String itemId);

    /**
     * 短内容流
     */
    @POST("mis/nav/home/ring/flow")
    Observable<ApiResponse<DynamicShortContentFlowInfo>> shortContentList(@Query("siteId") int siteId,
                                                                          @Query("platformId") int platformId,
                                                                          @Query("itemId") String itemId,
                                                                          @Query("type") int type,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("pageEvent") int pageEvent,
                                                                          @Query("pageCallback") String pageCallback);

    /**
     * 全部圈子列表
     */
    @POST("mis/nav/ring/listAll")
    Observable<ApiResponse<AllCircleList>> getAllCircleList(@Query("siteId") int siteId,
                                                            @Query("platformId") int platformId);
}
