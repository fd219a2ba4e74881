/*
 * Full-screen page for binding a phone number to a third-party login. It offers the one-click
 * option or a different phone. Its texts and avatar come from OneClickLoginManager and are filled
 * once, when the view is constructed, together with dark- or light-mode colors and a page-view
 * event. Back closes the one-click auth screen. The other-phone link opens ThirdBindActivity with
 * the stored third-party login data and then closes the auth screen.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 用于绑定第三方登录
 */
public class AuthBindThirdView extends RelativeLayout {

    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.tv_login_supplier)
    TextView tv_login_supplier;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept for loading the avatar image and for starting ThirdBindActivity.
     */
    private Context context;

    public AuthBindThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ResourceUtils.inflate(context, R.layout.item_auth_bind_third, this, true);
        // Binding must come after the inflate, because the annotated views exist only once it has
        // run.
        ButterKnife.bind(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        refreshUi();
    }

    /**
     * Runs only from the constructor, so a later theme change is not picked up by an existing
     * view. Colors are ARGB: 0xff262626 is an opaque dark gray, and an alpha of 0x66 (102 of 255)
     * makes the supplier text about 40% opaque.
     */
    private void refreshUi() {
        boolean appDarkMode = DarkModeUtils.isAppDarkMode();
        tv_login_supplier.setText(ResourceUtils.getString(
            R.string.login_supplier, OneClickLoginManager.instance().getNetAndOperator()));
        toolbar_title.setText(ResourceUtils.getString(R.string.bind_phone));
        ImageLoader.instance().disImageCircle(context, OneClickLoginManager.instance().getAvatarUrl(), img_avatar);
        tv_name.setText(OneClickLoginManager.instance().getUserName());
        cBack.setImageResource(appDarkMode ? R.drawable.ic_nav_back_white : R.drawable.ic_nav_back_black);
        toolbar_title.setTextColor(appDarkMode ? Color.WHITE : 0xff262626);
        tv_name.setTextColor(appDarkMode ? Color.WHITE : 0xff262626);
        tv_login_supplier.setTextColor(appDarkMode ? 0x66ffffff : 0x66262626);
        toolbar.setBackgroundColor(appDarkMode ? 0xff262626 : Color.WHITE);
        setBackgroundColor(appDarkMode ? 0xff262626 : Color.WHITE);
        SensorTracker.trackPage("page_bind_phone");
    }

    @OnClick({R.id.c_back, R.id.tv_bind_other_phone})
    public void onClick(View v) {
        // A rapid second click is still reported to analytics but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.c_back:
                OneClickLoginManager.instance().quitAuthActivity();
                SensorTracker.trackClick("click_bind_phone_close");
                break;
            case R.id.tv_bind_other_phone:
                // Passes the login type, code, avatar and name from OneClickLoginManager before
                // the auth screen is closed.
                ThirdBindActivity.start(context,
                    OneClickLoginManager.instance().getLoginType(),
                    OneClickLoginManager.instance().getKrCode(),
                    OneClickLoginManager.instance().getAvatarUrl(),
                    OneClickLoginManager.instance().getUserName());
                OneClickLoginManager.instance().quitAuthActivity();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
