/*
 * Shows a dialog asking the user to bind a phone, with wording chosen by the isLogin flag passed
 * to start. The positive button opens the email-to-phone binding flow. Every button press is also
 * reported to analytics, and dismissing the dialog finishes the activity, so the activity lasts
 * only as long as the dialog.
 */
package com.ixratia.app.module.account_manage.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.ui.dialog.KrDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TipBindActivity extends BaseActivity {

    private static final String keyIsLogin = "key_is_login";

    public static void start(Context context, boolean isLogin) {
        Intent intent = new Intent(context, TipBindActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(keyIsLogin, isLogin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or missing extra falls back to the login wording.
        boolean isLogin = intent == null || intent.getBooleanExtra(keyIsLogin, true);
        String content = getString(isLogin ? R.string.bind_phone_content_login : R.string.bind_phone_content);
        KrDialog dialog = new KrDialog.Builder().title(getString(R.string.bind_phone_title))
            .content(content)
            .positiveText(getString(R.string.bind_phone_positive))
            .build();
        // The click listener is set before the dialog is shown.
        dialog.setListener((di, i) -> onDialogClick(di, i));
        dialog.showDialog(getSupportFragmentManager());
        // Finishes the activity when the dialog goes away, whatever closed it.
        dialog.setIDismiss(() -> finish());
    }

    private void onDialogClick(DialogInterface dialog, int which) {
        // Only the positive button opens the binding flow; analytics tracks every button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LoginLauncher.emailBindPhone(this);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
    }

    @Override
    public int provideLayoutId() {
        // Returns 0 because the activity has no layout of its own.
        return 0;
    }
}
