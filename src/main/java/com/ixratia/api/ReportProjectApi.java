/*
 * Declares Retrofit POST endpoints for project reports: a paged list of report projects, the
 * user's submitted reports, the audit record for one report, and a brief early-project entry. Each
 * call sends its arguments as query values, with siteId and platformId typed as long. The two list
 * calls page with pageSize, pageEvent and pageCallback. Each returns an RxJava 1 Observable of
 * ApiResponse.
 */
package com.ixratia.api;

import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.entity.invest.ProjectDetailInfo;
import com.ixratia.app.entity.invest.ProjectReportInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getProjectDetail identifies the report by a String reportId and reads the getAuditRecord path.
 * getEarlyProjectBrief decodes the nested ProjectReportInfo.EarlyProjectRecom, the same outer type
 * the project list uses.
 */
public interface ReportProjectApi {


    // 获取项目报备列表
    @POST("mis/page/reportProject/flow")
    Observable<ApiResponse<ProjectReportInfo>> getReportProjectList(@Query("siteId") long siteId,
                                                                    @Query("platformId") long platformId,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("pageEvent") int pageEvent,
                                                                    @Query("pageCallback") String pageCallback);

    // 获取已提交报备列表
    @POST("mis/me/report/list")
    Observable<ApiResponse<InvestReportListInfo>> getSubmitReportList(@Query("siteId") long siteId,
                                                                      @Query("platformId") long platformId,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("pageEvent") int pageEvent,
                                                                      @Query("pageCallback") String pageCallback);


    // 项目详情
    @POST("mis/me/report/getAuditRecord")
    Observable<ApiResponse<ProjectDetailInfo>> getProjectDetail(@Query("siteId") long siteId,
                                                                @Query("platformId") long platformId,
                                                                @Query("reportId") String reportId);

    // 全局入口
    @POST("mis/page/reportProject/brief")
    Observable<ApiResponse<ProjectReportInfo.EarlyProjectRecom>> getEarlyProjectBrief(@Query("siteId") long siteId,
                                                                                      @Query("platformId") long platformId);
}
