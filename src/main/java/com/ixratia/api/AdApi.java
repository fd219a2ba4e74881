package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ResponseList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取广告数据api
 */
public interface AdApi {
    /**
     * 获取预加载广告
     */
    @POST("adx/ad/show/pre")
    Observable<ApiResponse<ResponseList.AdInfoPreList>> getAdPreList(@Query("positionIds") String codes);

    /**
     * 获取当前广告
     */
    @POST("adx/ad/show")
    Observable<ApiResponse<ResponseList.AdInfoList>> getAdList(@Query("positionIds") String codes);
}
