/*
 * start loads the first page right away. requestData picks the page (1 on refresh, otherwise page
 * + 1) and records it in page only when a response arrives through doOnNext, so a failed load-more
 * asks for the same page again. provideConverter then sets nextState from page and total_items.
 */
package com.ixratia.app.module.tabReference.reportDomainList;

import com.ixratia.api.ApiClient;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.ReportDomainData;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 一个研报栏目下的研报列表，按页加载（page/per_page），刷新回到第一页。
 */
public class ReportDomainPresenter extends IPageRefreshPresenter2<DataList<ReportDomainData>, ReportDomainData> {

    private static final int PAGE_SIZE = 20;
    private final String id;
    // 最近一次成功加载的页码
    private int page;

    public ReportDomainPresenter(String id) {
        this.id = id;
    }

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    protected Observable<ApiResponse<DataList<ReportDomainData>>> requestData(boolean isRefresh) {
        // After page 2 has loaded, load-more asks for page 3; a refresh always asks for page 1.
        final int requestPage = isRefresh ? 1 : page + 1;
        return ApiClient.referenceAPI().getReportDomainList(id, requestPage, PAGE_SIZE)
                .doOnNext(new Action1<ApiResponse<DataList<ReportDomainData>>>() {
                    @Override
                    public void call(ApiResponse<DataList<ReportDomainData>> response) {
                        page = requestPage;
                    }
                });
    }

    /**
     * With total_items 45, page 2 gives 40 < 45, so nextState is 1 (more pages). Page 3 gives 60,
     * so nextState is 0. Exactly 40 items end at page 2.
     */
    @Override
    protected List<ReportDomainData> provideConverter(DataList<ReportDomainData> list) {
        // 还有下一页：已取到的条数少于总数
        nextState = page * PAGE_SIZE < list.total_items ? 1 : 0;
        return list.items;
    }
}
