/*
 * Sends a nickname change for the current user and reports the server reply, or the failure, to a
 * RequestCallback view.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.ui.callback.RequestCallback;
import com.ixratia.core.rx.ApiSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNamePresenter extends BasePresenter<RequestCallback> {

    /**
     * Code given to onFailure for every error that reaches onHandleError, separate from any code
     * the server returns.
     */
    public static final int errorCode = -1;

    @Override
    public void start() {
    }

    /**
     * Only the nickname argument is filled, and every other updateUserInfo argument is null. No
     * response filter is applied, so onSuccess gets the server's data, code and msg as they are,
     * and the view has to check the code itself.
     */
    public void updateNickName(String value) {
        ApiFactory.getAccountAPI()
                .updateUserInfo(UserManager.getInstance().getUserId(), value, null, null, null, null, null, null, null,
                        null, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        handleResponse((ApiResponse) response);
                    }

                    protected void handleResponse(ApiResponse response) {
                        super.onHandleSuccess(response);
                        getMvpView().onSuccess(response.data, response.code, response.msg);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWork) {
                        super.onHandleError(throwable, isNetWork);
                        getMvpView().onFailure(throwable.getMessage(), errorCode);
                    }
                });
    }


}
