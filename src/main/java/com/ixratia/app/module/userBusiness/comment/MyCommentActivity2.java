/*
 * Shows the user's comments in two tabs, received and sent, on a ViewPager with a
 * PagerSlidingTabStrip as its tab bar. initData2 records a page view with SensorTracker and
 * installs an inline FragmentPagerAdapter. That adapter's two pages are each a MyCommentFragment,
 * and their titles come from string resources. initData2 then attaches and styles the tab strip.
 * The back button and the hardware back key both call initTopBarHeight, which only finishes the
 * activity.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.analytics.SensorTracker;

public class MyCommentActivity2 extends BaseActivity {

    @BindView(R.id.indicator)
    PagerSlidingTabStrip mIndicator;
    @BindView(R.id.viewPager)
    ViewPager            mViewPager;

    /**
     * Starts the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommentActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void transparent() {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_000000_30));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_comment2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        SensorTracker.trackPage("page_mycomment");//埋点统计
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 2, so only positions 0 and 1 are requested. Both get a plain
                // MyCommentFragment, which takes no position and lists the received replies.
                return position == 0 ? new MyCommentFragment() :
                        (position == 1 ? new MyCommentFragment() : null);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same 0/1 order as getItem, so tab 0 is the received list and
                // tab 1 the sent list; any other position gets no title.
                return position == 0 ? getString(R.string.comment_my_received) :
                        (position == 1 ? getString(R.string.comment_my_sent) : null);
            }
        });
        mIndicator.currentPosition = 0;
        mIndicator.setViewPager(mViewPager);
        // Styling here is fixed, with no rights check: dark indicator, grey titles at 16dp.
        mIndicator.setIndicatorColor(ResourceUtils.getColor(R.color.c_464C56));
        mIndicator.setTextColor(ResourceUtils.getColor(R.color.c_9B9B9B));
        mIndicator.setTextSize(ResourceUtils.dp(16));
    }

    @OnClick(R.id.back)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                initTopBarHeight();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                initTopBarHeight();
                break;
        }
        // The key is still handed to the base class after finish() has been called.
        return super.onKeyDown(keyCode, event);
    }

    private void initTopBarHeight() {
        finish();
    }
}
