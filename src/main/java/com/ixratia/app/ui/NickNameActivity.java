/*
 * Lets the signed-in user edit their nickname, and returns RESULT_OK to the caller only after the
 * presenter reports a successful update. initView fills the field from the cached User. The save
 * button checks the text, keeps it in newNickName and hands it to the presenter; onSuccess then
 * writes that same value into the cached User and persists it. Cancel, back and the discard dialog
 * all end in checkAndExit or onClick, which close with RESULT_CANCELED.
 */
package com.ixratia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.ui.presenter.NickNamePresenter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.NickNameView;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.login.ErrorMessages;
import com.ixratia.app.entity.login.User;

public class NickNameActivity extends BaseActivity implements View.OnClickListener, NickNameView {

    @BindView(R.id.edit_nick_name)
    EditText edit_name;
    @BindView(R.id.data_right_img)
    ImageView iv_clear;

    /**
     * Created on the first discard prompt and reused for later prompts.
     */
    private MsgDialog msgDialog;
    /**
     * Set on save just before the request is sent. onSuccess reads it back, so it must still hold
     * the value that was sent.
     */
    private String newNickName;

    /**
     * startActivityForResult lets the caller tell RESULT_OK (nickname changed) apart from
     * RESULT_CANCELED.
     */
    public static void startNickNameActivity(Activity act, int requestCode) {
        act.startActivityForResult(new Intent(act, NickNameActivity.class), requestCode);
        BaseActivity.enterAct(act);
    }

    private NickNamePresenter initTopBarHeight() {
        return (NickNamePresenter) loader;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The presenter is stored in the base class's loader field, which initTopBarHeight casts
        // back.
        loader = new NickNamePresenter(this);
        loader.init();
    }

    @Override
    public void initView() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            edit_name.setText(user.nickName);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(Object object, int flag) {
        ToastUtils.showMessage(R.string.uo_change_data_success);
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            // The cached user is updated only after the server has accepted the change, and is
            // then persisted.
            user.nickName = newNickName;
            UserManager.getInstance().saveUloginData();
        }
        setResult(Activity.RESULT_OK);
        finish();
        exitAct(this);
    }

    @Override
    public void onFailure(String message, int flag) {
        // A relogin code gets no toast. Any other failure leaves the screen open so the user can
        // try again.
        if (!error_401(flag)) {
            ToastUtils.showMessage(ErrorMessages.error(message, flag));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Reached from the discard dialog, which showDiscardDialog gives this activity as its
            // listener. It leaves without saving.
            case R.id.msg_right:
                setResult(Activity.RESULT_CANCELED);
                finish();
                exitAct(this);
                break;
            default:
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.data_right_img})
    public void Click(View view) {

        switch (view.getId()) {
            case R.id.data_right_img:
                // Clearing the field counts as an edit, so checkAndExit will prompt afterwards if
                // an old nickname exists.
                edit_name.setText("");
                break;
            case R.id.tv_cancel:
                checkAndExit();
                break;

            case R.id.tv_save:
                newNickName = edit_name.getText().toString();
                // An empty name and a name equal to the cached nickname both stop here with a
                // toast and send no request. For example, cached "Ann" with "Ann" in the field
                // only shows the no-change toast.
                if (TextUtils.isEmpty(newNickName)) {
                    ToastUtils.showMessage(R.string.uo_nick_name_empty);
                    return;
                }
                User user = UserManager.getInstance().getUser();
                if (user != null && newNickName.equals(user.nickName)) {
                    ToastUtils.showMessage(R.string.uo_nick_name_no_change);
                    return;
                }

                initTopBarHeight().updateNickName(newNickName);
                break;

        }


    }

    /**
     * 修改提示
     */
    private void showDiscardDialog() {
        if (msgDialog == null) {
            msgDialog = new MsgDialog(this);
        }

        // Passes this activity as the listener, so the dialog's button clicks arrive in onClick.
        msgDialog.show("", "确定放弃此次编辑吗？", "取消", "确定", 0, this, 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here so that it always goes through the unsaved-edit check
                // instead of closing the screen directly.
                checkAndExit();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void checkAndExit() {
        User user = UserManager.getInstance().getUser();
        String oldNick = (user == null) ? "" : user.nickName;
        // Prompts only when a non-empty old nickname differs from the field. Old "Ann" with "Anne"
        // in the field shows the dialog. With no user, or an empty old name, the screen closes at
        // once even if text was typed.
        if (!TextUtils.isEmpty(oldNick) && !oldNick.equals(edit_name.getText().toString())) {
            showDiscardDialog();
        } else {
            setResult(RESULT_CANCELED);
            finish();
            exitAct(this);

        }

    }
}
