/*
 * Declares the HTTP endpoints for user achievements: one reports which achievements were shown,
 * two fetch the unread ones and the full list, and one chooses an achievement to wear. Every call
 * is a POST whose arguments travel as URL query parameters, with the reply delivered through an rx
 * Observable wrapping ApiResponse.
 */
package com.ixratia.api;

import com.ixratia.app.entity.AchieveListInfo;
import com.ixratia.app.entity.AchievementListInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AchievementApi {
    /**
     * achievementIds is a single string, so the caller has to pack any list of ids into that one
     * value; the reply has no typed payload.
     */
    @POST("mis/sys/achievement/upload")
    Observable<ApiResponse> reportShowedAchieveList(@Query("siteId") int siteId,
                                                    @Query("platformId") int platformId,
                                                    @Query("userId") String userId,
                                                    @Query("achievementIds") String achievementIds);

    @POST("mis/sys/achievement/popup")
    Observable<ApiResponse<AchieveListInfo>> getUnreadAchieveList(@Query("siteId") int siteId,
                                                                  @Query("platformId") int platformId,
                                                                  @Query("userId") String userId);

    @POST("mis/me/achievement/list")
    Observable<ApiResponse<AchievementListInfo>> getAchievementList(@Query("siteId") int siteId,
                                                                    @Query("platformId") int platformId,
                                                                    @Query("userId") String userId);

    /**
     * Unlike the other three calls, this one sends no userId.
     */
    @POST("mis/user/achievement/wear")
    Observable<ApiResponse> getAchievementWear(@Query("siteId") int siteId, @Query("platformId") int platformId,
                                               @Query("achievementId") String achievementId);
}
