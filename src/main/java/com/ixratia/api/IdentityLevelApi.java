/*
 * Declares three Retrofit POST endpoints for identity levels: fetching a user's level, reporting a
 * chosen level and fetching level detail. Each call sends siteId, platformId and userId as URL
 * query values. Each returns an RxJava 1 Observable of ApiResponse wrapping
 * IdentityLevelDetailInfo. Retrofit builds the implementation, and the request runs once a
 * subscriber attaches.
 */
package com.ixratia.api;

import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * There are no body parameters, so each POST goes out with an empty body. Only reportIdentityLevel
 * adds a fourth value, identityLevelId, sent as a long. All three decode the same payload type.
 */
public interface IdentityLevelApi {

    // 获取身份等级信息
    @POST("mis/sys/popup/identityLevel")
    Observable<ApiResponse<IdentityLevelDetailInfo>> getIdentityLevel(@Query("siteId") int siteId,
                                                                      @Query("platformId") int platformId,
                                                                      @Query("userId") String userId);

    // 上报身份等级
    @POST("mis/sys/upload/identityLevel")
    Observable<ApiResponse<IdentityLevelDetailInfo>> reportIdentityLevel(@Query("siteId") int siteId,
                                                                         @Query("platformId") int platformId,
                                                                         @Query("userId") String userId,
                                                                         @Query("identityLevelId") long identityLevelId);

    // 获取身份等级详情
    @POST("mis/me/identityLevel/detail")
    Observable<ApiResponse<IdentityLevelDetailInfo>> getIdentityLevelDetail(@Query("siteId") int siteId,
                                                                            @Query("platformId") int platformId,
                                                                            @Query("userId") String userId);


}
