/*
 * Shows four message lists in one pager: replies, praise, new fans and system notices. The page
 * order is fixed by TABS. initData2 builds the fragments, titles and tab views in that order,
 * picks the start page from the intent extra and then asks the presenter for red-point data. The
 * MessageCenterView callbacks store the badge state in the cached fields and call applyReds, which
 * copies that state onto whatever MsgCenterTab views exist. The reply and system fragments report
 * each read item back through their listeners, which lowers the matching count. Leaving the screen
 * asks the presenter to refresh badges elsewhere.
 */
package com.ixratia.app.module.tabHome.message;

import com.ixratia.app.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MyCommentReplyInfo;
import com.ixratia.app.entity.UserMessageInfo;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：回复我的 / 收到的赞 / 新增粉丝 / 系统通知 四个列表，标签上显示红点或未读数。
 * start(context, tab) 的 tab 取 "reply"、"praise"、"follow"、"system"；不指定时打开服务端红点信息
 * 里的 routeTab，仍没有则打开第一个。
 */
public class MessageCenterActivity extends SwipeBackActivity<MessageCenterPresenter>
        implements MessageCenterView, MsgReplyListFragment.ReplyReadListener, MsgSystemListFragment.SysMsgReadListener {

    /**
     * Read in both initData2 and onNewIntent. Its value is expected to be one of the TAB_* names.
     */
    public static final String EXTRA_TAB = "extra_tab";

    public static final String TAB_REPLY = "reply";
    public static final String TAB_PRAISE = "praise";
    public static final String TAB_FOLLOW = "follow";
    public static final String TAB_SYSTEM = "system";

    /**
     * Index order must match the fragment order in initData2 and the fixed positions used in
     * onTabShown and applyReds: 0 reply, 1 praise, 2 fans, 3 system.
     */
    private static final String[] TABS = {TAB_REPLY, TAB_PRAISE, TAB_FOLLOW, TAB_SYSTEM};

    private KrPagerIndicator indicator;
    private ViewPager viewPager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * 未指定标签时，第一次拿到红点信息后按 routeTab 切换一次
     */
    private boolean tabChosen;

    // 红点先于标签建好到达时暂存
    private int replyNum;
    /**
     * Praise and fans only carry a dot flag, cleared when their page is shown. Reply and system
     * carry counts that the read callbacks decrease one by one.
     */
    private boolean praiseRed;
    private boolean fansRed;
    private int systemNum;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * A null tab adds no extra, so the screen later falls back to server routing or page 0.
     */
    public static void start(Context context, String tab) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        if (tab != null) {
            intent.putExtra(EXTRA_TAB, tab);
        }
        // Starting an activity from a non-Activity context such as the application throws unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MessageCenterPresenter providePresenter() {
        return new MessageCenterPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.message_center_title);
        indicator = findViewById(R.id.msg_center_indicator);
        viewPager = findViewById(R.id.msg_center_pager);

        MsgReplyListFragment replyFragment = MsgReplyListFragment.newInstance();
        replyFragment.setReadReplyMsgListener(this);
        MsgSystemListFragment systemFragment = MsgSystemListFragment.newInstance();
        systemFragment.setReadNewSysMsgListener(this);
        fragments.add(replyFragment);
        fragments.add(MsgPraiseListFragment.newInstance());
        fragments.add(MsgFansListFragment.newInstance(UserManager.getInstance().getUserId()));
        fragments.add(systemFragment);
        titles.add(ResourceUtils.getString(R.string.reply));
        titles.add(ResourceUtils.getString(R.string.get_praise));
        titles.add(ResourceUtils.getString(R.string.fans));
        titles.add(ResourceUtils.getString(R.string.system_notify));

        // A limit equal to the page count keeps all four fragments alive while the user swipes.
        // The reply and system fragments therefore stay attached to their read listeners.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MsgPagerAdapter(getSupportFragmentManager()));
        // Tab views are MsgCenterTab instances; tabAt later finds them by position to draw badges.
        indicator.setStyleListener(new KrPagerIndicator.TabStyleListener() {
            @Override
            public View getTabView(int position, String title, int unselectedColor, int tabTextSize) {
                return new MsgCenterTab(MessageCenterActivity.this).getStationTab(position, title, unselectedColor, tabTextSize);
            }

            @Override
            public void updateTabView(ViewGroup tabContainer, int selectPosition, int position, float offset, int color) {
                // Restyles every tab on each change. Only the child at position gets the selected
                // color, and all others get the unselected color.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    View child = tabContainer.getChildAt(i);
                    if (child instanceof MsgCenterTab) {
                        boolean selected = i == position;
                        ((MsgCenterTab) child).setSelectedStyle(selected,
                                selected ? indicator.getTabSelectedColor() : indicator.getTabUnSelectedColor());
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page is what clears the dot-only badges; see onTabShown.
                onTabShown(position);
            }
        });

        // A null or unknown extra gives -1. Then tabChosen stays false, so the first server
        // routeTab may still switch pages. Math.max turns -1 into page 0.
        int index = indexOfTab(getIntent().getStringExtra(EXTRA_TAB));
        tabChosen = index >= 0;
        indicator.setViewPager(viewPager, Math.max(index, 0));
        // Pushes the cached badge state once the indicator is attached. tabAt returns null for any
        // tab view that is not present, and applyReds skips it.
        applyReds();
        // Results come back through messageCenterTabName, myComment, myGetPraise, myFans and
        // mySysNotice.
        presenter.getRedPointInfo();
    }

    /**
     * The app's EventBus index registers this screen's own onEvent (BaseActivity registers every
     * screen); events reach the base handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a recognised tab switches the page. An unknown one leaves the current page as it
        // is. Setting tabChosen stops a later routeTab from overriding this choice.
        int index = indexOfTab(intent.getStringExtra(EXTRA_TAB));
        if (index >= 0 && viewPager != null) {
            tabChosen = true;
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Linear lookup in TABS, for example "follow" gives 2. Anything else, including null, gives
     * -1, because equals(null) is false.
     */
    private static int indexOfTab(String tab) {
        if (StringUtils.isEmpty(tab)) {
            return -1;
        }
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i].equals(tab)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 赞和粉丝只有红点没有数字，打开该列表即视为已看
     */
    private void onTabShown(int position) {
        // Only the dot-only tabs are cleared by viewing. Reply and system counts fall only through
        // onReadReplyMsg and onReadNewSysMsg.
        if (position == 1 && praiseRed) {
            praiseRed = false;
            applyReds();
        } else if (position == 2 && fansRed) {
            fansRed = false;
            applyReds();
        }
    }

    /**
     * Expects the indicator's first child to be the container that holds the tab views in page
     * order. Returns null if the indicator is missing, the container is absent, the index is out
     * of range or the child is not a MsgCenterTab.
     */
    private MsgCenterTab tabAt(int index) {
        if (indicator == null) {
            return null;
        }
        View container = indicator.getChildCount() > 0 ? indicator.getChildAt(0) : null;
        if (container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > index) {
            View tab = ((ViewGroup) container).getChildAt(index);
            if (tab instanceof MsgCenterTab) {
                return (MsgCenterTab) tab;
            }
        }
        return null;
    }

    /**
     * Reply and system show numbers through setRedNum, while praise and fans show a plain dot or
     * nothing. Every tab is null-checked, so this can run before the tab views exist.
     */
    private void applyReds() {
        MsgCenterTab reply = tabAt(0);
        if (reply != null) {
            reply.setRedNum(replyNum);
        }
        MsgCenterTab praise = tabAt(1);
        if (praise != null) {
            if (praiseRed) praise.showRedNoNum(); else praise.hideRed();
        }
        MsgCenterTab fans = tabAt(2);
        if (fans != null) {
            if (fansRed) fans.showRedNoNum(); else fans.hideRed();
        }
        MsgCenterTab system = tabAt(3);
        if (system != null) {
            system.setRedNum(systemNum);
        }
    }

    @Override
    public void messageCenterTabName(String tabName) {
        // The server route applies at most once and never after the intent or onNewIntent picked a
        // tab, so an explicit choice wins.
        if (tabChosen) {
            return;
        }
        tabChosen = true;
        int index = indexOfTab(tabName);
        if (index >= 0 && viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void myComment(boolean showRedPoint, int totalUnReadNum) {
        // The count is shown only when the server flags it. For example (false, 5) stores 0 and
        // (true, 5) stores 5.
        replyNum = showRedPoint ? totalUnReadNum : 0;
        applyReds();
    }

    @Override
    public void myGetPraise(boolean showRedPoint) {
        // If the praise page is already on screen, the dot stays off because the user is looking
        // at that list. With no pager yet, the server flag is kept as is.
        praiseRed = showRedPoint && (viewPager == null || viewPager.getCurrentItem() != 1);
        applyReds();
    }

    @Override
    public void myFans(boolean showRedPoint) {
        // Same rule as praise, for page 2.
        fansRed = showRedPoint && (viewPager == null || viewPager.getCurrentItem() != 2);
        applyReds();
    }

    @Override
    public void mySysNotice(boolean showRedPoint, int totalUnReadNum) {
        systemNum = showRedPoint ? totalUnReadNum : 0;
        applyReds();
    }

    @Override
    public void onReadReplyMsg(MyCommentReplyInfo myCommentReplyInfo) {
        // Each read reply lowers the badge by one and never below zero, so 3 becomes 2 and 0 stays
        // 0.
        if (replyNum > 0) {
            replyNum--;
            applyReds();
        }
    }

    @Override
    public void onReadNewSysMsg(UserMessageInfo userMessageInfo) {
        // Same floor-at-zero decrement for system notices.
        if (systemNum > 0) {
            systemNum--;
            applyReds();
        }
    }

    @Override
    protected void onDestroy() {
        // 离开消息中心后刷新“我的”等处的红点
        if (presenter != null) {
            presenter.refreshTabMe();
        }
        super.onDestroy();
    }

    /**
     * Returns the prebuilt fragments by position. BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older
     * setUserVisibleHint callbacks on page changes instead of capping off-screen fragments at
     * STARTED.
     */
    private class MsgPagerAdapter extends FragmentPagerAdapter {

        MsgPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
