/*
 * Hosts KaiKeFragment in frameLayout and passes the activity's pause, resume, destroy, back and
 * activity-result events to the home-page side of KaikeWebManager. The status bar is styled white
 * with dark text in onCreate. Tapping the "mine" text goes through a double-tap filter,
 * LoginHelper and an analytics click event.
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
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KaikeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.frameLayout)
    ViewGroup frameLayout;
    @BindView(R.id.tv_kaike_home_mine)
    TextView tvMine;

    /**
     * Launches this screen from any context; with a non-activity context the platform requires a
     * new-task flag, which is not added here.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, KaikeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_kaike_home;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Called with the view already bound, since it attaches a listener to tvMine.
        setTitle(ViewUtils.getString(R.string.m_type_kaike));
        tvMine.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, ViewUtils.getColor(this, R.color.C_white));
        StatusBarUtils.setStatusBarFontWhite(this, false);
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second copy in frameLayout.
        if (savedInstanceState == null) {
            // Passes this activity so the fragment loads the page with it directly.
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,new KaiKeFragment(this)).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web page's own history; only when there is none does the activity
        // close.
        if (KaikeWebManager.getInstance().homePageCanGoBack()) {
            KaikeWebManager.getInstance().homePageGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KaikeWebManager.getInstance().homePageCallPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaikeWebManager.getInstance().homePageCallResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager's home page is told to destroy only after the activity's own teardown has
        // run.
        KaikeWebManager.getInstance().homePageCallDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities launched by the web page are routed back to it.
        KaikeWebManager.getInstance().homePageCallActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A second tap within the double-click window is still reported to the Sensors helper but
        // does nothing else; every path reports the click exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_kaike_home_mine:
                // Hands the tap to LoginHelper with this view's id and the code array as given.
                LoginHelper.wrapAction(v.getId(), this, new int[]{7007});
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_kaike_home_me"));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
