/*
 * Shows a screen offering to bind a WeChat account and starts a WeChat login when its button is
 * tapped. instance builds the Intent that opens this fragment inside ContainerToolbarActivity with
 * a localized title. Tapping tv_kk_bind shows a progress dialog and hands this fragment to
 * WeChatLoginManager as the callback. The failure and cancel callbacks, and onStop, close that
 * dialog again.
 */
package com.ixratia.app.module.detail.kaikeDetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class KaiKeWxBindFragment extends BaseFragment implements View.OnClickListener, WeChatLoginCallback {
    private KRProgressDialog progressDialog;

    public static Intent instance(Context context) {
        return ContainerToolbarActivity.newInstance(context,
                ResourceUtils.getString(R.string.kaike_wxbind_show),
                KaiKeWxBindFragment.class.getName());
    }

    @Override
    protected void initView2() {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_kaike_wx_bind;
    }

    @Override
    public BasePresenter providePresenter() {
        // Returning null means this screen runs without a presenter; all its work happens in the
        // click and login callbacks.
        return null;
    }

    @OnClick(R.id.tv_kk_bind)
    @Override
    public void onClick(View view) {
        // The id check keeps other views routed here from starting a login; every click, matched
        // or not, is still reported to the analytics tracker.
        if (view.getId() == R.id.tv_kk_bind) {
            showProgress(true);
            WeChatLoginManager.getInstance().wXlogin(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void showProgress(boolean isShow) {
        // The dialog is created on first use and reused afterwards, so a later dismiss acts on the
        // same instance that was shown.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(context);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen closes a dialog that is still open, for instance while the login is
        // still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onWeChatFailure(String msg) {
        showProgress(false);
    }

    @Override
    public void onWeChatCancel() {
        showProgress(false);
    }
}
