/*
 * Decides whether to prompt the logged-in user to complete their profile, and shows that prompt.
 * checkImproveUserDataDialog reads a per-user boolean from the SharedPrefs store named by
 * IMPROVE_DATA_KEY and asks the server only when that flag is false. When the server returns a
 * popup value of 1, it calls showImproveDialog, which finds the top AppCompatActivity through
 * ActivityManager and hands the dialog to PopupDialogManager.
 */
package com.ixratia.app.module.userBusiness.user;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.user.CompleteUserData;
import com.ixratia.app.ui.dialog.PopupDialogManager;

/**
 * <p>
 * 完善资料弹窗逻辑助手
 */

public class ImproveDataDialogHelper {

    /**
     * Name of the SharedPrefs store; entries inside it are keyed by user id.
     */
    public static final String IMPROVE_DATA_KEY = "SHOW_IMPROVE_DATA";

    public static void checkImproveUserDataDialog() {
        if (UserManager.getInstance().isLogin()) {
            String userId = UserManager.getInstance().getUserId();
            // A missing entry reads as false, so a user with no stored value is checked against
            // the server.
            boolean showImproveDialog = SharedPrefs.get(IMPROVE_DATA_KEY).get(userId, false);
            if (!showImproveDialog) {
                ApiFactory.userAPI().isShouldToCompleteUserData(1, 1, UserManager.getInstance().getUserId())
                        .map(ResponseFilters.filterData())
                        .compose(RxSchedulers.switchSchedulers())
                        .subscribe(new ApiSubscriber<CompleteUserData>() {
                            @Override
                            protected void onHandleSuccess(CompleteUserData data) {
                                super.onHandleSuccess(data);
                                if (data.popup == 1) {
                                    showImproveDialog();
                                }
                            }
                        });
            }
        }
    }

    private static void showImproveDialog() {
        Activity topActivity = ActivityManager.get().getTopActivity();
        if (topActivity instanceof AppCompatActivity) {
            if (topActivity.isFinishing()) {
                ActivityManager.get().remove((AppCompatActivity) topActivity);
                // A finishing activity can't host a dialog, so it is dropped from the manager and
                // the lookup is retried with the new top activity; the recursion ends once the top
                // activity is not a finishing AppCompatActivity.
                showImproveDialog();
                return;
            }
            BaseDialogFragment fragment = PopupDialogManager.getInstance().buildImproveUserDataDialog();
            PopupDialogManager.getInstance().refreshQueue(true, fragment);
            // The fragment is queued first; showDialog is called only when the static showing flag
            // is clear, so an already visible dialog is not replaced here.
            if (!BaseDialogFragment.showing) {
                PopupDialogManager.getInstance().showDialog((AppCompatActivity) topActivity);
            }
        }

    }

}
