/*
 * Shows a two-page swipeable onboarding guide with a page indicator and a skip button. Tapping a
 * page or skip calls startMain, which stores false under two preference keys, opens MainActivity
 * with this activity's extras and then closes. onPageScrolled hides the indicator and skip button
 * as the user nears the last page, and the back key is ignored.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.storage.prefs.AppPreferences;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.adapter.UserGuideAdapter;
import com.ixratia.app.ui.widget.GuideIndicator;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_user_guide)
    ViewPagerFixed guidePager;
    @BindView(R.id.guide_indicator)
    GuideIndicator indicator;
    @BindView(R.id.guide_skip)
    View skipView;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        int[] guideImgs = new int[]{ R.drawable.guide_pic_01, R.drawable.guide_pic_02};
        int[] colors = new int[]{ResourceUtils.getColor(R.color.C_FD6F63), ResourceUtils.getColor(R.color.C_8184F7)};
        UserGuideAdapter adapter = new UserGuideAdapter(this, guideImgs);
        guidePager.setAdapter(adapter);
        // The limit equals the page count, so every guide page stays built while off screen.
        guidePager.setOffscreenPageLimit(guideImgs.length);
        guidePager.addOnPageChangeListener(this);
        adapter.setUseClickListener(v -> {
            startMain();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        skipView.setOnClickListener(v -> {
            startMain();
            SensorTracker.trackClick("click_userguide_skip");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        indicator.setIndicatorColor(ResourceUtils.getColor(R.color.C_30D4D6D9), colors);
        indicator.setupWidthViewPager(guidePager);
    }

    public void startMain() {
        // Both keys are written as false in one chained put sequence ending in commit, before
        // MainActivity starts.
        AppPreferences.get().put("key_gif_launcher_show", false).put("is_user_guide_show", false).commit();
        MainActivity.start(this, getIntent() != null ? getIntent().getExtras() : null);
        finish();
    }

    @Override
    protected void onDestroy() {
        indicator.release();
        guidePager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With 2 pages maxRight is 0.5, so the indicator and skip button hide once the scroll
        // passes halfway to the last page (position 0 with offset above 0.5, or position 1). They
        // return when the user scrolls back below that point.
        float maxRight = guidePager.getAdapter().getCount() - 1.5f;
        indicator.setVisibility(position + positionOffset > maxRight ? View.GONE : View.VISIBLE);
        skipView.setVisibility(position + positionOffset > maxRight ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_user_guide;
    }

    /**
     * Always returns false and never reads its arguments.
     */
    public static boolean isShow(Context mContext, Bundle extras) {
        return false;
    }

    @Override
    public void onPageSelected(int position) {

    }
}
