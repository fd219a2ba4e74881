/*
 * Pages through the columns in the same way as ReportDomainPresenter: the requested page is
 * recorded only when a response arrives, and nextState comes from page and total_items.
 * provideConverter then fills title, date and isNew on each column in place and returns the same
 * list, so the rows already carry their display text when bound.
 */
package com.ixratia.app.module.tabReference.reportList;

import com.ixratia.api.ApiClient;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.ResearchReportData;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.utils.DateFormatUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 研报栏目列表。每个栏目显示最新一篇研报的标题和日期；最新一篇的发布时间与读过时记下的
 * （ResearchReportListFragment 打开栏目时存入 "read"）不同即为有更新；还没有研报的栏目显示“即将发布”。
 */
public class ResearchReportPresenter extends IPageRefreshPresenter2<DataList<ResearchReportData>, ResearchReportData> {

    private static final int PAGE_SIZE = 20;
    // 最近一次成功加载的页码
    private int page;

    @Override
    public void start() {
        super.start();
        onRefresh();
    }

    @Override
    protected Observable<ApiResponse<DataList<ResearchReportData>>> requestData(boolean isRefresh) {
        final int requestPage = isRefresh ? 1 : page + 1;
        return ApiClient.referenceAPI().getResearchReports(requestPage, PAGE_SIZE)
                .doOnNext(new Action1<ApiResponse<DataList<ResearchReportData>>>() {
                    @Override
                    public void call(ApiResponse<DataList<ResearchReportData>> response) {
                        page = requestPage;
                    }
                });
    }

    @Override
    protected List<ResearchReportData> provideConverter(DataList<ResearchReportData> list) {
        // With 20 per page and total_items 20, page 1 gives 20 < 20, which is false, so there is
        // no further page.
        nextState = page * PAGE_SIZE < list.total_items ? 1 : 0;
        for (ResearchReportData data : list.items) {
            ResearchReportData.ResearchReport latest = data.research_report;
            // A column without a report gets the publish_coming_to string and isNew false, and it
            // keeps whatever date it already had.
            if (latest == null) {
                data.title = ResourceUtils.getString(R.string.publish_coming_to);
                data.isNew = false;
            } else {
                data.title = latest.title;
                data.date = DateFormatUtils.getAccurateTime(latest.published_at);
                // The value stored under the column id is compared as text with the formatted
                // date, so any difference, not only a later time, marks the column as new.
                data.isNew = !data.date.equals(SharedPrefs.get(SharedPrefs.READ).get(data.id, ""));
            }
        }
        return list.items;
    }
}
