/*
 * Declares POST endpoints for company accounts: the header block of the account list, the paged
 * account list itself, and an onboarding query. siteId and platformId are longs here, unlike the
 * int ids in several sibling interfaces. Each reply comes back as an rx Observable wrapping a
 * typed ApiResponse.
 */
package com.ixratia.api;

import com.ixratia.app.entity.CompanyAccountList;
import com.ixratia.app.entity.CompanyAccountListTopInfo;
import com.ixratia.app.entity.CompanyInitInfo;
import com.ixratia.app.entity.base.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Because industryId and cityId are primitive longs, both are always present in the list request's
 * query string. String parameters such as pageCallback behave differently, because Retrofit drops
 * them when null.
 */
public interface CompanyAccountApi {

    /**
     * 企业号列表头部
     */
    @POST("mis/page/company")
    Observable<ApiResponse<CompanyAccountListTopInfo>> getCompanyAccountsListTop(@Query("siteId") long siteId,
                                                                                 @Query("platformId") long platformId);

    /**
     * 企业号列表
     */
    @POST("mis/page/company/flow")
    Observable<ApiResponse<CompanyAccountList>> getCompanyAccountsList(@Query("siteId") long siteId,
                                                                       @Query("platformId") long platformId,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("pageEvent") int pageEvent,
                                                                       @Query("pageCallback") String pageCallback,
                                                                       @Query("industryId") long industryId,
                                                                       @Query("cityId") long cityId);

    /**
     * 入驻查询
     */
    @POST("mis/page/company/init")
    Observable<ApiResponse<CompanyInitInfo>> getCompanyInit(@Query("siteId") long siteId,
                                                            @Query("platformId") long platformId);
}
