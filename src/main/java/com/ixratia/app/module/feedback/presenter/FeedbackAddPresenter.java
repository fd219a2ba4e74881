package com.ixratia.app.module.feedback.presenter;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.feedback.FeedbackAddInitInfo;
import com.ixratia.app.module.feedback.FeedbackAddView;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

/**
 * Loads the initial data for the add-feedback screen and submits new feedback.
 */
public class FeedbackAddPresenter extends BasePresenter<FeedbackAddView> {
    @Override
    public void start() {
        ApiFactory.getFeedbackApi().feedbackAddInit().map(ResponseFilters.filterCode()).compose(RxSchedulers.switchSchedulers()).subscribe(
                new ApiSubscriber<ApiResponse<FeedbackAddInitInfo>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<FeedbackAddInitInfo> data) {
                        handleAddInitResponse(data);
                    }

                    protected void handleAddInitResponse(ApiResponse<FeedbackAddInitInfo> data) {
                        // A success with a null body is sent to the view as addInit(null), as on
                        // the error path, so the view must treat null as a failed load.
                        if (data == null || data.data == null) {
                            getMvpView().addInit(null);
                            return;
                        }
                        getMvpView().addInit(data.data);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        getMvpView().addInit(null);
                    }
                });
    }


    /**
     * On success, only commitSuccess is called and the response body is ignored. On failure, the
     * exception message is shown as a toast and the view's commitFail is called.
     */
    public void feedbackCommit(int type, String title, String contact, String filed) {
        ApiFactory.getFeedbackApi().feedbackAdd(type, title, contact, filed)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse data) {
                        handleCommitResponse(data);
                    }

                    protected void handleCommitResponse(ApiResponse data) {
                        getMvpView().commitSuccess();
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        ToastUtils.showMessage(e.getMessage());
                        getMvpView().commitFail();
                    }
                });
    }


}
