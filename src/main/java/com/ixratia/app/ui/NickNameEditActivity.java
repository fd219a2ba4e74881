/*
 * Lets the signed-in user change their nickname and reports the outcome to the screen that started
 * it. init fills the field from the user cached in UserManager and attaches a watcher that enables
 * Save only while the text differs from the name it loaded. A Save click validates the text and
 * hands it to the presenter, which answers through the ApiCallback methods. onSuccess writes the
 * new name into the cached user and finishes with RESULT_OK, and a 401 failure ends the session
 * and offers a login. The back key goes through finishWithCheck, which asks before discarding an
 * edited name.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.ui.callback.ApiCallback;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.presenter.NickNamePresenter;
import com.ixratia.app.utils.SimpleTextWatcher;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NickNameEditActivity extends BaseActivity<NickNamePresenter> implements ApiCallback {

    /**
     * Package-private so that NickNameEditActivity_ViewBinding can assign it when the layout is
     * bound.
     */
    @BindView(R.id.nickname)
    EditText edit_name;
    @BindView(R.id.clear)
    ImageView iv_clear;
    @BindView(R.id.tv_save)
    View tv_save;

    /**
     * Set only when the cached user has a non-empty name; otherwise it stays null, and the
     * watcher's equals(null) is false for every text, so any edit, even clearing the field,
     * enables Save.
     */
    private String originalName;

    /**
     * Captured from the field on each Save click and used by onSuccess, so the cached user gets
     * the text that was sent even if the field changed while the request was running.
     */
    private String newName;

    /**
     * The caller receives RESULT_OK with this request code after a successful save, and
     * RESULT_CANCELED when the user leaves without saving.
     */
    public static void start(Activity activity, int requestCodeDataEdit) {
        activity.startActivityForResult(new Intent(activity, NickNameEditActivity.class), requestCodeDataEdit);
    }

    private NickNamePresenter presenter() {
        return mPresenter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_data_nickname));
        UserBaseInfo user = UserManager.getInstance().getUserInfo();
        // With no user or an empty name the field stays blank and originalName stays null.
        if (user == null || TextUtils.isEmpty(user.getName())) {
            // do nothing
        } else {
            originalName = user.getName();
            edit_name.setText(user.getName());
            // Puts the caret after the last character so typing appends to the name.
            edit_name.setSelection(user.getName().length());
        }
        // The prefill above runs before the watcher is attached, so it cannot enable Save; only a
        // later edit can.
        tv_save.setEnabled(false);
        edit_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Exact comparison: with originalName "Ann", typing "Anne" enables Save, deleting
                // back to "Ann" disables it, and "Ann " (trailing space) enables it.
                boolean enable = !s.toString().equals(originalName);
                tv_save.setEnabled(enable);
            }
        });
        mPresenter.start();
    }

    @Override
    public NickNamePresenter providePresenter() {
        return new NickNamePresenter();
    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        actionBar.setDisplayUseLogoEnabled(true);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_nick_name;
    }


    @Override
    public void onSuccess(Object src, int from) {
        // The src and from arguments are ignored; any success is treated as the nickname update
        // succeeding.
        ToastUtils.showMessage(R.string.uo_change_data_success);
        UserBaseInfo user = UserManager.getInstance().getUserInfo();
        if (user != null) {
            user.setName(newName);
            UserManager.getInstance().saveUserInfo(user);
        }
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String errorMessage, int errorCode) {
        // A 401 is treated as an expired session: the session is cleared and a dialog offers a
        // login. Any other code shows the server's message and keeps the screen open.
        if (errorCode == 401) {
            UserManager.getInstance().exit();
            new KrDialog.Builder().content("登录态已失效，请重新登录").build().setListener(
                    (dialogInterface, i) -> onLogoutDialogResult(dialogInterface, i)).showDialog(getSupportFragmentManager());
            return;
        }
        ToastUtils.showMessage(errorMessage);
    }


    @SensorsDataInstrumented
    private void onLogoutDialogResult(DialogInterface dialogInterface, int whichButton) {
        // Only the positive button opens the login screen; every button press is still recorded by
        // the analytics helper.
        if (DialogInterface.BUTTON_POSITIVE == whichButton) {
            LoginActivity.startDirectly(this);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, whichButton);
    }


    @OnClick({R.id.clear, R.id.tv_save})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.clear:
                // Clearing fires the watcher, which enables Save, but the Save branch below
                // rejects the empty text.
                edit_name.setText("");
                break;
            case R.id.tv_save:
                // save
                newName = edit_name.getText().toString();
                // The trim check rejects whitespace-only input such as "   ", so no request is
                // sent for it.
                if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
                    ToastUtils.showMessage(R.string.uo_nick_name_empty);
                    return;
                }
                UserBaseInfo user = UserManager.getInstance().getUserInfo();
                // Compares against the current cached name, not originalName. With cached "Ann"
                // and text "Ann" a no-change toast appears and no request is made; with no cached
                // user, any non-blank text is sent.
                if (user != null && newName.equals(user.getName())) {
                    ToastUtils.showMessage(R.string.uo_nick_name_no_change);
                } else {
                    // The reply arrives later through onSuccess or onFailure.
                    presenter().updateNickName(newName);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; finishWithCheck decides whether the screen
        // actually closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithCheck();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithCheck() {
        UserBaseInfo user = UserManager.getInstance().getUserInfo();
        String username = user == null ? "" : user.getName();
        String newestUsername = edit_name.getText().toString();
        // A null or empty cached name, or unchanged text, closes at once with RESULT_CANCELED. For
        // example, cached "Ann" with the field reading "Anna" shows the confirm dialog instead.
        if (TextUtils.isEmpty(username) || username.equals(newestUsername)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        new KrDialog.Builder().content(getString(R.string.dialog_my_data_edit))
                .positiveText(getString(R.string.dialog_action_sure))
                .build().setListener((dialogInterface, i) -> onExitDialogResult(dialogInterface,
                i)).showDialog(getSupportFragmentManager());
    }

    @SensorsDataInstrumented
    private void onExitDialogResult(DialogInterface dialogInterface, int whichButton) {
        // Only the positive button discards the edit and closes; any other button leaves the
        // screen open.
        if (DialogInterface.BUTTON_POSITIVE == whichButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, whichButton);
    }
}
