/*
 * Full-screen layout for authorized one-click login. The constructor creates a LoginPresenter,
 * inflates item_auth_login into itself, binds its views and applies day or night colors. Clicks on
 * close, other-login and two third-party actions go through onClick. That method is debounced by
 * ClickUtils, and the two third-party paths are gated on OneClickLoginManager's privacyChecked
 * flag. As a WeChatLoginCallback the view passes a received code to the presenter. As a LoginView
 * it answers presenter callbacks by opening the bind screen, or by quitting the auth screen and
 * finishing the login activities.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AuthLoginView extends RelativeLayout implements WeChatLoginCallback , LoginView {

    private Context context;

    @BindView(R.id.tv_login_supplier)
    TextView tv_login_supplier;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_login_other)
    TextView tv_login_other;

    private LoginPresenter presenter;


    public AuthLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The presenter is attached before inflation. It is only called later, from clicks and
        // callbacks.
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        ResourceUtils.inflate(context, R.layout.item_auth_login, this, true);
        // Inflating and binding must come before applyTheme, because applyTheme writes to the
        // bound TextViews and ImageView, which are null until bind runs.
        ButterKnife.bind(this);
        // Match-parent in both directions makes the view cover its container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        applyTheme();
    }

    private void applyTheme() {
        // The dark-mode flag is read once here, so the colors do not change if the mode switches
        // while the view exists.
        boolean isNight = DarkModeUtils.isAppDarkMode();
        // The operator text fills the format argument of login_supplier.
        String phoneNum = OneClickLoginManager.instance().getNetAndOperator();
        tv_login_supplier.setText(ResourceUtils.getString(R.string.login_supplier, phoneNum));
        img_close.setImageResource(isNight ? R.drawable.ic_nav_close_white : R.drawable.ic_nav_close);
        tv_login_other.setTextColor(isNight ? Color.WHITE : 0xFF262626);
        tv_login_supplier.setTextColor(isNight ? 0x66FFFFFF : 0x66262626);
        setBackgroundColor(isNight ? 0xFF262626 : Color.WHITE);
        // The page view is tracked here, and applyTheme runs only from the constructor.
        SensorTracker.trackPage("page_authorized_login");
    }

    @OnClick({R.id.img_close, R.id.tv_login_other, R.id.action_wx, R.id.action_wb})
    public void onClick(View view) {
        System.out.println();
        // A tap that counts as a fast double click is still reported to the auto-track helper but
        // performs no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.img_close:
                OneClickLoginManager.instance().backPressedCancelAuthActivity();
                SensorTracker.trackClick("click_authorized_login_close");
                break;
            case R.id.tv_login_other:
                // The full login screen is opened first, then the auth screen is quit.
                KrLoginActivity.start(context);
                OneClickLoginManager.instance().quitAuthActivity();
                SensorTracker.trackClick("click_login_byothernum");
                break;
            case R.id.action_wx:
                // Both third-party actions refuse to start until OneClickLoginManager's
                // privacyChecked flag is set, and show a centered toast instead.
                if (!OneClickLoginManager.instance().privacyChecked) {
                    ToastUtils.showCenterToast(context, R.layout.onekey_login_protocol_status_toast, Toast.LENGTH_SHORT);
                } else {
                    // This path passes the view itself as the callback, which is how
                    // onWeChatSuccess can reach it. The 2004 path passes null.
                    LoginLauncher.start(context, 0, 2003, this);
                }
                break;
            case R.id.action_wb:
                if (!OneClickLoginManager.instance().privacyChecked) {
                    ToastUtils.showCenterToast(context, R.layout.onekey_login_protocol_status_toast, Toast.LENGTH_SHORT);
                } else {
                    LoginLauncher.start(context, 0, 2004, null);
                }
                break;
        }
        // Every tap that was not debounced is reported once here, after its action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void onWeChatSuccess(String code) {
        // The null check keeps a late callback from failing.
        if (presenter != null) {
            presenter.baseLoginByThird("wechat", code, "YOUR_WECHAT_APP_ID");
        }
    }

    @Override
    public void goBindByThird(String accessToken, String openId, String nickName, String type) {
        KrMiddleActivity.bindPhoneThird(context, accessToken, openId, nickName, type);
    }

    @Override
    public void onLoginSuccess() {
        // Success quits the auth screen, then asks ActivityManager to finish the login activities.
        OneClickLoginManager.instance().quitAuthActivity();
        ActivityManager.get().finishLoginsAct();
    }
}
