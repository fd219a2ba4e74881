/*
 * Binds, unbinds and fetches WeChat and Weibo links for the signed-in user. The public entry
 * points funnel into bindAccount or unbindAccount. These read the user id from UserManager, pick
 * the API call by type, filter the response and switch schedulers. On success the cached binding
 * in UserManager is updated before the view is told. Bind and unbind both report through
 * bindSuccess and bindFailure, where the boolean is true for bind and false for unbind. Both show
 * the loading dialog first and hide it on either outcome; getBindInfo shows none.
 */
package com.ixratia.app.module.account_manage.binding;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.entity.base.ApiResponse;

import rx.Observable;

public class AccountBindPresenter extends BasePresenter<AccountBindMvpView> {
    /**
     * Type codes passed to the view callbacks. They equal the literal cases 1 and 2 in the switch
     * statements below, so the two must change together.
     */
    public static final int TYPE_WEIBO = 1;
    public static final int TYPE_WECHAT = 2;

    public static final int STATE_BOUND = 1;
    public static final int STATE_UNBOUND = 2;
    private int bindCode;


    @Override
    public void start() {
    }

    public void bindWeChat(String code, int bindCode) {
        this.bindCode = bindCode;
        bindAccount(2, code, null);
    }

    public void bindWeibo(String weiboToken, String uid) {
        bindAccount(1, weiboToken, uid);
    }

    /**
     * Called only from bindWeChat with 2 and from bindWeibo with 1, so the default branch is not
     * reached from here. For Weibo, code carries the token and uid the Weibo user id; WeChat sends
     * no uid. The subscriber captures type to route the result.
     */
    private void bindAccount(int type, String code, String uid) {
        getMvpView().showLoadingDialog(true);
        String userId = UserManager.getInstance().getUserId();
        Observable observable;
        switch (type) {
            case 1:
                observable = ApiFactory.getAccountAPI().bindWeibo(userId, uid, "YOUR_WEIBO_APP_KEY", code);
                break;
            case 2:
                observable = ApiFactory.getAccountAPI().bindWeChat(userId, "YOUR_WECHAT_APP_ID", code);
                break;
            default:
                return;
        }
        // filterData unwraps the response payload, which the subscriber casts to UserBindInfo.
        observable
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleBindResult((UserBindInfo) o);
                    }

                    // Caches the new binding in UserManager before notifying the view, so a view
                    // reading UserManager inside bindSuccess sees it. For WeChat,
                    // loginXiaoETAfterBindWeChat runs before the dialog is hidden.
                    protected void handleBindResult(UserBindInfo info) {
                        if (type == TYPE_WECHAT) {
                            UserManager.getInstance().updateWeChat(info.bindWechat);
                            getMvpView().loginXiaoETAfterBindWeChat();
                        } else {
                            UserManager.getInstance().updateWeibo(info.bindWeibo);
                        }
                        getMvpView().showLoadingDialog(false);
                        getMvpView().bindSuccess(type, true);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().showLoadingDialog(false);
                        getMvpView().bindFailure(type, true);
                    }
                });
    }

    public void unBindWeChat() {
        unbindAccount(TYPE_WECHAT);
    }

    public void unBindWeibo() {
        unbindAccount(TYPE_WEIBO);
    }

    /**
     * Mirrors bindAccount for removal, with type 1 for Weibo and 2 for WeChat. It uses filterCode
     * instead of filterData, so success yields the ApiResponse itself with no binding payload.
     */
    private void unbindAccount(int type) {
        getMvpView().showLoadingDialog(true);
        String userId = UserManager.getInstance().getUserId();
        Observable observable;
        switch (type) {
            case 1:
                observable = ApiFactory.getAccountAPI().unBindWeibo(userId);
                break;
            case 2:
                observable = ApiFactory.getAccountAPI().unBindWeChat(userId);
                break;
            default:
                return;
        }
        observable.map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleUnbindResult((ApiResponse) o);
                    }

                    // Clears the cached binding by storing null, then reports bindSuccess with
                    // isBind false. Here the dialog is hidden first, unlike the bind path.
                    protected void handleUnbindResult(ApiResponse response) {
                        getMvpView().showLoadingDialog(false);
                        if (type == TYPE_WECHAT) {
                            UserManager.getInstance().updateWeChat(null);
                        } else {
                            UserManager.getInstance().updateWeibo(null);
                        }
                        getMvpView().bindSuccess(type, false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().showLoadingDialog(false);
                        getMvpView().bindFailure(type, false);
                    }
                });
    }

    /**
     * Refreshes binding info with no loading dialog and no onHandleError override. Failures fall
     * to ApiSubscriber's default handling, and the view is not told.
     */
    public void getBindInfo() {
        ApiFactory
                .getAccountAPI()
                .getUserBindInfo(UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleBindInfo((UserBindInfo) o);
                    }

                    protected void handleBindInfo(UserBindInfo info) {
                        getMvpView().updateAccountInfo(info);
                    }
                });
    }
}
