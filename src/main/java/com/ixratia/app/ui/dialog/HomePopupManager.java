/*
 * Fetches home-screen popup data from the home API and reports popup events, through one shared,
 * lazily created instance. Each request runs the response through a ResponseFilters step, switches
 * threads with RxSchedulers and subscribes with an ApiSubscriber that turns off error toasts. The
 * forced-update check passes the first forced-update entry's text and URL to its listener. popup()
 * waits until the main thread is idle, requests the general popup list and hands it to a
 * PopupDialogListener. The empty flag starts true and is cleared once a general popup response
 * arrives.
 */
package com.ixratia.app.ui.dialog;

import android.os.Looper;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.ui.dialog.inter.PopupDialogListener;
import com.ixratia.app.utils.StringUtils;

/**
 * <b>描述:</b>首页弹框数据请求与上报
 */
public class HomePopupManager {

    /**
     * Created on the first getInstance call and kept after that.
     */
    private static HomePopupManager instance;
    /**
     * True until requestPopupDialogs gets a successful response, whether or not that response
     * holds any popups; read through isEmpty.
     */
    private boolean empty = true;

    private HomePopupManager() {
    }

    public static HomePopupManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (HomePopupManager.class) {
                if (instance == null) {
                    instance = new HomePopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否需要强制更新弹出框
     */
    public void checkHasForceUpdateAndShow(PopupDialogListener.ForceUpdateListener listener) {
        // Failures show no toast because isShowToast returns false for every error.
        ApiFactory.homeApi().update(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<PopupInfo.PopupInfoList>() {

                    @Override
                    protected void onHandleSuccess(PopupInfo.PopupInfoList popupInfoList) {
                        handlePopupList(popupInfoList);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    // Takes only the first entry typed "app_update_force" and ignores later ones;
                    // nothing happens when none is found, when its popupMaterial is null or when
                    // the listener is null.
                    protected void handlePopupList(PopupInfo.PopupInfoList popupInfoList) {
                        PopupInfo forceUpdatePopupInfo = null;
                        if (StringUtils.notEmpty(popupInfoList.popupList)) {
                            for (PopupInfo popupInfo : popupInfoList.popupList) {
                                if ("app_update_force".equals(popupInfo.popupType)) {
                                    forceUpdatePopupInfo = popupInfo;
                                    break;
                                }
                            }
                        }
                        if (forceUpdatePopupInfo != null && forceUpdatePopupInfo.popupMaterial != null) {
                            if (listener != null) {
                                listener.onShowForceUpdateDialog(forceUpdatePopupInfo.popupMaterial.content,
                                        forceUpdatePopupInfo.popupMaterial.url);
                            }
                        }
                    }
                });

    }

    /**
     * 上报打点信息
     *
     * @param actionType 弹框类型
     */
    public void record(String actionType) {
        // retry(3) resubscribes up to three more times after an error, so a failing report is
        // tried at most four times before the error reaches the subscriber.
        ApiFactory.homeApi()
                .record(1, 1, actionType)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .retry(3)
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * 添加弹窗，只在闲置的时候处理
     */
    public void popup(PopupDialogListener listener) {
        //闲置的时候请求弹窗
        Looper.myQueue().addIdleHandler(() -> requestPopupDialogs(listener));
    }

    /**
     * 请求弹框数据
     */
    private boolean requestPopupDialogs(PopupDialogListener listener) {
        // A null listener makes no request, and the handler is still removed by returning false.
        if (listener == null) {
            return false;
        }
        // The request is only started here; its result arrives later, after this method has
        // already returned.
        ApiFactory.homeApi().popup(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<PopupInfo.PopupInfoList>() {
                    @Override
                    protected void onHandleSuccess(PopupInfo.PopupInfoList popupInfoList) {
                        handleDialogList(popupInfoList);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    // empty is cleared before the list check, so a response with an empty list
                    // still makes isEmpty false, while the listener is called only when the list
                    // has entries.
                    protected void handleDialogList(PopupInfo.PopupInfoList popupInfoList) {
                        empty = false;
                        if (StringUtils.notEmpty(popupInfoList.popupList)) {
                            listener.onShowDialogs(popupInfoList.popupList);
                        }
                    }
                });
        // Returning false tells the MessageQueue to drop this idle handler, so each popup() call
        // triggers exactly one request at the next idle moment.
        return false;
    }

    public boolean isEmpty() {
        return empty;
    }
}
