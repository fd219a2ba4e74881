/*
 * Drives the push-notification settings screen: start loads the current settings, and each setter
 * sends one change to the push API and reports the result back to the PushSettingView. Every
 * request passes the constants 1, 1 as its first two arguments, turns booleans into 1 or 0, and
 * goes through switchSchedulers bound to this presenter before subscribing. Most setters call the
 * view on both success and failure with the state that was asked for, so the view can keep or roll
 * back its switch. The getter and the frequency setter call the view only on success.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.PushSettingInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

class PushSettingPresenter extends BasePresenter<PushSettingView> {

    @Override
    public void start() {
        // The presenter's start is the only place here that triggers the initial fetch of
        // settings.
        getPushSettingInfo();
    }

    /**
     * 获取推送设置信息
     */
    public void getPushSettingInfo() {
        // filterData maps the response to its PushSettingInfo payload before the scheduler switch,
        // and the view's loading indicator is dismissed through the chain; on failure
        // onHandleError is empty, so the view is not told and keeps whatever it already shows.
        ApiFactory.getPushApi().getPushSettingInfo(1, 1).map(ResponseFilters.filterData())
            .compose(RxSchedulers.switchSchedulers(this))
            .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
            .subscribe(new ApiSubscriber<PushSettingInfo>() {
                @Override
                protected void onHandleSuccess(PushSettingInfo info) {
                    getMvpView().showPushSettingInfo(info);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                }
            });
    }

    /**
     * 设置app推送
     */
    public void setAppPush(Boolean appEnable, Boolean pushState) {
        // When the app-level switch is explicitly false and the caller asks to turn push on, this
        // shows the net-error string as a toast and returns with no request and no view callback;
        // a null pushState skips this check.
        if (Boolean.FALSE.equals(appEnable) && pushState != null && pushState) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.error_view_net));
            return;
        }
        // Each Boolean is sent as a nullable Integer: null stays null, true becomes 1, false
        // becomes 0. pushState is passed before appEnable, so setAppPush(true, false) sends (1, 1,
        // 0, 1).
        ApiFactory.getPushApi()
            .setAppPush(1, 1, pushState == null ? null : pushState ? 1 : 0, appEnable == null ? null : appEnable ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    // The view gets back the pushState that was requested, not a value read from
                    // the response, here and in the error callback.
                    getMvpView().onAppPushSetting(true, pushState);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    getMvpView().onAppPushSetting(false, pushState);
                }

                // Overridden to answer true for every error; the getter and the last three setters
                // keep the base ApiSubscriber answer.
                @Override
                protected boolean isShowToast(Throwable e) {
                    return true;
                }
            });
    }

    /**
     * 修改推送频率
     */
    public void setPusnFreq(int freq) {
        // freq is passed through unchecked, and the view learns the new value only after the
        // server accepts it.
        ApiFactory.getPushApi().setPushFreq(1, 1, freq)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    getMvpView().onPushFreqSetting(freq);
                }

                // The view is not called on failure, so any change it made to its UI before the
                // reply stays as it is.
                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                }

                @Override
                protected boolean isShowToast(Throwable e) {
                    return true;
                }
            });
    }


    /**
     * 设置关注更新推送
     */
    public void setPushFollowUpdate(boolean newState) {
        // newState becomes 1 or 0, and the view receives (succeeded, newState) from both
        // callbacks, the same shape as the other toggles.
        ApiFactory.getPushApi().setPushFollowUpdate(1, 1, newState ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    getMvpView().onFollowUpdateSetting(true, newState);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    getMvpView().onFollowUpdateSetting(false, newState);
                }

                @Override
                protected boolean isShowToast(Throwable e) {
                    return true;
                }
            });
    }

    /**
     * 设置新评论推送
     */
    public void setPushNewCommment(boolean newState) {
        ApiFactory.getPushApi().setPushNewCommment(1, 1, newState ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    getMvpView().onNewCommmentSetting(true, newState);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    getMvpView().onNewCommmentSetting(false, newState);
                }

                @Override
                protected boolean isShowToast(Throwable e) {
                    return true;
                }
            });
    }


    /**
     * 设置评论回复推送
     */
    public void setPushCommentReply(boolean newState) {
        ApiFactory.getPushApi().setCommentReply(1, 1, newState ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    getMvpView().onCommentReplySetting(true, newState);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    getMvpView().onCommentReplySetting(false, newState);
                }

                @Override
                protected boolean isShowToast(Throwable e) {
                    return true;
                }
            });
    }


    /**
     * 设置关注的作者的推送
     */
    public void setPushFollowUser(long uid, boolean newState) {
        // uid selects which followed author the toggle applies to and is echoed back to the view;
        // the callback order here is (uid, newState, succeeded), unlike the (succeeded, state)
        // order of the other toggles.
        ApiFactory.getPushApi().setFollowUser(1, 1, uid, newState ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    getMvpView().onFollowAuthorSetting(uid, newState, true);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    getMvpView().onFollowAuthorSetting(uid, newState, false);
                }

                @Override
                protected boolean isShowToast(Throwable e) {
                    return true;
                }
            });
    }

    public void setPushSettingPushInterest(boolean on) {
        ApiFactory.getPushApi().setPushSettingPushInterest(1, 1, on ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    // The base handler runs first, then success is checked again: only a non-null
                    // response with code 0 counts, and anything else goes to the error callback
                    // with the requested state.
                    super.onHandleSuccess(data);
                    if (data != null && data.code == 0) {
                        getMvpView().onSetPushSettingPushInterestSuccess(on);
                    } else {
                        getMvpView().onSetPushSettingPushInterestError(on);
                    }
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    // super runs before the view is told of the failure, so the base ApiSubscriber
                    // handling happens first.
                    super.onHandleError(e, netError);
                    getMvpView().onSetPushSettingPushInterestError(on);
                }
            });
    }

    public void setPushFlash(boolean on) {
        ApiFactory.getPushApi().setNewsflashSubscr(1, 1, on ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    super.onHandleSuccess(data);
                    // The success flag comes from the response code, so a reply with a non-zero
                    // code that reaches here reports failure with the requested state.
                    getMvpView().onPushFlashSetting(data != null && data.code == 0, on);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    super.onHandleError(e, netError);
                    getMvpView().onPushFlashSetting(false, on);
                }
            });
    }


    public void setPushColumn(boolean on) {
        ApiFactory.getPushApi().setColumnSubscribe(1, 1, on ? 1 : 0)
            .compose(RxSchedulers.switchSchedulers(this))
            .map(ResponseFilters.filterCode())
            .subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                protected void onHandleSuccess(ApiResponse data) {
                    super.onHandleSuccess(data);
                    // Same rule as the flash toggle: success means a non-null response with code
                    // 0, and errors always report false with the requested state.
                    getMvpView().onPushColumnSetting(data != null && data.code == 0, on);
                }

                @Override
                protected void onHandleError(Throwable e, boolean netError) {
                    super.onHandleError(e, netError);
                    getMvpView().onPushColumnSetting(false, on);
                }
            });
    }
}
