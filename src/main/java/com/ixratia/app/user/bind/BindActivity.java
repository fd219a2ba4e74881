/*
 * Shows the signed-in user's WeChat and Weibo bindings and phone number, and lets the user bind or
 * unbind each platform with a switch. initView reads the starting state from UserManager. Turning
 * a switch off goes straight to BindPresenter.unbind. Turning it on first runs the platform's
 * authorization helper, whose success callbacks then call presenter.bind. The presenter reports
 * back through showWeixinBinded, showWeiboBinded and showLoadingDialog, and the two initializing
 * flags must be raised around every programmatic setChecked so only user toggles reach
 * onCheckedChanged.
 */
package com.ixratia.app.user.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerActivity;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.login.callback.LoginView;
import com.ixratia.login.callback.ProfileCallback;
import com.ixratia.login.platform.WeChatLoginHelper;
import com.ixratia.login.platform.WeiboAuthHelper;
import com.ixratia.login.ui.dialog.KRProgressDialog;

public class BindActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        BindContract.View2,
        LoginView, ProfileCallback {
    @BindView(R.id.switch_weixin) SwitchCompat       switch_weixin;
    @BindView(R.id.switch_weibo) SwitchCompat        switch_weibo;
    @BindView(R.id.tv_phone) TextView                tv_phone;
    @BindView(R.id.tv_weChat_name) TextView          tv_weChat_name;
    @BindView(R.id.tv_weibo_name) TextView           tv_weibo_name;
    private String                  phone;
    private BindPresenter           presenter;
    private KRProgressDialog        progressDialog;
    /**
     * True while code, not the user, changes switch_weibo; onCheckedChanged returns early while it
     * is set, so restoring a state never starts an authorization or an unbind.
     */
    private boolean                 weiboInitializing;
    private boolean                 weixinInitializing;

    /**
     * Launches the screen with a plain intent. BindPhoneFragment calls this after a successful
     * first-time bind.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BindActivity.class));
    }

    @Override
    public void transparent() {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_000000_30));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        initView();
        presenter = new BindPresenter();
        presenter.attachView(this);
        switch_weibo.setOnCheckedChangeListener(this);
        switch_weixin.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        weiboInitializing = true;
        weixinInitializing = true;
        switch_weixin.setChecked(UserManager.getInstance().isWeixinBind());
        switch_weibo.setChecked(UserManager.getInstance().isWeiboBind());
        // Cached because click() chooses between the bind and change flows from this value.
        phone = UserManager.getInstance().getPhone();
        tv_weChat_name.setText(UserManager.getInstance().getWechatName());
        tv_weibo_name.setText(UserManager.getInstance().getWeiboName());
        weiboInitializing = false;
        weixinInitializing = false;
        tv_phone.setText(phone);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads binding state through the presenter when an existing instance receives a new
        // launch intent.
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with attachView in initData2.
        presenter.detachView();
    }

    @OnClick({R.id.iv_back, R.id.tv_phone})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivityWithAnimation();
                break;
            case R.id.tv_phone:
                // With no phone on record, BindPhoneFragment opens inside ContainerActivity with a
                // hint under key_string. Otherwise ChangePhoneFragment opens with no arguments.
                if (TextUtils.isEmpty(phone)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_string", "请输入绑定的手机号");
                    Intent newinstance = ContainerActivity.newInstance(this, "绑定手机号", BindPhoneFragment.class.getName(),
                            bundle);
                    startActivity(newinstance);
                } else {
                    Intent newinstance = ContainerActivity.newInstance(this, "更换手机号", ChangePhoneFragment.class.getName());
                    startActivity(newinstance);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_weixin:
                if (weixinInitializing) return;
                if (isChecked) {
                    showLoadingDialog(true);
                    WeChatLoginHelper.getInstance().wXlogin(this);
                } else {
                    presenter.unbind("WECHAT");
                }
                break;
            case R.id.switch_weibo:
                if (weiboInitializing) return;
                if (isChecked) {
                    showLoadingDialog(true);
                    WeiboAuthHelper.getInstance().author(this, this);
                } else {
                    presenter.unbind("WEIBO");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog(boolean show) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showWeixinBinded(boolean binded) {
        // The flag is raised around setChecked so the resulting onCheckedChanged call is ignored.
        // Both the presenter and the failure callbacks use this to set the switch.
        weixinInitializing = true;
        switch_weixin.setChecked(binded);
        weixinInitializing = false;
    }

    @Override
    public void showWeiboBinded(boolean binded) {
        weiboInitializing = true;
        switch_weibo.setChecked(binded);
        weiboInitializing = false;
    }

    @Override
    public void onWeChatSuccess(String weChatCode, String weChatUnionId) {
        // Sends the code received from WeChat together with the union id held by UserManager. The
        // loading dialog stays open until something else hides it.
        presenter.bind("WECHAT", weChatCode, UserManager.getInstance().wechatUnionId, null);
    }

    @Override
    public void onWeChatFailure(String code) {
        showLoadingDialog(false);
        ToastUtils.showMessage(code);
        showWeixinBinded(false);
    }

    @Override
    public void onWeChatSuccess() {
        showLoadingDialog(false);
    }

    @Override
    protected void onResume() {
        // Any loading dialog left from an authorization is hidden whenever the activity resumes.
        super.onResume();
        showLoadingDialog(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result so WeiboAuthHelper can finish an authorization it started
        // with this activity.
        WeiboAuthHelper.getInstance().authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onWeiboSuccess(String uid, String accessToken) {
        // Only the Weibo uid is sent to the presenter; the access token is not passed on.
        presenter.bind("WEIBO", uid, null, null);
    }

    @Override
    public void onWeiboFailure() {
        showLoadingDialog(false);
        ToastUtils.showMessage("绑定失败");
        showWeiboBinded(false);
    }

    @Override
    public void onWeiboCancel() {
        ToastUtils.showMessage("绑定失败");
        showLoadingDialog(false);
        showWeiboBinded(false);
    }
}
