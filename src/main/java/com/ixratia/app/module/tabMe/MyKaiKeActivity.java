/*
 * Screen with three entries: order, wallet and balance. Each entry hands its view id and a fixed
 * code to LoginActionWrapper, which carries out the action. Fast repeated taps are ignored apart
 * from analytics tracking. Wallet and balance taps also record their own click event.
 */
package com.ixratia.app.module.tabMe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.utils.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * <p>
 * 订单管理页面
 * </p>
 *
 */
public class MyKaiKeActivity extends SwipeBackActivity {


    public static void start(Context context) {
        // startIntent is the base helper that opens this activity from any context.
        startIntent(context, MyKaiKeActivity.class);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.prs_my_kaike);
    }

    @OnClick({R.id.prs_order_zone, R.id.prs_wallet_zone, R.id.prs_balance_zone})
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The tapped view's id is itself the action type given to the wrapper, and all three
        // entries pass the same one-element code array.
        int type = v.getId();
        switch (v.getId()) {
            case R.id.prs_order_zone:
                // The order entry records no separate click event, unlike the two entries below.
                LoginActionWrapper.wrapAction(type, this, new int[]{7007});
                break;
            case R.id.prs_wallet_zone:
                LoginActionWrapper.wrapAction(type, this, new int[]{7007});
                SensorTracker.trackClick("click_me_wallet");
                break;
            case R.id.prs_balance_zone:
                LoginActionWrapper.wrapAction(type, this, new int[]{7007});
                SensorTracker.trackClick("click_me_kaike_balance");
                break;
        }

        // Every tap is reported to the analytics helper, including taps on views that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_my_kaike;
    }
}
