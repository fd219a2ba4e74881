/*
 * Content of the one-click login prompt, with a close icon, an other-login link and a line showing
 * the network and operator text from OneClickLoginManager. The background, close icon and text
 * color are chosen once in the constructor from the app's dark-mode setting. Close turns off the
 * static oneClickEnabled flag and then cancels the auth screen. Other-login opens KrLoginActivity
 * and then closes the auth screen.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AuthLoginDialogView extends LinearLayout {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_other_login)
    TextView tvOtherLogin;
    @BindView(R.id.tv_service_info)
    TextView tvServiceInfo;
    @BindView(R.id.fl_auth_login_dialog_root)
    View fl_auth_login_dialog_root;

    private Context context;

    public AuthLoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ResourceUtils.inflate(context, R.layout.item_dialog_login_tip, this, true);
        ButterKnife.bind(this);
        tvServiceInfo.setText(ResourceUtils.getString(
            R.string.login_supplier, OneClickLoginManager.instance().getNetAndOperator()));
        // Checked only here, so a later theme change does not recolor an existing view; the 0x66
        // alpha makes the service text about 40% opaque.
        if (DarkModeUtils.isAppDarkMode()) {
            fl_auth_login_dialog_root.setBackgroundResource(R.drawable.rect_solid_3c3c3c_10_10);
            ivClose.setImageResource(R.drawable.ic_close_pop_12_dark);
            tvServiceInfo.setTextColor(0x66ffffff);
        } else {
            fl_auth_login_dialog_root.setBackgroundResource(R.drawable.rect_solid_ffffff_10_10);
            ivClose.setImageResource(R.drawable.ic_close_pop_12);
            tvServiceInfo.setTextColor(0x66262626);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_other_login})
    public void onClick(View v) {
        // Rapid repeat clicks are reported to analytics and otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                // The flag is cleared before cancelling, so it is already false when the cancel
                // path runs.
                OneClickLoginManager.oneClickEnabled = false;
                OneClickLoginManager.instance().backPressedCancelAuthActivity();
                break;
            case R.id.tv_other_login:
                // The login activity is started before the auth screen is closed.
                KrLoginActivity.start(context);
                OneClickLoginManager.instance().quitAuthActivity();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
