/*
 * Lets the user edit their nickname and returns RESULT_OK once the presenter's update request
 * succeeds, or RESULT_CANCELED when they leave. The caller starts the screen for a result and
 * passes the current name as an extra, which prefills the field. Save checks the text and hands it
 * to the presenter. The response arrives through the RequestCallback methods, which write the
 * newName field set during save into the cached user info. Every back press goes through a discard
 * check against the cached name before the screen closes.
 */
package com.ixratia.app.module.tabMe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.ui.callback.RequestCallback;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.presenter.UserNamePresenter;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NickNameEditActivity extends BaseActivity<UserNamePresenter> implements RequestCallback {

    public static final String EXTRA_NICKNAME = "nickname";
    @BindView(R.id.nickname)
    EditText edit_name;
    /**
     * Holds the name sent with the last update request, so onSuccess can store that same value in
     * the cached user info.
     */
    private String newName;
    @BindView(R.id.clear)
    ImageView iv_clear;
    @BindView(R.id.tv_save)
    View tv_save;
    @BindView(R.id.c_back)
    View c_back;

    public static void start(Activity context, String nickname, int code) {
        Intent intent = new Intent(context, NickNameEditActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        context.startActivityForResult(intent, code);
    }

    private UserNamePresenter updateBadge() {
        return presenter;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public UserNamePresenter providePresenter() {
        return new UserNamePresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_data_nickname));
        Intent intent = getIntent();
        String preName = intent.getStringExtra(EXTRA_NICKNAME);
        // An empty or missing extra leaves the field blank. Otherwise the cursor is placed at the
        // end of the prefilled text.
        if (!TextUtils.isEmpty(preName)) {
            edit_name.setText(preName);
            edit_name.setSelection(preName.length());
        }
        presenter.start();
        // Replaces the click listener that the binding put on c_back with a direct call to Click.
        // Both lead to the same c_back case.
        c_back.setOnClickListener(this::Click);
        edit_name.addTextChangedListener(new EmptyTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Guards only against fully empty text. Whitespace-only input keeps save enabled
                // and is rejected later in Click.
                tv_save.setEnabled(s.length() != 0);
            }
        });
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    public void onSuccess(Object result, int code, String message) {
        // If no user is cached, the toast and the result still happen, but nothing is stored
        // locally.
        UserBaseInfo baseInfo = UserManager.getInstance().getUserInfo();
        ToastUtils.showMessage(message);
        if (baseInfo != null) {
            baseInfo.setName(newName);
            UserManager.getInstance().saveUserInfo(baseInfo);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String resultMsg, int resultCode) {
        // A 401 code logs the user out locally and offers a re-login dialog instead of showing the
        // server message.
        if (resultCode == 401) {
            UserManager.getInstance().exit();
            KrDialog dialog = new KrDialog.Builder().content("登录态已失效，请重新登录").build();
            dialog.setListener((dialogInterface, which) -> onLoginExpiredDialogResult(dialogInterface, which));
            dialog.showDialog(getSupportFragmentManager());
            return;
        }
        ToastUtils.showMessage(resultMsg);
    }

    private void onLoginExpiredDialogResult(DialogInterface dialog, int which) {
        // Only the positive button launches login; any other button just dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LoginLauncher.start(this);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    @OnClick({R.id.clear, R.id.tv_save, R.id.c_back})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                newName = edit_name.getText().toString();
                // Rejects both empty and whitespace-only input. For example, "   " trims to "" and
                // shows the empty-name toast without sending a request.
                if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
                    ToastUtils.showMessage(R.string.uo_nick_name_empty);
                } else {
                    UserBaseInfo baseInfo = UserManager.getInstance().getUserInfo();
                    // The comparison is exact, so "Amy " against a cached "Amy" counts as a change
                    // and is sent. Returning here skips the tracking call at the end of the
                    // method, so that call is made before the return.
                    if (baseInfo != null && newName.equals(baseInfo.getName())) {
                        ToastUtils.showMessage(R.string.uo_nick_name_no_change);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    updateBadge().updateNickName(newName);
                }
                break;
            case R.id.clear:
                edit_name.setText("");
                break;
            case R.id.c_back:
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so every back press, including the c_back button, goes through the
        // unsaved-changes check.
        checkLaterOnSeeFloat();
    }

    private void checkLaterOnSeeFloat() {
        UserBaseInfo baseInfo = UserManager.getInstance().getUserInfo();
        String preName = baseInfo == null ? "" : baseInfo.getName();
        String nowName = edit_name.getText().toString();
        // The dialog appears only when a cached name exists and differs from the field. With no
        // cached user, preName is empty and the screen closes at once even if text was typed. For
        // example, cached "Amy" with field "Ann" shows the dialog, while field "Amy" finishes with
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(preName) && !preName.equals(nowName)) {
            KrDialog dialog = new KrDialog.Builder()
                    .content(getString(R.string.dialog_my_data_edit))
                    .positiveText(getString(R.string.dialog_action_sure))
                    .build();
            dialog.setListener((dialogInterface, which) -> onDiscardDialogResult(dialogInterface, which));
            dialog.showDialog(getSupportFragmentManager());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void onDiscardDialogResult(DialogInterface dialog, int which) {
        // Dismissing the dialog in any other way keeps the user on the screen with their edits.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            setResult(RESULT_CANCELED);
            finish();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
