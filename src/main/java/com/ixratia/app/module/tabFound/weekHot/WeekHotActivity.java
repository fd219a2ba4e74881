/*
 * Hosts two swipeable pages under a tab strip: page 0 is HotPostFragment and page 1 is
 * HotAuthorFragment. init builds the pager adapter, styles the strip and then attaches it to the
 * pager. The lifecycle overrides report each event to the NBS engine or state monitor before
 * calling super.
 */
package com.ixratia.app.module.tabFound.weekHot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class WeekHotActivity extends SwipeBackActivity implements TraceFieldInterface {

    public NBSTraceUnit traceUnit;
    @BindView(R.id.indicator) PagerSlidingTabStrip indicator;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * Starts the screen with no extras, since it reads no input.
     */
    public static void startWeekHotActivity(Context context) {
        Intent intent = new Intent(context, WeekHotActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_week_hot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets HotAuthorFragment, which is correct only while
                // getCount stays 2; both fragments are created by class name with no arguments.
                if (position == 0) {
                    return Fragment.instantiate(WeekHotActivity.this, HotPostFragment.class.getName());
                } else {
                    return Fragment.instantiate(WeekHotActivity.this, HotAuthorFragment.class.getName());
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same order as getItem.
                return position == 0 ? "热门文章" : "热门作者";
            }
        });
        indicator.setTextSelectedColor(ResourceUtils.getColor(R.color.c_4285F4));
        indicator.setIndicatorColor(ResourceUtils.getColor(R.color.c_4285F4));
        indicator.setTextColor(ResourceUtils.getColor(R.color.color_999CA0));
        // The 14dp value is converted to pixels and passed as the text size.
        indicator.setTextSize(ResourceUtils.dp(14));

        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With weight 1 on each tab, the two tabs share the strip's spare width equally.
        tabLayoutParams.weight = 1;
        indicator.setTabLayoutParams(tabLayoutParams);
        // Attached last, after the adapter is set and the colours and sizes are configured.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
