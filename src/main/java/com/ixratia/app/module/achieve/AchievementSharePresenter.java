/*
 * Loads share information for one achievement and reports it to the view with a success flag.
 * start fetches only when the constructor was given a positive id. The no-argument constructor
 * leaves the id at 0, so with it nothing loads until getAchievementShareInfo is called directly. A
 * success with data sends the data and true, and an error sends null and false after the base
 * error handling. A success with null data sends nothing.
 */
package com.ixratia.app.module.achieve;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AchievementShareInfo;
import com.ixratia.app.entity.base.ApiResponse;

public class AchievementSharePresenter extends BasePresenter<AchievementShareView> {

    private long achievementId;

    public AchievementSharePresenter(long achievementId) {
        this.achievementId = achievementId;
    }

    public AchievementSharePresenter() {
    }

    @Override
    public void start() {
        if (achievementId > 0) {
            getAchievementShareInfo(achievementId);
        }
    }

    /**
     * The parameter shadows the field, and the field is not updated, so a later start still uses
     * the constructor's id.
     */
    public void getAchievementShareInfo(long achievementId) {
        ApiFactory.userAPI()
                .achievementShareInit(1L, 1L, achievementId)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse<AchievementShareInfo>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<AchievementShareInfo> response) {
                        if (response.data != null) {
                            getMvpView().showAchievementShareInfo(response.data, true);

                        }
                    }

                    @Override
                    protected void onHandleError(Throwable ex, boolean isServer) {
                        super.onHandleError(ex, isServer);
                        getMvpView().showAchievementShareInfo(null, false);
                    }
                });
    }
}
