/*
 * Shows the registration input view and passes presenter callbacks on to it. loadData starts the
 * presenter, then attaches a click listener and switches the input view into register mode; init
 * creates the progress dialog that showProgress toggles. On success it closes the login activities
 * and finishes its host.
 */
package com.ixratia.app.login.ui;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.mvp.login.RegisterPresenter;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginInputView;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements com.ixratia.app.login.view.RegisterView {

    @BindView(R.id.input_register) LoginInputView input_register;

    private KRProgressDialog progressDialog;

    @Override
    public void init() {
        progressDialog = new KRProgressDialog(getActivity());
    }

    private void initData() {
        input_register.setClickListener(new RegisterClickListener(this));
        // 1: register view type
        input_register.setViewType(1);
    }

    @Override
    protected void loadData() {
        presenter.start();
        initData();
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onLoginSuccess() {
        // Casts the host to ContainerToolbarActivity; any other host activity type would throw
        // ClassCastException here.
        ActivityManager.get().finishLoginsAct();
        ((ContainerToolbarActivity) activity).finish();
    }

    @Override
    public void showProgress(boolean isShow) {
        // Returns early while the host is finishing, and also when init has not yet created the
        // dialog.
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            return;
        }
        // Acts only on a real state change, so repeated show or hide calls are ignored.
        if (isShow && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void showCountdownCode(int phoneTime) {
        input_register.startCodeCountDown(phoneTime);
    }

    @Override
    public RegisterPresenter providePresenter() {
        return new RegisterPresenter(getActivity(), this);
    }
}
