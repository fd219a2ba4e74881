/*
 * Builds a two-page subscription screen: all subscriptions and already-subscribed, shown in a
 * ViewPager under a tab strip. initView2 creates the fragments, adapter, slower scroller and strip
 * wiring once. showRedDot marks the second tab and mirrors that state to MainActivity.
 * onPageSelected keeps the strip's position field in step with the pager.
 */
package com.ixratia.app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.module.tabSubscribe.subscribeAll.SubscribeAllFragmentTwo;
import com.ixratia.app.module.tabSubscribe.subscribeAlready.SubscribedAlreadyFragment;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.adapter.HomeAdapter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.ui.widget.FixedSpeedScroller;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.ui.widget.RedDotView;
import com.ixratia.app.utils.ResourceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅栏
 */
public class SubscribeHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.home_viewpager) ViewPager mViewPager;
    @BindView(R.id.home_psts) PagerSlidingTabStrip mPageIndicator;

    /**
     * Created on the first showRedDot call and reused afterwards.
     */
    private RedDotView redDot;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_subscibe_home;
    }

    @Override
    public com.ixratia.app.base.presenter.BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected void initView2() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SubscribeAllFragmentTwo());
        fragments.add(new SubscribedAlreadyFragment());
        mPageIndicator.currentPosition = 0;
        HomeAdapter adapter = new HomeAdapter(getChildFragmentManager(), fragments);
        // A display mode set on HomeAdapter before the adapter is attached to the pager.
        adapter.titleType = 3;
        mViewPager.setAdapter(adapter);
        // A limit of 2 with two pages keeps both page fragments alive while either is shown.
        mViewPager.setOffscreenPageLimit(2);
        slowDownPager();
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setIndicatorColor(ResourceUtils.getColor(R.color.c_464C56));
        mPageIndicator.setTextColor(ResourceUtils.getColor(R.color.c_9B9B9B));
        mPageIndicator.setTextSize(ResourceUtils.dp(16));
        mViewPager.addOnPageChangeListener(this);
        mPageIndicator.setOnPageChangeListener(this);

        mViewPager.setCurrentItem(0);
    }

    public void showRedDot(boolean show) {
        if (redDot == null) {
            // Child 1 is the already-subscribed tab; initView2 must have run so the tabs exist.
            View target = mPageIndicator.getTabsContainer().getChildAt(1);
            redDot = new RedDotView(context);
            redDot.setTargetView(target);
            mPageIndicator.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mPageIndicator.getViewTreeObserver().removeOnPreDrawListener(this);
                    mPageIndicator.invalidate();
                    // Cancels one draw pass after the listener has removed itself; the invalidate
                    // brings the dot into the next pass.
                    return false;
                }
            });
        }
        // context must be a MainActivity, or the cast throws. The main tab's red state follows
        // this dot.
        redDot.show(show);
        ((MainActivity) context).updateSubscribeRed(show);
    }

    /**
     * 修改viewPager切换的速度
     */
    private void slowDownPager() {
        try {
            // Swaps ViewPager's private scroller for one with a fixed 150 ms accelerating scroll;
            // on any reflection failure the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller pagerScroller = new FixedSpeedScroller(mViewPager.getContext(),
                    new AccelerateInterpolator());
            pagerScroller.setmDuration(150);
            mScroller.set(mViewPager, pagerScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    boolean pageChangePending = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip's current position in step with the pager.
        mPageIndicator.currentPosition = position;
        // Both branches invert the flag, so it alternates on every selection.
        if (!pageChangePending) {
            pageChangePending = !pageChangePending;
        }
        else {
            pageChangePending = !pageChangePending;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
