/*
 * Loads the data for the personal tab and decides where the investment report entry leads.
 * getNavMe and reportQuestNavme call the same navMe endpoint for different ends. getNavMe stores
 * the returned user in UserManager and refreshes the view. reportQuestNavme only reads whether the
 * user has a report, then opens either the submitted report list or the web report page.
 * getNavMeRecom fetches the banner and the follow, collect and browse counts on its own. All three
 * requests show no error toast.
 */
package com.ixratia.app.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MeRecomInfo;
import com.ixratia.app.entity.UserMeInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.invest.InvestReportActions;
import com.ixratia.app.module.invest.SubmitReportListFragment;
import com.ixratia.app.ui.callback.UserInfoView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class MePresenter extends BasePresenter<UserInfoView> {

    @Override
    public void start() {
    }

    /**
     * filterCode keeps the ApiResponse wrapper, hence the cast below. A missing banner or a failed
     * request sends null so the view can clear the banner. Counts are updated only when data is
     * present.
     */
    public void getNavMeRecom() {
        ApiFactory.getPersonalJavaApi()
                .meRecom(1, 1)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        handleRecomResponse((ApiResponse<MeRecomInfo>) response);
                    }

                    protected void handleRecomResponse(ApiResponse<MeRecomInfo> response) {
                        MeRecomInfo recomInfo = response.data;
                        if (recomInfo != null && recomInfo.banner != null) {
                            getMvpView().onShowOperBanner(recomInfo.banner);
                        } else {
                            getMvpView().onShowOperBanner(null);
                        }
                        if (recomInfo != null) {
                            getMvpView().onShowCount(recomInfo.getFollowCount(), recomInfo.getCollectCount(),
                                    recomInfo.getBrowseCount());
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWork) {
                        getMvpView().onShowOperBanner(null);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }


    /* 获取用户信息 */
    public void getNavMe() {
        // Without a logged-in user id nothing is requested and the view is left unchanged.
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) return;
        ApiFactory.getPersonalJavaApi()
                .navMe(1, 1, userId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        handleUserMe((UserMeInfo) response);
                    }

                    protected void handleUserMe(UserMeInfo userMeInfo) {
                        if (userMeInfo.user != null) {
                            // Saved before onShowUserInfo, which takes no arguments, so anything
                            // the view reads from UserManager is already updated.
                            UserManager.getInstance().saveUserInfo(userMeInfo.user);
                            getMvpView().onShowUserInfo();
                        }
                        if (userMeInfo.signIn != null) {
                            getMvpView().onShowSignInfo(userMeInfo.signIn);
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }


    /**
     * 查询用户是否写过报告
     *
     * @param context  传入Activity的context
     */
    public void reportQuestNavme(Context context) {
        // Same request as getNavMe, but the result is not saved; the callback keeps the context
        // until the response arrives and uses it to open the page.
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) return;
        ApiFactory.getPersonalJavaApi()
                .navMe(1, 1, userId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        handleUserMe((UserMeInfo) response);
                    }

                    protected void handleUserMe(UserMeInfo userMeInfo) {
                        if (userMeInfo.user != null) {
                            showReportPage(context, userMeInfo.user.getHasReport());
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * When ResourceUtils.hasBoolean treats hasReport as true, the submitted report list opens;
     * otherwise the web report page opens. A null context opens nothing.
     */
    private void showReportPage(Context context, int hasReport) {
        if (context == null) return;
        if (ResourceUtils.hasBoolean(hasReport)) {
            SubmitReportListFragment.start(context);
        } else {
            InvestReportActions.toWebReportPage(context);
        }
    }
}
