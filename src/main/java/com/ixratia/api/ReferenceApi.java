package com.ixratia.api;

import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.CompanyMember;
import com.ixratia.app.entity.ReferenceDetail;
import com.ixratia.app.entity.ReportDomainData;
import com.ixratia.app.entity.ResearchReportData;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.entity.reference.DomainList;
import com.ixratia.app.entity.reference.ReferenceList;
import com.ixratia.app.entity.reference.ReferenceNotice;

import retrofit2.http.GET;
import retrofit2.http.Path;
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

    /**
     * 内参新推送提示：推送总数、最受关注的公司及联系它的机构数；带上次提示时的推送总数
     */
    @GET("lapi/reference/notice")
    Observable<ApiResponse<ReferenceNotice>> getReferenceNotice(@Query("published_post_tovc_total") int publishedPostTovcTotal);

    /**
     * 研报栏目列表（每个栏目带最新一篇研报）
     */
    @GET("lapi/reference/research-report")
    Observable<ApiResponse<DataList<ResearchReportData>>> getResearchReports(@Query("page") int page,
                                                                             @Query("per_page") int per_page);

    /**
     * 某个研报栏目下的研报，新的在前
     */
    @GET("lapi/reference/research-report/{id}/article")
    Observable<ApiResponse<DataList<ReportDomainData>>> getReportDomainList(@Path("id") String id,
                                                                           @Query("page") int page,
                                                                           @Query("per_page") int per_page);

    /**
     * 一篇研报的详情（正文、作者）
     */
    @GET("lapi/reference/report/{id}")
    Observable<ApiResponse<ArticleDetail>> getReportDetail(@Path("id") String id);

    /**
     * 一条内参（项目推送）的详情：文章、项目信息、联系人、机构联系记录
     */
    @GET("lapi/reference/article/{id}")
    Observable<ApiResponse<ReferenceDetail>> getReferenceDetail(@Path("id") String id);

    /**
     * 内参项目联系人的电话或微信（type 为 phone 或 weixin）
     */
    @GET("lapi/reference/article/{id}/contact")
    Observable<ApiResponse<CompanyMember>> getReferenceContact(@Path("id") String id, @Query("type") String type);

    /**
     * 某个领域的项目推送，新的在前；last_id 为上一页最后一条的 id（空串取第一页）
     */
    @GET("lapi/reference/domain/{id}/reference")
    Observable<ApiResponse<ReferenceList>> getReferenceList(@Path("id") String domainId,
                                                            @Query("last_id") String lastId,
                                                            @Query("per_page") int per_page);
}
