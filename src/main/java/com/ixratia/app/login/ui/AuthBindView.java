/*
 * Full-screen page offering phone binding, with the network and operator text from
 * OneClickLoginManager. Its texts are set once in the constructor, which also records a page-view
 * event. Back closes the auth screen. The other-phone link opens BindPhoneFragment.bindPhone with
 * a title and hint, then closes the auth screen.
 */
package com.ixratia.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.module.account_manage.ui.BindPhoneFragment;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 运营商登录，绑定手机号
 */
public class AuthBindView extends RelativeLayout {

    @BindView(R.id.tv_login_supplier)
    TextView tv_login_supplier;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Same setup order as AuthBindThirdView: inflate into this view, bind, size it to match its
     * parent, then fill the texts.
     */
    public AuthBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.inflate(context, R.layout.item_auth_bind, this, true);
        ButterKnife.bind(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        refreshUi();
    }

    private void refreshUi() {
        tv_login_supplier.setText(ResourceUtils.getString(
                R.string.login_supplier, OneClickLoginManager.instance().getNetAndOperator()));
        toolbar_title.setText(ResourceUtils.getString(R.string.bind_phone));
        SensorTracker.trackPage("page_bind_phone");
    }

    @OnClick({R.id.c_back, R.id.tv_bind_other_phone})
    public void onClick(View v) {
        // Rapid repeat clicks are only reported to analytics.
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
                // Uses getContext(), because this class keeps no context field.
                BindPhoneFragment.bindPhone(getContext(),
                        ResourceUtils.getString(R.string.bind_phone),
                        ResourceUtils.getString(R.string.please_input_phone_number));
                OneClickLoginManager.instance().quitAuthActivity();
                break;
        }
        // Each handled click is reported once, after its action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
