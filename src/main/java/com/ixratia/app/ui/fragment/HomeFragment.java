/*
 * Hosts the home screen: a three-page ViewPager of news fragments driven by a tab strip, a search
 * button, and a calendar entry that shows today's day of month with a red point. initViews creates
 * a HomePresenter, initView fills the pager and swaps in a faster scroller by reflection,
 * initListener registers this fragment for page changes, and initData asks the presenter whether
 * today's entry was read. The presenter answers through onSuccess, which shows or hides the red
 * point, and a login event repeats the same query. Page selections are reported to analytics on
 * every other call, using the shared ignoreNextSelect flag.
 */
package com.ixratia.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.Read;
import com.ixratia.app.module.tabHome.newsLatest.NewsUpdateFragment2;
import com.ixratia.app.module.tabHome.recommand.NewsHomeFragment2;
import com.ixratia.app.module.tabHome.signToUp.SignUpFragment;
import com.ixratia.app.ui.SearchActivity;
import com.ixratia.app.ui.presenter.HomePresenter;
import com.ixratia.app.ui.adapter.HomeAdapter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.ui.callback.TabCallback;
import com.ixratia.app.ui.widget.FixedSpeedScroller;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ClickUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabCallback {

    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.home_view_almanac)
    TextView    home_almanac;
    @BindView(R.id.iv_red_point)
    ImageView   iv_point;

    @BindView(R.id.id_switch_tab_ll)
    RelativeLayout idSwitchTabLl;

    @BindView(R.id.home_viewpager)
    public ViewPager homeVp;

    @BindView(R.id.home_psts)
    PagerSlidingTabStrip homePsts;

    public HomeAdapter homeAdapter;
    /**
     * Holds the scroller installed by setScrollerSpeed, and stays null if the reflective swap
     * failed.
     */
    FixedSpeedScroller fixedSpeedScroller = null;
    /**
     * Flips on each onPageSelected call, and when it is true the next selection is not reported.
     */
    boolean ignoreNextSelect = false;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // The presenter keeps this fragment as its callback, so its results arrive in onSuccess
        // and onFailure.
        presenter = new HomePresenter(this);
        presenter.init();
    }

    /**
     * Casts the base class's presenter field, and returns null until initViews has set it.
     */
    private HomePresenter getPresenter() {
        return presenter == null ? null : (HomePresenter) presenter;
    }


    @OnClick({R.id.home_search, R.id.layout_almanac})
    public void onClick(View v) {
        // Drops a tap that follows the previous one too quickly, so a double tap opens only one
        // screen.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.home_search://搜索
                SearchActivity.startIntent(getContext(), SearchActivity.class);
                break;

            case R.id.layout_almanac://日历
                SensorTracker.trackClick("click_calendar_home");

                // Hides the red point as soon as the calendar page is opened, without waiting for
                // a new answer from the presenter.
                iv_point.setVisibility(View.GONE);
                startActivity(ContainerToolbarActivity.newInstance(hostContext, "向上签", SignUpFragment.class.getName()));
                break;

        }
    }

    @Override
    public void initView() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NewsUpdateFragment2());
        fragmentList.add(new NewsHomeFragment2());
        fragmentList.add(new NewsProjectFragment());
        // The child fragment manager ties the three pages to this fragment, and their order fixes
        // positions 0, 1 and 2 used in onPageSelected.
        homeAdapter = new HomeAdapter(getChildFragmentManager(), fragmentList);
        homeVp.setAdapter(homeAdapter);

        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate a page.
        homeVp.setOffscreenPageLimit(2);//设置ViewPager缓存加载页面
        homePsts.setViewPager(homeVp);
        homePsts.setIndicatorColor(ResourceUtils.getColor(R.color.c_464C56));
        homePsts.setTextColor(ResourceUtils.getColor(R.color.c_9B9B9B));
        homePsts.setTextSize(ResourceUtils.dp(16));
        setScrollerSpeed();

        Calendar calendar = Calendar.getInstance();
        // Shows only the day of month, so on the 7th the text is "7", and concatenating with an
        // empty string turns the int into text.
        home_almanac.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
    }

    /**
     * 动态设置ViewPager 切换速度
     */
    private void setScrollerSpeed() {
        try {
            // The field is looked up by the name "mScroller", then by the name "x". If no such field
            // exists, the catch below leaves the pager with its default scroller.
            Field scroller;
            try {
                scroller = ViewPager.class.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                scroller = ViewPager.class.getDeclaredField("x");
            }
            // The field is private to ViewPager, so without this the set below would throw
            // IllegalAccessException.
            scroller.setAccessible(true);
            fixedSpeedScroller = new FixedSpeedScroller(homeVp.getContext(),
                    new AccelerateInterpolator());
            // Passes FixedSpeedScroller a duration of 150, used together with the accelerating
            // interpolator given above.
            fixedSpeedScroller.setmDuration(150);
            scroller.set(homeVp, fixedSpeedScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initListener() {
        homeVp.addOnPageChangeListener(this);
        homePsts.setOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        //当前时间
        long time = System.currentTimeMillis();
        try {
            // Queries the read state for today as formatted by TimeUtils; any exception, including
            // one from a null presenter, is swallowed and the red point keeps its current
            // visibility.
            getPresenter().almanac_read(TimeUtils.parseyyyyTime(time));
        } catch (Exception e) {

        }

    }

    @Override
    public void onSuccess(Object result, int tag) {
        // Only a Read result changes the point: it is shown when not yet read and hidden once
        // read, and other results are ignored.
        if (result instanceof Read) {
            if (((Read) result).is_read) {
                iv_point.setVisibility(View.GONE);
            } else {
                iv_point.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onFailure(String msg, int code) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip's current page in step with the pager before anything is reported.
        homePsts.currentPage = position;
        //每隔一次页面切换才统计
        if (ignoreNextSelect) {
            ignoreNextSelect = !ignoreNextSelect;
        } else {
            switch (position) {
                case 0:
                    //快讯
                    SensorTracker.trackPage("page_flash");
                    break;
                case 1:
                    //推荐
                    SensorTracker.trackPage("page_recommendation");
                    break;
                case 2:
                    //项目
                    SensorTracker.trackPage("page_project");
                    break;
                // Positions beyond the three pages are not reported, but the line after the switch
                // still flips the flag.
                default:
                    break;
            }
            ignoreNextSelect = !ignoreNextSelect;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void tabTextChange(int value) {
    }

    @Override
    public void tabSelect(int position) {
        // A tab tap moves the pager, and if the page changes, onPageSelected then handles
        // tracking.
        homeVp.setCurrentItem(position);
    }

    /**
     * Delivered on the main thread, so views may be touched from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            // A successful login repeats initData's query for today, which refreshes the red
            // point; other event codes are ignored.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL: {
                //当前时间
                long time= System.currentTimeMillis();
                try {
                    getPresenter().almanac_read(TimeUtils.parseyyyyTime(time));
                }catch (Exception e){

                }
                break;
            }
            default:
                break;
        }
    }
}
