/*
 * Declares a Retrofit GET call that fetches one subscribed video's detail, placing the resource id
 * into the URL path.
 */
package com.ixratia.api;

import com.ixratia.app.entity.SubscribeVideoDetail;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SubscribeVideoApi {
    //获取订阅视频详情
    @GET("v1/resource/video/{resource_id}")
    Observable<ApiResponse<SubscribeVideoDetail>> getSubscribeVideoDetail(@Path("resource_id") String resourceId);
}
