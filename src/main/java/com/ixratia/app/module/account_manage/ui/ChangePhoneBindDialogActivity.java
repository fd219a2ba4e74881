/*
 * Hosts ChangePhoneBindDialog for the user info passed in its intent, and closes when the dialog
 * posts its cancel or auto-login event. It also serves as the LoginStepView that LoginPresenter2
 * reports to, with isAlive true until the activity starts finishing. The dialog is created only on
 * a fresh start, since the system restores it on recreation.
 */
package com.ixratia.app.module.account_manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.presenter.LoginPresenter2;
import com.ixratia.app.login.view.LoginStepView;
import com.ixratia.app.module.immersive.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePhoneBindDialogActivity extends BaseActivity implements LoginStepView {
    /**
     * Extra key under which start stores the user info that onCreate reads back.
     */
    private static final String userDataKey = "USER_DATA";
    private LoginPresenter2 presenter9;

    /**
     * The user info is read back with getSerializableExtra and handed to the dialog.
     */
    public static void start(Activity activity, UserBaseInfo userBaseInfo) {
        Intent intent = new Intent(activity, ChangePhoneBindDialogActivity.class);
        intent.putExtra(userDataKey, userBaseInfo);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
        // The layout is set directly here; provideLayoutId returns 0.
        setContentView(R.layout.activity_change_phone_dialog);
        Intent intent = getIntent();
        // A presenter is made on each creation, but only a newly built dialog receives it. A
        // restored dialog makes its own presenter for this activity.
        presenter9 = new LoginPresenter2(this);
        // On a recreation the system has already restored the dialog.
        if (savedInstanceState == null) {
            ChangePhoneBindDialog addDialog = ChangePhoneBindDialog.addDialog((UserBaseInfo) intent.getSerializableExtra(userDataKey), presenter9);
            addDialog.show(this);
        }
    }

    /**
     * No setup is needed here; onCreate does all of it.
     */
    @Override protected void initData2(Bundle savedInstanceState) {

    }

    @Override public int provideLayoutId() {
        return 0;
    }

    /**
     * Tells LoginPresenter2 whether this screen can still take results.
     */
    @Override public boolean isAlive() {
        return !isFinishing();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Either bind event closes this host, and any other event is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.CHANGE_PHONE_BIND_CANCEL ||
                event.MessageEventCode == MessageEventCode.CHANGE_PHONE_BIND_AUTO_LOGIN) {
            finish();
        }
    }
}
