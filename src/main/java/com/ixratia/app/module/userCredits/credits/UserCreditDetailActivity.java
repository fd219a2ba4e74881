/*
 * Hosts three credit-list tabs in a view pager: all transactions, income and expenses. Each tab is
 * a CreditForAllFragment created with its own type string. The activity sets up the pager adapter
 * and page titles, attaches an analytics listener for page selection, styles the tab strip and
 * then connects the strip to the pager. The options menu opens a web page at the credits URL.
 */
package com.ixratia.app.module.userCredits.credits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixratia.core.net.TrackConstants;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;
import com.ixratia.app.ui.widget.IPageIndicator;
import com.ixratia.app.utils.ResourceUtils;

public class UserCreditDetailActivity extends SwipeBackActivity {


    /**
     * Starts this activity from the given context with no extras.
     */
    public static void toHere(Context context) {
        Intent intent = new Intent(context, UserCreditDetailActivity.class);
        context.startActivity(intent);
    }

    private ViewPager viewPager;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(getString(R.string.user_credits_detail_title));
        PagerSlidingTabStrip pagerSlidingTabStrip = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 with only three pages keeps every tab's fragment alive, so switching tabs
        // does not destroy the other tabs' fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions map to the type strings the fragment sends to the API: empty for all,
                // then income and expend. Any other position returns null, which ViewPager never
                // requests because getCount is 3.
                if (position == 0) {
                    return CreditForAllFragment.newInstance("");
                } else if (position == 1) {
                    return CreditForAllFragment.newInstance("income");
                } else if (position == 2) {
                    return CreditForAllFragment.newInstance("expend");
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same order as getItem, with an empty title outside positions 0
                // to 2.
                if (position == 0) {
                    return getString(R.string.user_credits_all);
                } else if (position == 1) {
                    return getString(R.string.user_credits_income);
                } else if (position == 2) {
                    return getString(R.string.user_credits_pay);
                }
                return "";
            }
        });

        // Only onPageSelected does anything: selecting position 0 or 1 reports a tab click with a
        // fixed label, and position 2 reports nothing.
        viewPager.addOnPageChangeListener(new IPageIndicator() {
            @Override
            public void setViewPager(ViewPager viewPager) {

            }

            @Override
            public void setCurrentItem(int item) {

            }

            @Override
            public void notifyDataSetChanged() {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    SensorTracker.clickSpecialColumnTab("读文章");
                } else if (position == 1) {
                    SensorTracker.clickSpecialColumnTab("听音频");
                }
            }
        });
        pagerSlidingTabStrip.setTextSelectedColor(ResourceUtils.getColor(R.color.c_4285F4));
        pagerSlidingTabStrip.setIndicatorColor(ResourceUtils.getColor(R.color.c_4285F4));
        pagerSlidingTabStrip.setTextColor(ResourceUtils.getColor(R.color.color_999CA0));
        pagerSlidingTabStrip.setTextSize(ResourceUtils.dp(14));
        // WRAP_CONTENT width with weight 1 lets each tab take an equal share of the strip's spare
        // width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        pagerSlidingTabStrip.setTabLayoutParams(layoutParams);
        // The strip is attached only after the pager has its adapter and the styling above is set.
        pagerSlidingTabStrip.setViewPager(viewPager);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_user_credit;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    public void onArticleMenuItemClicked(MenuItem item) {
        // Opens the credits page URL in WebViewToolbarActivity; the menu item passed in is not
        // used.
        WebViewToolbarActivity.toHere(this, -1, TrackConstants.CREDITS_PAGE_URL);
    }
}
