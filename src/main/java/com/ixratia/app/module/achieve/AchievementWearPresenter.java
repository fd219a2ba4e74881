/*
 * Sends a wear request for the given type and tells the view when it succeeds. No response-code
 * filter is mapped in, so onSuccess follows any response the subscriber treats as a success. start
 * does nothing, so work begins only when getAchievementWear is called.
 */
package com.ixratia.app.module.achieve;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.ToastUtils;

public class AchievementWearPresenter extends BasePresenter<AchievementWearView> {

    public void getAchievementWear(String wearType){
        ApiFactory.getAchieveApi().getAchievementWear(1,1,wearType)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {

                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        getMvpView().onSuccess();
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean isServer) {
                        // Because super is not called, the only error feedback is a toast with the
                        // exception message.
                        ToastUtils.showMessage(ex.getMessage());
                    }
                });
    }


    @Override
    public void start() {

    }
}
