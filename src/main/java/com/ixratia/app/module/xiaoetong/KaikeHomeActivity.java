/*
 * Activity for the course home. It places a HomeKaiKeFragment built with itself into frameLayout.
 * It forwards its lifecycle, back presses and activity results to the home page web view held by
 * the shared KaikeWebController. A "mine" text view routes its tap through LoginHelper and records
 * a click event.
 */
package com.ixratia.app.module.xiaoetong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.login.LoginHelper;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.AppUtils;
import com.ixratia.app.utils.ResUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KaikeHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.frameLayout)
    ViewGroup frameLayout;
    @BindView(R.id.tv_kaike_home_mine)
    TextView tvMine;

    /**
     * Entry point; starts the activity with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KaikeHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_kaike_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.m_type_kaike));

        tvMine.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // White status bar with a dark, non-white font.
        StatusBarUtils.setStatusBarColor(this, ResUtils.getColor(this, R.color.C_white));
        StatusBarUtils.setStatusBarFontWhite(this, false);

        //首页
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, new HomeKaiKeFragment(this))
                .commit();

    }

    @Override
    public void onBackPressed() {
        //如果有历史 则返回上一级 否则退出
        if (KaikeWebController.getInstance().homePageCanGoBack()) {
            KaikeWebController.getInstance().homePageGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the home web view follows the activity's state.
        KaikeWebController.getInstance().homePageCallPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaikeWebController.getInstance().homePageCallResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and tears down the home web view held by the controller.
        KaikeWebController.getInstance().homePageCallDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the controller with its codes unchanged.
        KaikeWebController.getInstance().homePageCallActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are ignored but still reported to trackViewOnClick, just like handled
        // taps.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_kaike_home_mine:
                // Passes the view id and this activity to LoginHelper.wrapAction, then records the
                // click.
                LoginHelper.wrapAction(v.getId(), this);

                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_kaike_home_me"));
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
