/*
 * Hosts two history tabs in a view pager, with browsing history at page 0 and push history at page
 * 1; the launching intent chooses the starting tab. An edit button toggles the browsing-history
 * fragment between edit and normal mode and flips its own label between edit and cancel. Page
 * changes update swipe-back, the edit button and the static currentTab. A day/night event recolors
 * the status bar and the tab indicator.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.ui.widget.SimpleIPageIndicator;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 浏览记录
 */

public class ReadHistoryActivity extends SwipeBackActivity implements OnClickListener {

    private static final String TAB_TYPE_KEY = "TAB_TYPE";
    /**
     * Holds the selected page index, which is -1 until the first screen sets it; being static, it
     * is shared by all instances of the activity.
     */
    public static int currentTab = -1;

    /**
     * tabType 2 opens on push history; any other value opens on browsing history.
     */
    public static void start(Context context, int tabType) {
        Intent intent = new Intent(context, ReadHistoryActivity.class);
        intent.putExtra(TAB_TYPE_KEY, tabType);
        context.startActivity(intent);
    }

    @BindView(R.id.c_back) ImageView c_back;
    @BindView(R.id.tv_edit) TextView tv_edit;
    @BindView(R.id.indicator) KrPagerIndicator indicator;
    @BindView(R.id.viewpager) ViewPager mViewPager;

    private PushHistoryFragment pushFragment;
    private ReadHistoryFragment readFragment;
    private HistoryPagerAdapter pagerAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        c_back.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        // Keeping as many offscreen pages as there are tabs keeps both fragments alive while
        // switching.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        int tabType = -1;
        if (getIntent() != null){
            tabType = getIntent().getIntExtra(TAB_TYPE_KEY, -1);
        }
        // Only tabType 1 shows the edit button at start; later page selections set it again.
        if (tabType == 1) {
            tv_edit.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
        }
        mViewPager.addOnPageChangeListener(new SimpleIPageIndicator() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // Page 0 allows swipe-back and shows the edit button; page 1 blocks swipe-back,
                // hides the edit button and reports a tab click.
                if (position == 0) {
                    setSwipeBackEnabled(true);
                    tv_edit.setVisibility(View.VISIBLE);
                } else if(position == 1){
                    setSwipeBackEnabled(false);
                    tv_edit.setVisibility(View.GONE);
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_push_history_tab"));
                }
            }
        });
        indicator.setTabGravity(0);
        // Example: tabType 2 selects page 1 and sets currentTab to 1, while tabType 1, or -1 when
        // no extra is set, selects page 0.
        indicator.setViewPager(mViewPager, tabType == 2 ? 1 : 0);
        currentTab = tabType == 2 ? 1 : 0;
    }

    @Override
    @OnClick({R.id.c_back, R.id.tv_edit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.c_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            // Nothing happens until the pager adapter has created or restored the browsing
            // fragment.
            if (readFragment != null) {
                readFragment.resetDeleteSeletedData();
                // The label decides the new state. If it reads edit, edit mode is turned on and
                // the label becomes cancel; if it reads cancel, edit mode is turned off and the
                // label becomes edit. The selection is reset in both cases.
                boolean isEdit = TextUtils.equals(tv_edit.getText().toString(), ResourceUtils.getString(R.string.read_history_edit));
                if(isEdit) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_browse_record_edit"));//浏览记录页，点击浏览记录页的编辑按钮，均上报该事件
                }
                readFragment.setEditModel(isEdit);
                setEditButtonViewStatus(isEdit);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBar(this, false);
            indicator.setTabUnSelectColor(ResourceUtils.getColor(this, R.color.new_pager_unselect_color));
            indicator.setTabSelectedColor(ResourceUtils.getColor(this, R.color.C_206CFF));
            // Re-applies the current page after the color change.
            indicator.setCurrentIndicatorPosition(mViewPager.getCurrentItem());
        }
    }

    public void setEditButtonViewStatus(boolean isEditModel) {
        tv_edit.setText(ResourceUtils.getString(isEditModel ? R.string.read_history_cancel : R.string.read_history_edit));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark mode is started before super.onCreate and ended before super.onDestroy, which
        // brackets the activity's life.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_read_history;
    }

    private class HistoryPagerAdapter extends FragmentPagerAdapter {

        /**
         * Keys are tab types, 1 for browsing and 2 for push. SparseArray keeps keys in ascending
         * order, so index 0 is key 1 and index 1 is key 2, which matches the pager positions.
         */
        private SparseArray<String> titles = new SparseArray<>();

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
            titles.put(1, ResourceUtils.getString(R.string.prs_history));
            titles.put(2, ResourceUtils.getString(R.string.push_history));
        }

        @Override
        public Fragment getItem(int position) {
            // Caches the created fragment in the activity field as it returns it; any key other
            // than 1 or 2 yields null.
            switch (titles.keyAt(position)) {
                case 1:
                    return readFragment = ReadHistoryFragment.instance();
                case 2:
                    return pushFragment = PushHistoryFragment.instance();
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the fragment manager restores an existing fragment, getItem is not called, so
            // the browsing fragment field is refreshed here.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ReadHistoryFragment) {
                readFragment = (ReadHistoryFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.valueAt(position);
        }
    }
}
