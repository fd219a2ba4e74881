/*
 * Declares one form-encoded Retrofit POST that uploads collected tracking actions as a single
 * string field.
 */
package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PointStatApi {

    // 上传埋点数据
    @POST("assist/point/stat/v2")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> sendDotData(@Field("actions") String actions);
}
