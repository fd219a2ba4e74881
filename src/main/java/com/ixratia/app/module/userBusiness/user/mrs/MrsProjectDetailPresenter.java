/*
 * Fetches one project's MrsInfo by its numeric id and drives MrsProjectDetailView. On success the
 * view gets the data and the shade is hidden. On a bad id or a failed request the shade shows with
 * the back flag set.
 */
package com.ixratia.app.module.userBusiness.user.mrs;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MrsInfo;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.RxSchedulers;

/**
 * Loads one project's details for MrsProjectDetailActivity.
 */
public class MrsProjectDetailPresenter extends BasePresenter<MrsProjectDetailView> {

    private final String projectId;

    MrsProjectDetailPresenter(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void start() {
        // Long.parseLong runs only after this check passes. Otherwise no request is made, and the
        // shade shows with no data and the back flag set.
        if (!StringUtils.isNumberNotLt0(projectId)) {
            getMvpView().setShadeView(false, true);
            return;
        }
        ApiFactory.getPersonalJavaApi().getMrsProjectDetail(Long.parseLong(projectId))
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<MrsInfo>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(MrsInfo data) {
                        // The data is set before the shade is hidden, so the view has content when
                        // the shade goes.
                        getMvpView().setData(data);
                        getMvpView().setShadeView(false, false);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        // Keeps the back flag and passes the throwable's message, which may be
                        // null, as the shade text.
                        getMvpView().setShadeView(false, true, t.getMessage());
                    }
                });
    }
}
