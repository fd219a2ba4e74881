/*
 * Overrides only requestDetail, so the inherited detail flow runs unchanged but fetches from the
 * report endpoint, using the inherited articleId as the report id.
 */
package com.ixratia.app.module.tabReference.reportDetail;

import com.ixratia.api.ApiClient;
import com.ixratia.app.entity.ArticleDetail;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.news.newsDetail.NewsDetailPresenter;

import rx.Observable;

/**
 * 研报详情：按 id 从研报接口取一篇研报，其余（拆成详情各行）与文章详情相同
 */
public class ReportDetailPresenter extends NewsDetailPresenter {

    @Override
    protected Observable<ApiResponse<ArticleDetail>> requestDetail() {
        return ApiClient.referenceAPI().getReportDetail(articleId);
    }
}
