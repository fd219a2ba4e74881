/*
 * Shows the user's collections as tabbed pages: a ViewPager filled by CollectionPagerAdapter, with
 * a PagerSlidingTabStrip attached as its tab bar. Whether the user has VC rights is read once from
 * UserManager in initData2. That flag is passed to the adapter and also sets the indicator colour
 * and the tab text size. The back button and the hardware back key both call initTopBarHeight,
 * which finishes the activity and calls exitAct.
 */
package com.ixratia.app.module.userBusiness.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.module.immersive.StatusBarUtils;

/**
 * 我的收藏
 */
public class MyCollectionActivity2 extends BaseActivity {

    @BindView(R.id.indicator)
    PagerSlidingTabStrip mIndicator;
    @BindView(R.id.viewPager)
    ViewPager            mViewPager;

    public static void startMyCollectionActivity2(Context context) {
        startIntent(context, MyCollectionActivity2.class);
    }

    @Override
    public void transparent() {
        StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.c_000000_30));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_collection2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The flag is read only here, so the adapter and the tab styling below all use the same
        // value.
        boolean hasVcRights = UserManager.getInstance().hasToVCRights();
        mViewPager.setAdapter(new CollectionPagerAdapter(getSupportFragmentManager(), hasVcRights));
        mIndicator.currentPosition = 0;
        mIndicator.setViewPager(mViewPager);
        // Without VC rights the underline is drawn transparent and the titles use 18dp instead of
        // 16dp.
        mIndicator.setIndicatorColor(hasVcRights ? ResourceUtils.getColor(R.color.c_464C56) : ResourceUtils.getColor(R.color.transparent));
        mIndicator.setTextColor(ResourceUtils.getColor(R.color.c_9B9B9B));
        mIndicator.setTextSize(ResourceUtils.dp(hasVcRights ? 16 : 18));
        mViewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one created, so nearby tabs are not
        // rebuilt when the user switches to them.
        mViewPager.setOffscreenPageLimit(2);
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
        // The back key is still passed to the base class after initTopBarHeight has run, and the
        // base class's result is returned.
        return super.onKeyDown(keyCode, event);
    }

    private void initTopBarHeight() {
        finish();
        exitAct(this);
    }
}
