/*
 * Shows a blocking dialog when the logged-in account is signed out, banned or needs to log in
 * again, then sends the user to login or feedback. start launches this activity from the
 * application context, but only while a user is logged in. When LogoActivity is on top, start
 * stores the request in the static pendingBean instead, and checkNeedShowActivity replays it
 * later. onCreate picks the title, message and button texts by exception type and calls
 * UserManager exit for every type except TYPE_FORBIDDEN. It then shows a KrDialog whose buttons
 * lead to onDialogResult.
 */
package com.ixratia.app.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.AccountExceptionBean;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.feedback.FeedbackHomeActivity;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Information:账户异常的界面
 */
public class AccountExceptionActivity extends BaseActivity {

    public static final String ACTION_RELOGIN = "relogin";
    public static final String ACTION_CONTACT = "contact";
    /**
     * Exception types accepted by start; onCreate treats 0 and any unknown value like
     * TYPE_LOGIN_REQUIRED.
     */
    public static final int TYPE_LOGIN_REQUIRED = 1000;
    public static final int TYPE_FORBIDDEN = 1001;
    public static final int TYPE_OFFLINE = 1002;
    public static final int TYPE_OFFLINE_CONTACT = 1003;
    private static final String EXTRA_EXCEPTION_TYPE = "exceptionType";
    private static final String EXTRA_EXCEPTION_MSG = "exceptionMsg";
    private static final String EXTRA_EXCEPTION_TITLE = "exceptionTitle";
    /**
     * Request held back while LogoActivity was on top; checkNeedShowActivity reads it and then
     * clears it.
     */
    private static AccountExceptionBean pendingBean;
    /**
     * Each start call sets this from the current top activity; checkNeedShowActivity does nothing
     * unless it is true.
     */
    public static boolean isTopLogo;
    private KrDialog dialog;

    @IntDef({TYPE_LOGIN_REQUIRED, TYPE_FORBIDDEN, TYPE_OFFLINE, TYPE_OFFLINE_CONTACT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExceptionType {

    }

    public static void start(@ExceptionType int exceptionType) {
        start(exceptionType, null);
    }

    public static void start(@ExceptionType int exceptionType, String msg) {
        start(exceptionType, null, msg);
    }

    public static void start(@ExceptionType int exceptionType, String title, String msg) {
        // Requests made while no user is logged in are dropped and not stored.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        Activity topActivity = ActivityManager.get().getTopActivity();
        isTopLogo = topActivity instanceof LogoActivity;
        if (isTopLogo) {
            pendingBean = new AccountExceptionBean();
            pendingBean.exceptionType = exceptionType;
            pendingBean.title = title;
            pendingBean.msg = msg;
        } else {
            Intent intent = new Intent(KrApplication.getBaseApplication(), AccountExceptionActivity.class);
            // NEW_TASK is needed because the intent is started from the application context;
            // CLEAR_TOP removes any activities stacked above an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_EXCEPTION_TYPE, exceptionType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An empty message or title is left out of the intent, so onCreate reads null for it.
            if (!TextUtils.isEmpty(msg)) {
                intent.putExtra(EXTRA_EXCEPTION_MSG, msg);
            }
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(EXTRA_EXCEPTION_TITLE, title);
            }
            KrApplication.getBaseApplication().startActivity(intent);
        }
    }

    public static void checkNeedShowActivity() {
        if (isTopLogo) {
            // An exceptionType of 0 means no real request was stored.
            if (pendingBean != null && pendingBean.exceptionType != 0) {
                Activity topActivity = ActivityManager.get().getTopActivity();
                if (!(topActivity instanceof AccountExceptionActivity)) {
                    // start checks the login state and the top activity again, and pendingBean is
                    // cleared afterwards in either case.
                    AccountExceptionActivity
                            .start(pendingBean.exceptionType, pendingBean.title, pendingBean.msg);
                    pendingBean = null;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A dialog that is already shown is closed when this instance receives a new intent; no
        // new dialog is built here.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type reads as 0 and falls to the default branch below.
        int exceptionType = getIntent().getIntExtra(EXTRA_EXCEPTION_TYPE, 0);
        String title = getIntent().getStringExtra(EXTRA_EXCEPTION_TITLE);
        String msg = getIntent().getStringExtra(EXTRA_EXCEPTION_MSG);
        String positiveText;
        String negativeText;
        switch (exceptionType) {
            // Example: start(TYPE_FORBIDDEN) with no message gives the title forbid_notice, the
            // body forbid_content and a contact button that leads to feedback. The user stays
            // logged in.
            case TYPE_FORBIDDEN:
                title = ResourceUtils.getString(R.string.forbid_notice);
                if (TextUtils.isEmpty(msg)) {
                    msg = ResourceUtils.getString(R.string.forbid_content);
                }
                positiveText = ResourceUtils.getString(R.string.contact_us);
                negativeText = ResourceUtils.getString(R.string.dialog_action_cancel);
                break;
            // The caller's message is kept, but the title is always replaced.
            case TYPE_OFFLINE_CONTACT:
                title = ResourceUtils.getString(R.string.offline_notice);
                positiveText = ResourceUtils.getString(R.string.contact_us);
                negativeText = ResourceUtils.getString(R.string.dialog_action_cancel);
                UserManager.getInstance().exit();
                break;
            case TYPE_OFFLINE:
                title = ResourceUtils.getString(R.string.offline_notice);
                positiveText = ResourceUtils.getString(R.string.lgn_action_relogin);
                negativeText = ResourceUtils.getString(R.string.dialog_action_cancel);
                UserManager.getInstance().exit();
                break;
            // Here the caller's title is kept and its message is replaced by logo_invalid.
            case TYPE_LOGIN_REQUIRED:
            default:
                UserManager.getInstance().exit();
                msg = ResourceUtils.getString(R.string.logo_invalid);
                positiveText = ResourceUtils.getString(R.string.lgn_action_relogin);
                negativeText = ResourceUtils.getString(R.string.lgn_already_know);
                break;
        }
        // A title that is the literal text null, in any letter case, is shown as no title.
        title = "null".equalsIgnoreCase(title) ? null : title;
        dialog = new KrDialog.Builder()
                .title(title)
                .content(msg)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .build();
        dialog.setListener((dialogInterface, i) -> onDialogResult(exceptionType, dialogInterface, i));
        dialog.showDialog(getSupportFragmentManager());
    }

    private void onDialogResult(int exceptionType, DialogInterface dialogInterface, int i) {
        // Any other button value reaches only the analytics call below.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            handleDialogAction(exceptionType);
        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private void handleDialogAction(int exceptionType) {
        // OFFLINE and LOGIN_REQUIRED open login, and the other two open feedback; each of these
        // finishes this activity. Unknown types, including 0, do nothing on the positive button.
        switch (exceptionType) {
            case TYPE_OFFLINE:
            case TYPE_LOGIN_REQUIRED://跳转登陆
                LoginLauncher.start(this);
                finish();
                break;
            case TYPE_FORBIDDEN:
            case TYPE_OFFLINE_CONTACT:
                FeedbackHomeActivity.start(this);
                finish();
                break;
        }
    }

    @Override
    public int provideLayoutId() {
        // Returns 0; the visible content of this activity is the dialog built in onCreate.
        return 0;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

}
