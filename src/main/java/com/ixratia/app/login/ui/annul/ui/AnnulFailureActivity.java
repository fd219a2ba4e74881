/*
 * Shows why an account cancellation failed, taking the reason text from the Intent that started
 * it. The toolbar back button, the confirm button and the system back key all end in
 * configureSwipeBackLayout, which opens account management and closes this screen.
 */
package com.ixratia.app.login.ui.annul.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.module.account_manage.ui.AccountManageActivity;
import com.ixratia.app.utils.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AnnulFailureActivity extends SwipeBackActivity {

    private static final String EXTRA_FAILURE_MSG = "failureMsg";

    @BindView(R.id.tv_failure_reason)
    TextView tv_failure_reason;

    public static void start(Context context, String failureMsg) {
        Intent starter = new Intent(context, AnnulFailureActivity.class);
        starter.putExtra(EXTRA_FAILURE_MSG, failureMsg);
        context.startActivity(starter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        // getStringExtra yields null when the extra was never set, as when the activity is
        // launched without start.
        tv_failure_reason.setText(getIntent().getStringExtra(EXTRA_FAILURE_MSG));
        if (baseBack != null) baseBack.setOnClickListener(this::onCompanyBackClick);
    }


    private void onCompanyBackClick(View view) {
        configureSwipeBackLayout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        // The shared helper drops fast repeats, yet the click is still tracked here even when
        // navigation is skipped.
        configureSwipeBackLayout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key behaves exactly like the confirm button.
        configureSwipeBackLayout();
    }

    /**
     * Debounced: a repeated tap or back press inside the ClickUtils window does nothing, so
     * account management is not started twice.
     */
    private void configureSwipeBackLayout() {
        if (ClickUtils.isFastDoubleClick()) return;
        AccountManageActivity.start(this);
        finish();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_annul_faliure;
    }
}
