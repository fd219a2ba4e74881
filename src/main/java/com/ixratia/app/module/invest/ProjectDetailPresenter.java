/*
 * Loads a project's detail through the invest API and tells the ReportDetailActivity view which
 * page to show. It shows the detail when the response carries data with a report, an empty page
 * otherwise, and an error page on failure. The request runs on the schedulers set by
 * switchSchedulers, and the callbacks reach the view through getMvpView().
 */
package com.ixratia.app.module.invest;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.invest.ProjectDetailInfo;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class ProjectDetailPresenter extends BasePresenter<ReportDetailActivity> {

    @Override
    public void start() {
    }

    public void getProjectDetail(String reportId) {
        ApiFactory.getInvestApi()
                .getProjectDetail(1L, 1L, reportId).map(ResponseFilters.filterCode()).compose(RxSchedulers.<ApiResponse<ProjectDetailInfo>>switchSchedulers()).subscribe(new ApiSubscriber<ApiResponse<ProjectDetailInfo>>() {
            @Override
            protected void onHandleSuccess(ApiResponse<ProjectDetailInfo> apiResponse) {
                handleDetailResponse(apiResponse);
            }

            @Override
            protected void onHandleError(Throwable error, boolean isNetwork) {
                super.onHandleError(error, isNetwork);
                getMvpView().showErrorPage();
            }


            // Both data and data.report must be non-null before showDetail is called; a response
            // missing either counts as empty.
            protected void handleDetailResponse(ApiResponse<ProjectDetailInfo> apiResponse) {
                super.onHandleSuccess(apiResponse);
                if (apiResponse.data != null && apiResponse.data.report != null) {
                    getMvpView().showDetail(apiResponse.data);
                } else {
                    getMvpView().showEmptyPage();
                }
            }

        });
    }
}
