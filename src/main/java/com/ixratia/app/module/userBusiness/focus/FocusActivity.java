/*
 * Hosts a three-page swipeable screen listing what a user follows: columns, themes and users, each
 * page a fragment that receives the user id from the launching intent plus a type string.
 * initData2 builds the pager adapter, attaches the indicator, schedules the jump to the requested
 * starting tab, and keeps currentTab in step with page changes so tracking calls can tag the
 * selected page. The click handler reads currentTab to set the search click's media source, then
 * opens search prefilled with the current hot word. Dark mode is entered in onCreate and left in
 * onDestroy, and a day/night event refreshes the status bar.
 */
package com.ixratia.app.module.userBusiness.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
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
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.search.SearchHotManager;
import com.ixratia.app.module.tabMe.follow.FollowColumnFragment;
import com.ixratia.app.module.tabMe.follow.FollowThemeFragment;
import com.ixratia.app.module.tabMe.follow.FollowUserFragment;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我关联的页面
 */
public class FocusActivity extends SwipeBackActivity {

    /**
     * Extra keys read back by the pager fragments: KEY_USER_ID is copied from the launching
     * intent, and KEY_TYPE is set to one of the TYPE_ values for each page.
     */
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_TYPE = "key_type";

    public static final String TYPE_COLUMN = "type_column";
    public static final String TYPE_THEME = "type_theme";
    public static final String TYPE_USER = "type_user";

    /**
     * Intent extra naming the page to open first; the TAB_ values equal the pager positions 0, 1
     * and 2 used by getItem, getPageTitle and onPageSelected.
     */
    public static final String DEFAULT_TAB_INDEX = "default_tab_index";
    public static final int TAB_COLUMN = 0;
    public static final int TAB_THEME = 1;
    public static final int TAB_USER = 2;
    @BindView(R.id.indicator)
    KrPagerIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Mirror of the selected page, updated only in onPageSelected; before any page change it holds
     * 0, which equals TAB_COLUMN.
     */
    private int currentTab;
    private List<SearchHotWordInfo.HotWordBean> hotWordList;

    /**
     * Builds the launch intent without starting it, for callers that start it themselves; with no
     * DEFAULT_TAB_INDEX extra the screen opens on the column page.
     */
    public static Intent instance(Context context, String userId) {
        Intent intent = new Intent(context, FocusActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        return intent;
    }

    public static void startFocusActivity(Context context, String userId) {
        Intent intent = new Intent(context, FocusActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * defaultTabIndex should be one of TAB_COLUMN, TAB_THEME or TAB_USER; for example TAB_USER (2)
     * makes initData2 scroll to the users page.
     */
    public static void startFocusActivity(Context context, String userId, int defaultTabIndex) {
        Intent intent = new Intent(context, FocusActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(DEFAULT_TAB_INDEX, defaultTabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with endActivityDarkMode in onDestroy, so both ends of the activity's life are
        // covered.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the day/night change is handled, re-applying the status bar after a theme switch;
        // any other event code has no effect.
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                StatusBarUtils.setStatusBar(this, false);
                break;
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // May be null if the intent carries no user id; it goes unchanged into every page's
        // bundle.
        String userId = getIntent().getStringExtra(KEY_USER_ID);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that position yet, so each bundle is built once per page rather than on every swipe.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_USER_ID, userId);
                if (position == 0) {
                    bundle.putString(KEY_TYPE, TYPE_COLUMN);
                    return Fragment.instantiate(FocusActivity.this, FollowColumnFragment.class.getName(), bundle);
                } else if (position == 1) {
                    bundle.putString(KEY_TYPE, TYPE_THEME);
                    return Fragment.instantiate(FocusActivity.this, FollowThemeFragment.class.getName(), bundle);
                } else {
                    bundle.putString(KEY_TYPE, TYPE_USER);
                    return Fragment.instantiate(FocusActivity.this, FollowUserFragment.class.getName(), bundle);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return ResourceUtils.getString(R.string.column);
                } else if (position == 1) {
                    return ResourceUtils.getString(R.string.theme);
                } else if (position == 2) {
                    return ResourceUtils.getString(R.string.user);
                }
                // Reached only for positions outside 0..2, which getCount never produces.
                return "";
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        //滚动到指定Tab
        int tabIndex = getIntent().getIntExtra(DEFAULT_TAB_INDEX, TAB_COLUMN);
        // Deferred 100 ms, so it runs after the page-change listener below is attached;
        // setCurrentItem(2) then fires onPageSelected(2) and sets currentTab to TAB_USER, while
        // index 0 causes no change and currentTab stays 0.
        viewPager.postDelayed(() -> scrollToTab(tabIndex), 100);
        viewPager.setOffscreenPageLimit(3);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 updates currentTab but sends no page event; positions 1 and 2 report
                // the album and user labels.
                if (position == 0) {
                    currentTab = TAB_COLUMN;
                } else if (position == 1) {
                    currentTab = TAB_THEME;
                    SensorTracker.pageSubscriptionMine(ResourceUtils.getString(R.string.follow_album));
                } else if (position == 2) {
                    currentTab = TAB_USER;
                    SensorTracker.pageSubscriptionMine(ResourceUtils.getString(R.string.follow_user));
                }
            }
        });
        // Sends one page event with the album label at setup, before any page change.
        SensorTracker.pageSubscriptionMine(ResourceUtils.getString(R.string.follow_album));
    }

    private void scrollToTab(int tabIndex) {
        viewPager.setCurrentItem(tabIndex);
    }

    @OnClick({R.id.c_back, R.id.iv_search})
    public void click(View view) {
        // Both clickable views are routed here by the binding class; the view id decides between
        // closing and searching.
        int id = view.getId();
        if (id == R.id.c_back) {
            finish();
        } else if (id == R.id.iv_search) {
            MediaEventBuilder builder = MediaEventBuilder
                    .ofBean()
                    .setMedia_event_value("click_search_active");
            // The column page leaves the media source unset while the theme and user pages tag it,
            // so the tracked event depends on the page shown when search is tapped.
            switch (currentTab) {
                case TAB_COLUMN:
                    break;
                case TAB_THEME:
                    builder.setMedia_source("follow_theme");
                    break;
                case TAB_USER:
                    builder.setMedia_source("follow_writer");
                    break;
            }
            SensorTracker.trackClick(builder);

            //跳转到搜索，带关键词
            SearchHotWordInfo.HotWordBean hotWord = SearchHotManager.getInstance().getCurrentHotWordBean();
            SearchActivity.startWithKeyword(this, hotWord != null ? hotWord.wordName : "", MediaEventBuilder.ofBean());
        }
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        // This layout must contain the indicator, viewPager, iv_search and c_back ids, because the
        // binding class requires each of them.
        return R.layout.fragment_my_focus;
    }

}
