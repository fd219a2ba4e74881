/*
 * Declares three POST endpoints that send siteId and platformId as long query values. Two of them
 * fetch desktop-widget data, big and hot-rank, into DeskWidgetInfo. The third reports the app as
 * online and has no typed payload. Each reply arrives as an rx Observable wrapping ApiResponse.
 */
package com.ixratia.api;

import com.ixratia.app.entity.DeskWidgetInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AppApi {

    /**
     * 大尺寸桌面插件
     */
    @POST("mis/sys/widget/ios/big")
    Observable<ApiResponse<DeskWidgetInfo>> deskWidgetBigData(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId);

    /**
     * hot榜单桌面插件
     */
    @POST("mis/sys/widget/ios/hotRank")
    Observable<ApiResponse<DeskWidgetInfo>> deskWidgetHotRank(@Query("siteId") long siteId,
                                                              @Query("platformId") long platformId);

    /**
     * app在线上报
     */
    @POST("mis/sys/online/upload")
    Observable<ApiResponse> uploadAppLive(@Query("siteId") long siteId,
                                          @Query("platformId") long platformId);

}
