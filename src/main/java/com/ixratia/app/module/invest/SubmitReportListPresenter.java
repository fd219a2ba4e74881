/*
 * Pages through the user's submitted reports for SubmitReportListFragment. requestData asks for
 * the first page on refresh and for the next page otherwise, sending the pageCallback cursor saved
 * from the previous response. convertReports wraps each report in a type 2 CommonItem and records
 * hasNextPage in nextState for the base paging logic.
 */
package com.ixratia.app.module.invest;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SubmitReportListPresenter extends IPageRefreshPresenter2<InvestReportListInfo, CommonItem> {

    /**
     * Cursor from the last response. It is reset to empty on refresh so the request starts from
     * the beginning.
     */
    private String pageCallback;

    @Override
    protected Observable<ApiResponse<InvestReportListInfo>> requestData(boolean isRefresh) {
        int isNextPage = 0;
        // Example: a refresh sends isNextPage 0 with an empty cursor; the next load-more sends 1
        // with the cursor from that refresh's response.
        if (isRefresh) {
            pageCallback = "";
        } else {
            isNextPage = 1;
        }
        return ApiFactory.getInvestApi().getSubmitReportList(1, 1, 20, isNextPage, pageCallback);
    }

    @Override
    protected List<CommonItem> provideConverter(InvestReportListInfo object) {
        return convertReports(object);
    }

    protected List<CommonItem> convertReports(InvestReportListInfo report) {
        // Both paging values are taken from every response, even one with no reports, so paging
        // always follows the latest page.
        nextState = report.hasNextPage;
        pageCallback = report.pageCallback;
        List<CommonItem> commonList = new ArrayList<>();
        // A null or empty reportList yields an empty list rather than an error.
        if (StringUtils.notEmpty(report.reportList)) {
            for (InvestReportListInfo.InvestReport reports : report.reportList) {
                CommonItem commonItem = new CommonItem();
                commonItem.object = reports;
                commonItem.type = 2;
                commonList.add(commonItem);
            }
        }
        return commonList;
    }
}
