/*
 * Pages the early-project report list by cursor. requestData asks the invest API for 20 items per
 * page, and convertReport stores the next-page flag and cursor from each response before wrapping
 * every report as a TYPE_PROJECT CommonItem.
 */
package com.ixratia.app.module.invest;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.invest.ProjectReportInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class EarlyProjectSelectionListPresenter extends IPageRefreshPresenter2<ProjectReportInfo, CommonItem> {

    @Override
    protected List<CommonItem> provideConverter(ProjectReportInfo projectReportInfo) {
        return convertReport(projectReportInfo);
    }

    @Override
    protected Observable<ApiResponse<ProjectReportInfo>> requestData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts from an empty cursor with page type 0; a load-more sends page type
            // 1 with the cursor saved by the last convertReport.
            cursor = "";
        }
        int pageType = isRefresh ? 0 : 1;
        return ApiFactory.getInvestApi().getReportProjectList(1L, 1L, 20, pageType, cursor);
    }

    protected List<CommonItem> convertReport(ProjectReportInfo info) {
        nextState = info.hasNextPage;
        cursor = info.pageCallback;
        return buildCommonItems(info.itemList);
    }

    private List<CommonItem> buildCommonItems(List<ProjectReportInfo.ProjectReport> list) {
        if (StringUtils.notEmpty(list)) {
            List<CommonItem> result = new ArrayList<>();
            CommonItem item;
            for (ProjectReportInfo.ProjectReport report : list) {
                item = new CommonItem();
                item.object = report;
                item.type = EarlyProjectSelectionListAdapter.TYPE_PROJECT;
                result.add(item);
            }
            return result;
        }
        // The result is null, not an empty list, when StringUtils.notEmpty rejects the item list.
        return null;
    }

}
