package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.reference.DomainList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 研报、项目推送（PHP）
 */
public interface ReferenceApi {

    /**
     * 获取领域列表（含当前用户的推送开关）
     */
    @GET("lapi/reference/domain")
    Observable<ApiResponse<DomainList>> getDomains(@Query("per_page") int per_page);
}
