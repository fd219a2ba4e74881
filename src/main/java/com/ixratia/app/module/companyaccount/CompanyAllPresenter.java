/*
 * Loads the industry and city filter options for the all-companies page when start() runs. It
 * unwraps the response data and passes the resulting CompanyInitInfo to the attached view.
 */
package com.ixratia.app.module.companyaccount;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.CompanyInitInfo;

/**
 * 全部企业页：加载行业和地区筛选项（mis/page/company/init）
 */
public class CompanyAllPresenter extends BasePresenter<CompanyView> {

    @Override
    public void start() {
        getCompanyInit();
    }

    public void getCompanyInit() {
        // The request goes through filterData to unwrap the payload and then switchSchedulers with
        // this presenter, before an ApiSubscriber receives it.
        ApiFactory.getCompanyAccountApi()
                .getCompanyInit(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<CompanyInitInfo>() {
                    @Override
                    protected void onHandleSuccess(CompanyInitInfo data) {
                        // The view may have detached while the request was in flight; the result
                        // is then dropped.
                        if (getMvpView() != null) {
                            getMvpView().onGetCompanyInfo(data);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        // 筛选项加载失败不打扰用户，列表照常显示
                        return false;
                    }
                });
    }
}
