/*
 * Declares one POST endpoint that fetches the home hot-rank list as HomeHotList, sending int
 * siteId and platformId as query parameters.
 */
package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.HomeHotList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BaseFactionApi {

    @POST("mis/nav/home/basic/mode/hotRank")
    Observable<ApiResponse<HomeHotList>> getHotRankList(@Query("siteId") int siteId,
                                                        @Query("platformId") int platformId);
}
