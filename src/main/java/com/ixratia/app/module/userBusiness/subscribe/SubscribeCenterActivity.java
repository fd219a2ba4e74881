/*
 * Shows the subscription center as two swipeable tabs: albums (SubscribeAlbumListFragment) and
 * columns (ExcellentColumnListFragment). initData2 sets up the pager adapter and reports the shown
 * tab to SensorTracker, once at start and again on each page change. It then styles the tab strip
 * and links it to the pager. The lifecycle overrides report post-create, post-resume, start and
 * stop to the trace engine before calling super.
 */
package com.ixratia.app.module.userBusiness.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.module.tabFound.excellentColumn.ExcellentColumnListFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 订阅中心，专辑与栏目
 *
 */
@NBSInstrumented
public class SubscribeCenterActivity extends SwipeBackActivity implements TraceFieldInterface {
    public NBSTraceUnit traceUnit;

    /**
     * Returns only the launch Intent; the caller must start it.
     */
    public static Intent instance(Context context) {
        return new Intent(context, SubscribeCenterActivity.class);
    }

    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_subscribe_center;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        viewPager.setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Position 0 gives the album list and position 1 the column list, each
                        // created from its class name. getCount limits positions to 0 and 1.
                        if (position == 0) {
                            return Fragment.instantiate(SubscribeCenterActivity.this,
                                    SubscribeAlbumListFragment.class.getName());
                        } else if (position == 1) {
                            return Fragment.instantiate(SubscribeCenterActivity.this,
                                    ExcellentColumnListFragment.class.getName());
                        }
                        return null;
                    }

                    @Override
                    public int getCount() {
                        return 2;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Gives the album and column titles for positions 0 and 1, and an empty
                        // string for any other position.
                        return position == 0 ? "专辑" : position == 1 ? "栏目" : "";
                    }
                });
        // With two pages, this keeps the other page's fragment alive while either one is shown, so
        // switching tabs does not recreate it.
        viewPager.setOffscreenPageLimit(2);

        // The first page is shown at start without onPageSelected firing, so the album page view
        // is reported here.
        SensorTracker.pageSubscriptionMine("订阅中心专辑");
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Each selection reports the label for its own tab, so every switch is counted
                // again.
                if (position == 0) {
                    // 订阅中心专辑
                    SensorTracker.pageSubscriptionMine("订阅中心专辑");

                } else if (position == 1) {
                    // 订阅中心栏目
                    SensorTracker.pageSubscriptionMine("订阅中心栏目");
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });

        indicator.setTextSelectedColor(ResourceUtils.getColor(R.color.c_4285F4));
        indicator.setIndicatorColor(ResourceUtils.getColor(R.color.c_4285F4));
        indicator.setTextColor(ResourceUtils.getColor(R.color.color_999CA0));
        // The text size is given as a dp-converted value, so it scales with screen density.
        indicator.setTextSize(ResourceUtils.dp(14));

        // Each tab gets weight 1, so the two tabs split the strip's spare width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        indicator.setTabLayoutParams(layoutParams);
        // The link is made last, once the adapter is set and the styles are applied, so the strip
        // builds its tabs from the adapter's titles.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to the trace engine first, then lets the base activity run.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
