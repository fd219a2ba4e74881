/*
 * Shows the user's credit records as three swipeable tabs (all, income and pay), each a
 * PointRecordAllFragment. The pager adapter creates each fragment with an arguments bundle whose
 * EXTRA_TYPE_KEY entry carries the presenter type constant, which the fragment reads to choose its
 * request. A menu item opens the credit rules page in a web view, and tab selection is reported to
 * SensorTracker.
 */
package com.ixratia.app.module.userCredits.pointRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.ui.widget.IPageIndicator;
import com.ixratia.app.utils.DarkModeUtils;

public class PointRecordDetailActivity extends SwipeBackActivity {

    /**
     * Bundle key shared with PointRecordAllFragment, which reads the type under this same key.
     */
    public static String EXTRA_TYPE_KEY = "type";

    private ViewPager viewPager;

    public static void toHere(Context context) {
        Intent intent = new Intent(context, PointRecordDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(getString(R.string.user_credits_detail_title));

        KrPagerIndicator indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 with only 3 pages keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // Position maps to type in the same order as the titles below: 0 is all, 1 is
                // income and 2 is pay.
                switch (position) {
                    case 0:
                        bundle.putInt(EXTRA_TYPE_KEY, PointRecordAllPresenter.TYPE_ALL);
                        break;
                    case 1:
                        bundle.putInt(EXTRA_TYPE_KEY, PointRecordAllPresenter.TYPE_INCOME);
                        break;
                    case 2:
                        bundle.putInt(EXTRA_TYPE_KEY, PointRecordAllPresenter.TYPE_PAY);
                        break;
                }
                // Fragment.instantiate attaches the bundle as the new fragment's arguments.
                return Fragment.instantiate(PointRecordDetailActivity.this, PointRecordAllFragment.class.getName(), bundle);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.user_credits_all);
                    case 1:
                        return getString(R.string.user_credits_income);
                    case 2:
                        return getString(R.string.user_credits_pay);
                    default:
                        return "";
                }
            }
        });
        viewPager.addOnPageChangeListener(new IPageIndicator() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only the first two positions send a tracking event, and selecting the pay tab
                // sends nothing.
                if (i == 0) {
                    SensorTracker.clickSpecialColumnTab("读文章");
                } else if (i == 1) {
                    SensorTracker.clickSpecialColumnTab("听音频");
                }
            }

            @Override
            public void setViewPager(ViewPager viewPager) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void setCurrentItem(int i) {
            }

            @Override
            public void notifyDataSetChanged() {
            }
        });
        indicator.setTabGravity(2);
        indicator.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, R.id.menu_user_credits_role, Menu.NONE, getString(R.string.user_credits_role));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // SHOW_AS_ACTION_ALWAYS keeps the rules entry in the toolbar instead of the overflow menu.
        item.setOnMenuItemClickListener(this::onRoleMenuClick);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 打开积分规则网页
     */
    private boolean onRoleMenuClick(MenuItem menuItem) {
        // The rules URL is followed by a parameter that DarkModeUtils derives from that same URL.
        WebViewToolbarActivity.toHere(this, -1, ApiUrls.INTEGRAL_RULES_URL + DarkModeUtils.getDarkModeParam(ApiUrls.INTEGRAL_RULES_URL));
        // Returning false leaves the click unconsumed, so normal menu handling still runs
        // afterwards.
        return false;
    }

    @Override
    public int provideLayoutId() {
        // The layout must contain the indicator and viewpager ids that initData2 looks up.
        return R.layout.activity_user_credit;
    }
}
