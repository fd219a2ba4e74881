/*
 * Loads one circle's details when start is called. The result becomes a ShareCardInfo for the
 * view, and the circle status is also sent on its own. The presenter can also ask whether the
 * current user is forbidden and report the answer to the view together with a key the caller
 * supplies. onRefresh does nothing, so circle info is requested only through start.
 */
package com.ixratia.app.module.circle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.CircleInfo;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

public class CircleDetailPresenter extends BasePresenter<CircleView> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so one value is shared by every instance.
     */
    public static boolean enabled;

    private String circleId;

    public CircleDetailPresenter(String circleId) {
        this.circleId = circleId;
    }

    private void loadCircleInfo() {
        // With an empty circle id nothing is requested and the view is not updated.
        if (StringUtils.isEmpty(circleId)) {
            return;
        }
        ApiFactory.circleApi().circleInfo(1, 1, circleId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<CircleInfo>() {

                    @Override
                    protected void onHandleSuccess(CircleInfo circleInfo) {
                        handleCircleInfo(circleInfo);
                    }

                    protected void handleCircleInfo(CircleInfo circleInfo) {
                        super.onHandleSuccess(circleInfo);
                        // A null result leaves the view untouched; only a non-null one is mapped
                        // field by field into the card.
                        if (circleInfo != null) {
                            ShareCardInfo shareCardInfo = new ShareCardInfo.ShareCardInfoBuilder()
                                    .itemId(circleInfo.itemId)
                                    .itemName(circleInfo.itemName)
                                    .headUrl(circleInfo.headUrl)
                                    .activeNum(circleInfo.activeNum)
                                    .detail(circleInfo.detail)
                                    .status(circleInfo.status)
                                    .hasChoice(circleInfo.hasChoice)
                                    .build();
                            getMvpView().showCircleInfo(shareCardInfo);
                            // The status goes out twice: once inside the card and once through
                            // this separate view call.
                            getMvpView().setCircleStatus(circleInfo.status);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNet) {
                        super.onHandleError(throwable, isNet);
                        // The loading indicator is hidden on any error, but the error view and
                        // toast appear only when the view is a CircleDetailActivity.
                        getMvpView().showLoadingIndicator(false);
                        if (getMvpView() instanceof CircleDetailActivity) {
                            ((CircleDetailActivity)getMvpView()).showErrorShortContent(throwable != null ? throwable.getMessage() : ResourceUtils.getString(R.string.error_view_data), 1);
                            ToastUtils.showMessage(throwable != null ? throwable.getMessage() : ResourceUtils.getString(R.string.error_view_data));
                        }
                    }


                });
    }

    @Override
    public void onRefresh() {
    }


    @Override
    public void start() {
        loadCircleInfo();
    }

    /**
     * The key is passed back unchanged to both view callbacks, so the view can tell which action
     * asked. needDialog decides only whether the loading-dialog transformer wraps the request.
     */
    public void isForbid(final String key, boolean needDialog) {
        if (needDialog) {
            ApiFactory.userAPI().isUserForbid(UserManager.getInstance().getUserId())
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .compose(RxSchedulers.showAndDismissLoadingDialog((LoadingView) getMvpView()))
                    .subscribe(new ApiSubscriber<UserForbid>() {
                        @Override
                        protected void onHandleSuccess(UserForbid userForbid) {
                            handleForbid(userForbid);
                        }

                        protected void handleForbid(UserForbid forbid) {
                            getMvpView().getForbidInfoSuccess(key, forbid);
                        }

                        // Unlike loadCircleInfo, super.onHandleError is not called here, so the
                        // view's callback alone handles the failure.
                        @Override
                        protected void onHandleError(Throwable throwable, boolean isNet) {
                            getMvpView().getForbidInfoError(key, throwable.getMessage());
                        }
                    });
        } else {
            // The same request for the current user's id, without the dialog, reporting through
            // the same two view callbacks.
            ApiFactory.userAPI().isUserForbid(UserManager.getInstance().getUserId())
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<UserForbid>() {
                        @Override
                        protected void onHandleSuccess(UserForbid userForbid) {
                            handleForbid(userForbid);
                        }

                        protected void handleForbid(UserForbid forbid) {
                            getMvpView().getForbidInfoSuccess(key, forbid);
                        }

                        @Override
                        protected void onHandleError(Throwable throwable, boolean isNet) {
                            getMvpView().getForbidInfoError(key, throwable.getMessage());
                        }
                    });
        }
    }
}
