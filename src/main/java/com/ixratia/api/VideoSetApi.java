/*
 * Declares one POST endpoint that returns a page of a video set's flow as VideoSetInfo. The page
 * is keyed by itemId, with long siteId and platformId, and the paging values pageSize, pageEvent
 * and pageCallback are passed through unchanged.
 */
package com.ixratia.api;

import com.ixratia.app.entity.VideoSetInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoSetApi {

    @POST("mis/page/video/set/flow")
    Observable<ApiResponse<VideoSetInfo>> videoSetFlow(@Query("siteId") long siteId,
                                                       @Query("platformId") long platformId,
                                                       @Query("itemId") String itemId,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("pageEvent") int pageEvent,
                                                       @Query("pageCallback") String pageCallback);
}
