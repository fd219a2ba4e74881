/*
 * Shows the account zones and opens the chosen one through PersonalFragment.ZoneOnSubscribe, with
 * failures handed to LoginRetry.accountExpired for retry handling. onClick is bound to all four
 * zone views. It drops rapid repeat taps, opens the zone and logs a zone-specific click event. The
 * analytics view-click call runs on every path.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.login.retry.LoginRetry;
import com.ixratia.app.ui.fragment.PersonalFragment;
import com.ixratia.app.utils.ClickUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Observable;
import rx.Subscriber;

public class MyKaiKeActivity extends SwipeBackActivity {

    @BindView(R.id.prs_balance_zone)
    RelativeLayout prs_balance_zone;
    @BindView(R.id.prs_coupon_zone)
    RelativeLayout prs_coupon_zone;
    @BindView(R.id.prs_exchange_zone)
    RelativeLayout prs_exchange_zone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.prs_my_kaike);
    }

    @OnClick({R.id.prs_balance_zone, R.id.prs_coupon_zone, R.id.prs_exchange_zone, R.id.prs_wallet_zone})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Fast repeat taps do nothing but are still reported to the analytics helper, matching the
        // final call on the normal path.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // prs_wallet_zone has no field in this activity, so its click reaches here only
            // through the binding's listener.
            case R.id.prs_wallet_zone:
                openZone(v.getId());
                SensorTracker.trackClick("click_me_wallet");
                break;
            case R.id.prs_balance_zone:
                openZone(v.getId());
                SensorTracker.trackClick("click_me_kaike_balance");
                break;
            case R.id.prs_coupon_zone:
                openZone(v.getId());
                SensorTracker.trackClick("click_me_kaike_coupon");
                break;
            case R.id.prs_exchange_zone:
                openZone(v.getId());
                SensorTracker.trackClick("click_me_kaike_code");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openZone(int zoneId) {
        // Emitted items, completion and errors are all ignored. The work happens inside
        // ZoneOnSubscribe, and retryWhen decides whether a failed attempt is subscribed again.
        Observable.create(new PersonalFragment.ZoneOnSubscribe(this, zoneId))
                .retryWhen(LoginRetry.accountExpired())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
    }

    /**
     * Starts with no extras through the base activity's startIntent.
     */
    public static void startMyKaiKeActivity(Context context) {
        startIntent(context, MyKaiKeActivity.class);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_my_kaike;
    }
}
