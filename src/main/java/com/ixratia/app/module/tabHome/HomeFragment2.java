/*
 * Hosts the home tab: a pager of feed pages built from the feeds stored for the "defaultC" group,
 * plus an expandable channel menu where feeds are added, removed and picked. splitFeeds fills
 * selectedFeeds and unselectedFeeds, which both the pager adapter and the menu list read, so each
 * change to those lists is followed by adapter notifications. Opening the menu records the current
 * page. Closing it saves all feeds, rebuilds the tab strip and redraws the new-badges. EventBus
 * events, received from onCreate to onDestroy, update the search hint, the message dot, the feed
 * list and the current page.
 */
package com.ixratia.app.module.tabHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.core.rx.RxTransformers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.data.db.FeedStore;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.storage.prefs.PreferenceCache;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.ListHost;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.widget.PagerSlidingTabStrip;
import com.ixratia.app.base.widget.materialMenu.IconState;
import com.ixratia.app.base.widget.materialMenu.MaterialMenuView;
import com.ixratia.app.entity.Feed;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.ui.LoginActivity;
import com.ixratia.app.module.tabHome.activitiesCenter.ActivityCenterListFragment;
import com.ixratia.app.module.tabHome.message.MessageFragment;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.service.InitService;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.mission.MissionTracker;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.ui.widget.HotNewView;
import com.ixratia.app.ui.widget.RedDotView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ListUtils;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.jakewharton.rxbinding.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@NBSInstrumented
public class HomeFragment2 extends BaseFragment
        implements View.OnClickListener, View.OnLongClickListener, ListHost, FragmentBackHandler {
    public static final String KEY_FEED_ID   = "key_feed_id";
    public static final String KEY_API       = "key_api";
    public static final String KEY_FEED_NAME = "key_feed_name";
    // 推荐栏目 ID
    public static final String RECOMMEND_FEED_ID = "59";

    @BindView(R.id.message) ImageView mMessageView;
    @BindView(R.id.search_content) TextView mSearchContentView;
    @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.indicator) PagerSlidingTabStrip mIndicator;
    @BindView(R.id.redDot) RedDotView mMenuRedDotView;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.menu_channel) MaterialMenuView menu_channel;
    @BindView(R.id.tv_edit) TextView tv_edit;
    @BindView(R.id.recyclerView_menu) MenuControlRecyclerView recyclerView_menu;
    @BindView(R.id.container_menu_title) View container_menu_title;
    @BindView(R.id.tv_edit_title) TextView tv_edit_title;

    /**
     * Reports the change-feed mission start from changPdTask.
     */
    private MissionTracker missionTracker = new MissionTracker();

    /**
     * Feeds shown as pager tabs, in tab order; index i here is pager position i and also menu row
     * i.
     */
    private List<Feed> selectedFeeds;
    /**
     * Feeds offered for adding. In the menu they follow the selected rows and one separator row,
     * so unselected index p sits at row selectedFeeds.size() + 1 + p.
     */
    private List<Feed> unselectedFeeds;

    /**
     * True while a menu open or close animation runs. It is set when the animation is started and
     * cleared in onAnimationEnd, and it makes toggleChannelMenu, the menu button and back handling
     * ignore input meanwhile.
     */
    private boolean isAnimating = false;
    /**
     * Tab index when the menu was last opened; refreshIndicator falls back to it when the current
     * feed was removed.
     */
    private int savedIndex;
    /**
     * Feed to show when the menu closes: set on open to the current page's feed, or to a tapped
     * selected feed outside edit mode.
     */
    private Feed currentFeed;
    private FeedPagerAdapter pagerAdapter;
    /**
     * Latest AppBarLayout offset, written by the offset listener in setupPages and read through
     * getVerticalOffset.
     */
    private int verticalOffset;

    /**
     * Created once in initRedDotView, shown by the new-message event and hidden when the message
     * screen is opened.
     */
    private RedDotView messageRedDot;

    // 记录原始的 各栏目列表，各栏目的位置(位置发生对调算是动过了)
    private List<Feed> originalFeeds = new ArrayList<>();

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before the views exist, which is why several event handlers
        // null-check their views.
        EventBus.getDefault().register(this);
        // Runs once per fragment creation, while the message action in onResume reruns on every
        // return to the foreground.
        InitService.start("com.ixratia.app.search");
    }

    @Override
    public void onResume() {
        super.onResume();
        InitService.start("com.ixratia.app.message");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the bus would keep a reference to
        // this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setupPages() {
        initRedDotView();
        // Loads the stored feeds for the "defaultC" group; the same query is rerun on
        // ACTION_FEED_REFRESH_MAIN.
        List<Feed> list = Feed.queryListDepart("defaultC");
        if (ListUtils.isEmpty(list)) {
            // With nothing stored, a feed fetch is requested and the pager starts with two
            // selected default feeds, the second using RECOMMEND_FEED_ID, so splitFeeds never gets
            // an empty list here.
            InitService.startActionFeed(true);
            list = new ArrayList<>();
            // 默认添加推荐和关注
            list.add(new Feed("66", "关注", true));
            list.add(new Feed(RECOMMEND_FEED_ID, "推荐", true));
        }
        splitFeeds(list);
        // 顶部ViewPager
        mIndicator.setAddEmptyTab(true);
        // Five colours are handed to the tab strip; how they map to tabs is up to
        // PagerSlidingTabStrip.
        mIndicator.setColors(Color.parseColor("#9F4DFF"),
                             Color.parseColor("#4285F4"),
                             Color.parseColor("#31C27C"),
                             Color.parseColor("#F6A623"),
                             Color.parseColor("#F95355"));
        // Menu edits later change selectedFeeds in place and then call
        // pagerAdapter.notifyDataSetChanged, while the feed-refresh event builds a new list and
        // passes it again through setFeeds.
        pagerAdapter = new FeedPagerAdapter(getChildFragmentManager(), mActivity, selectedFeeds);
        mViewPager.setAdapter(pagerAdapter);
        // 默认选择推荐
        selectRecommendTab();
        // 显示栏目的新提示角标
        showHotNewBadges();
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap cannot
        // toggle twice; isAnimating also drops taps during the 300 ms animations.
        RxView.clicks(menu_channel)
              .throttleFirst(500, TimeUnit.MILLISECONDS)
              .subscribeOn(AndroidSchedulers.mainThread())
              .subscribe(aVoid -> {
                  if (!isAnimating) {
                      // 有点击操作后，清理掉栏目菜单按钮的红点提示
                      mMenuRedDotView.show(false);
                      // Once false is stored, splitFeeds no longer shows the menu dot on later
                      // loads.
                      PreferenceCache.get().put("is_menu_show_hot_defaultC", false).commit();
                      // BURGER means closed, so the tap opens the menu; any other state closes it.
                      toggleChannelMenu(menu_channel.getIconState() == IconState.BURGER);
                      // 如果是从收起状态点击展开，调用一次改变事件
                      if (menu_channel.getIconState() == IconState.X) {
                          // Runs only when the icon reports X after the toggle, that is, when the
                          // tap opened the menu; closing taps skip the mission check.
                          changPdTask();
                      }
                  }
              }, e -> com.ixratia.app.widget.Logger.e(e.toString()));
        // 设置AppBarLayout的状态监听器
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> this.verticalOffset = verticalOffset);
        // Selecting a page clears that feed's new flag and hides its badge, then broadcasts the
        // position as event 7106. The same event is posted again after the menu closes, through
        // 7108.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // 切换 tab 时要把新提示取消掉
                selectedFeeds.get(position).showNew = false;
                // Only FrameLayout tabs are searched, and only their HotNewView children are
                // hidden; the rest of the tab is left alone.
                View view = mIndicator.getTabsContainer().getChildAt(position);
                if (view instanceof FrameLayout) {
                    FrameLayout tab = (FrameLayout) view;
                    int nbChildren = tab.getChildCount();
                    for (int i = 0; i < nbChildren; i++) {
                        if (tab.getChildAt(i) instanceof HotNewView) {
                            ((HotNewView) tab.getChildAt(i)).show(false);
                        }
                    }
                }
                // 通知当前选中的栏目位置
                EventBus.getDefault().post(new MessageEvent(7106, position));
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
    }

    private void initRedDotView() {
        // The guard keeps a single dot even if setupPages runs again.
        if (messageRedDot == null) {
            messageRedDot = new RedDotView(mActivity);
            // The dot is offset from the message icon by 12 dp and 10 dp, converted to pixels.
            messageRedDot.setTargetView(mMessageView, ResourceUtils.dp(12), ResourceUtils.dp(10));
            messageRedDot.show(false);
        }
    }

    @Override
    public int getVerticalOffset() {
        // AppBarLayout 当前的垂直偏移
        return verticalOffset;
    }

    /**
     * One handler for four bound views, dispatched by view id.
     */
    @OnClick({R.id.search, R.id.message, R.id.iv_activities, R.id.tv_edit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search:
                // 搜索
                SearchActivity.start(getContext());
                break;
            case R.id.message:
                // 消息
                if (!UserManager.getInstance().isLogin()) {
                    // When not logged in, login opens with request code 7009 instead of messages,
                    // and the red dot stays as it is.
                    LoginActivity.startForResult(getActivity(), 7009);
                } else {
                    SensorTracker.trackClick("click_home_message");
                    MessageFragment.start(getContext());
                    // 有点击操作后，清理掉消息的红点提示
                    if (messageRedDot != null) messageRedDot.show(false);
                }
                break;
            case R.id.iv_activities:
                // 活动中心
                SensorTracker.trackClick("click_home_activity");
                Intent intent = ContainerToolbarActivity.newInstance(mActivity,
                                                                     "活动中心",
                                                                     ActivityCenterListFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.tv_edit:
                // 展开的栏目列表的编辑按钮
                if (ResourceUtils.getString(R.string.channel_edit).equals(tv_edit.getText().toString())) {
                    // The text of tv_edit is the mode flag. Showing channel_edit means not
                    // editing, so this tap enters edit mode; otherwise it leaves edit mode and
                    // reports the final order.
                    updateEditState(true, true);
                } else {
                    updateEditState(false, true);
                    // 埋点要求的方法
                    SensorTracker.clickColumnOrderDone(TextUtils.join("，", selectedFeeds));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each early return below makes the matching exit call first, so the enter/exit trace pair
        // stays balanced on every path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.holder_channel:
                // Menu rows carry their Feed as the view tag; an untagged row does nothing.
                final Feed feed = (Feed) v.getTag();
                if (feed == null) {NBSEventTraceEngine.onClickEventExit(); return;}
                // 非编辑状态,点击已经选择了的
                if (ResourceUtils.getString(R.string.channel_edit).equals(tv_edit.getText().toString()) &&
                    feed.selected) {
                    // 记下当前选中的
                    currentFeed = feed;
                    // 有点击操作后，清理掉新提示
                    feed.showNew = false;
                    // 收起栏目菜单并切换到该栏目
                    toggleChannelMenu(false);
                } else {
                    // In edit mode, or for an unselected feed, a tap moves the feed between the
                    // two lists instead of navigating.
                    if (feed.selected) {
                        // 移除
                        int position = selectedFeeds.indexOf(feed);
                        // 前两个栏目不能移除
                        if (position == 0 || position == 1) {NBSEventTraceEngine.onClickEventExit(); return;}
                        // The first two tabs are fixed: position 0 or 1 returns before anything
                        // changes. Any other feed goes to the front of unselectedFeeds.
                        selectedFeeds.remove(feed);
                        feed.selected = false;
                        unselectedFeeds.add(0, feed);
                        // Row updates follow the menu layout. With 6 selected, removing row 2
                        // leaves 5, and the feed reappears at row 5 + 1 = 6, the first row after
                        // the separator.
                        if (recyclerView_menu.adapter != null) {
                            recyclerView_menu.adapter.notifyItemRemoved(position);
                            recyclerView_menu.adapter.notifyItemInserted(selectedFeeds.size() + 1);
                        }
                        // A position at or past the new size means the removed tab was the last
                        // one; only for that case is the adapter's destroy-all flag set, and only
                        // around this one notify.
                        if (position >= selectedFeeds.size()) {
                            pagerAdapter.setDistoryAll(true);
                            pagerAdapter.notifyDataSetChanged();
                            pagerAdapter.setDistoryAll(false);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        // 埋点
                        SensorTracker.clickColumnDelete(feed.name);
                        SensorTracker.trackMediaColumn(TextUtils.join("，", selectedFeeds), "delete", feed.name);
                    } else {
                        // 增加
                        feed.selected = true;
                        // Added feeds go to the end of the tabs.
                        selectedFeeds.add(feed);
                        // The index is read before removal because the menu row is derived from
                        // it.
                        int position = unselectedFeeds.indexOf(feed);
                        unselectedFeeds.remove(feed);
                        if (recyclerView_menu.adapter != null) {
                            // Example: with 4 selected and 3 unselected, tapping unselected p = 1
                            // (old row 4 + 1 + 1 = 6). After the add there are 5 selected, and the
                            // insert at row 4 shifts the old row to 7, which is p + 5 + 1.
                            recyclerView_menu.adapter.notifyItemInserted(selectedFeeds.size() - 1);
                            recyclerView_menu.adapter.notifyItemRemoved(position + selectedFeeds.size() + 1);
                            // When the last unselected feed leaves, the separator row at
                            // selectedFeeds.size() is refreshed as well.
                            if (unselectedFeeds.size() == 0) {
                                recyclerView_menu.adapter.notifyItemChanged(selectedFeeds.size());
                            }
                        }
                        pagerAdapter.notifyDataSetChanged();
                        // 埋点
                        SensorTracker.clickColumnAdd(feed.name);
                        SensorTracker.trackMediaColumn(TextUtils.join("，", selectedFeeds), "add", feed.name);
                    }
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View v) {
        // 长按进入编辑状态
        updateEditState(true, true);
        // Returning true consumes the event, so the normal click does not fire when the finger
        // lifts.
        return true;
    }

    /**
     * editing picks the edit-done or edit label, its colours and the section title; updateClose
     * also toggles the remove icons on the menu rows. Other handlers compare this label against
     * channel_edit, so the two branches must keep those strings.
     */
    private void updateEditState(boolean editing, boolean updateClose) {
        if (editing) {
            tv_edit.setText(ResourceUtils.getString(R.string.channel_edit_ok));
            tv_edit.setBackgroundResource(R.drawable.bg_common_button_reverse);
            tv_edit.setTextColor(0xffffffff);
            tv_edit_title.setText(ResourceUtils.getString(R.string.channel_to_sort));
            if (updateClose) {recyclerView_menu.showCloseIcon(true);}
        } else {
            tv_edit.setText(ResourceUtils.getString(R.string.channel_edit));
            tv_edit.setBackgroundResource(R.drawable.rect_4285f4);
            tv_edit.setTextColor(ResourceUtils.getColor(R.color.c_4285F4));
            tv_edit_title.setText(ResourceUtils.getString(R.string.channel_switch));
            if (updateClose) {recyclerView_menu.showCloseIcon(false);}
        }
    }

    /**
     * Chooses the tab to show after the menu closes: currentFeed's new index, or, if it was
     * removed, savedIndex clamped to the last tab. With 5 tabs, savedIndex 2 gives 2 and
     * savedIndex 4 gives 4; with 3 tabs, savedIndex 4 gives 2.
     */
    private void refreshIndicator() {
        pagerAdapter.notifyDataSetChanged();
        int position = selectedFeeds.indexOf(currentFeed);
        if (position == -1) {
            if (savedIndex < selectedFeeds.size() - 1) {
                position = savedIndex;
            } else {
                position = selectedFeeds.size() - 1;
            }
        }
        mIndicator.notifyDataSetChanged(position);
    }

    /**
     * Handles event 7107. If the feed is already a tab it is just selected; otherwise it moves
     * from unselectedFeeds to the end of the tabs with the same row updates as a tap-add, then is
     * selected by its new index.
     */
    private void addAndSelectFeed(Feed feed) {
        pagerAdapter.notifyDataSetChanged();
        int position = selectedFeeds.indexOf(feed);
        if (position == -1) {
            // 增加
            feed.selected = true;
            selectedFeeds.add(feed);
            position = unselectedFeeds.indexOf(feed);
            unselectedFeeds.remove(feed);
            if (recyclerView_menu.adapter != null) {
                recyclerView_menu.adapter.notifyItemInserted(selectedFeeds.size() - 1);
                recyclerView_menu.adapter.notifyItemRemoved(position + selectedFeeds.size() + 1);
                if (unselectedFeeds.size() == 0) {
                    recyclerView_menu.adapter.notifyItemChanged(selectedFeeds.size());
                }
            }
            pagerAdapter.notifyDataSetChanged();
            // Recomputed because position still holds the old unselected index.
            position = selectedFeeds.indexOf(feed);
        }
        mIndicator.notifyDataSetChanged(position);
    }

    // 展开 / 收起栏目菜单
    private void toggleChannelMenu(boolean open) {
        // Drops the call while an animation runs, so two toggles never overlap.
        if (isAnimating)
            return;
        ((MainActivity) mActivity).animeMainTab(open);
        if (open) {
            ((MainActivity) mActivity).hideFloatWindow();//打开展开栏目的同时, 隐藏悬浮窗
            updateEditState(false, false);
            isAnimating = true;
            // mActivity must be a MainActivity because of the casts here. The feed under the
            // current page becomes currentFeed, and its index is kept as savedIndex.
            currentFeed = selectedFeeds.get(mViewPager.getCurrentItem());
            // The menu list gets both feed lists and this fragment as its click and long-click
            // listener, which routes row taps to onClick and long presses to onLongClick.
            recyclerView_menu.setList(1, selectedFeeds, unselectedFeeds, currentFeed, this, this);
            // 记录展开时所在的位置
            savedIndex = selectedFeeds.indexOf(currentFeed);
            // 菜单图标切换为关闭
            menu_channel.animateIconState(IconState.X);
            // 栏目展开动画
            final Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.top_in_300);
            recyclerView_menu.startAnimation(animation);
            // Views change visibility at the start of the fade-in, so the tab strip hides as the
            // menu appears.
            ViewCompat.animate(container_menu_title).alpha(1).setDuration(300).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    mIndicator.setVisibility(View.INVISIBLE);
                    recyclerView_menu.setVisibility(View.VISIBLE);
                    container_menu_title.setVisibility(View.VISIBLE);
                    ((MainActivity) mActivity).animeAudioBar(true);
                }

                @Override
                public void onAnimationEnd(View view) {
                    // Only the end callback releases the toggle lock.
                    isAnimating = false;
                }
            }).start();
        } else {
            // 通知菜单收起
            EventBus.getDefault().post(new MessageEvent(7108));
            // 退出编辑状态
            updateEditState(false, true);
            // Before this, closing has posted 7108 and left edit mode. The save that follows goes
            // through getAllFeeds, so the stored order is the tab order and then the rest.
            isAnimating = true;
            // 保存栏目集合
            FeedStore.INSTANCE.save(getAllFeeds());
            // 埋点
            SensorTracker.clickColumnClose(TextUtils.join("，", selectedFeeds));
            menu_channel.animateIconState(IconState.BURGER);
            // 栏目收起动画
            final Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.top_out_300);
            // setFillAfter keeps the list at its slid-out end frame until onAnimationEnd hides it
            // and calls clearAnimation; without it the list would snap back before becoming
            // invisible.
            animation.setFillAfter(true);
            recyclerView_menu.startAnimation(animation);
            ViewCompat.animate(container_menu_title).alpha(0).setDuration(300).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(View view) {
                    // 刷新指示器和角标
                    refreshIndicator();
                    // Badges are rebuilt on the refreshed tab views at the start of the fade,
                    // before the strip is shown again at the end.
                    showHotNewBadges();
                }

                @Override
                public void onAnimationEnd(View view) {
                    // Restores the visibility the open path changed in its onAnimationStart.
                    isAnimating = false;
                    mIndicator.setVisibility(View.VISIBLE);
                    container_menu_title.setVisibility(View.INVISIBLE);
                    recyclerView_menu.setVisibility(View.INVISIBLE);
                    recyclerView_menu.clearAnimation();
                    ((MainActivity) mActivity).animeAudioBar(false);
                }
            }).start();
        }
    }

    /**
     * 根据各栏最新状态，刷新各个栏目的 小角标
     */
    private void showHotNewBadges() {
        // 获取需要显示新提示的栏目位置
        final List<Integer> ids = new ArrayList<>();
        // Collects tab indexes whose feed still has showNew; pages already visited had the flag
        // cleared in onPageSelected.
        int length = selectedFeeds.size();
        // 记录需要显示 new 的位置坐标
        for (int i = 0; i < length; i++) {
            Feed feed = selectedFeeds.get(i);
            if (feed.showNew) {
                ids.add(i);
            }
        }
        // 获取需要设置角标的 tab title View
        if (!ListUtils.isEmpty(ids)) {
            // 添加小角标
            View tab;
            HotNewView hotNewView;
            for (Integer position : ids) {
                // Assumes tab child i matches selectedFeeds index i. Each call attaches a new
                // HotNewView to that tab.
                tab = mIndicator.getTabsContainer().getChildAt(position);
                hotNewView = new HotNewView(getContext());
                // Negative offsets of 20 dp and 5 dp, converted to pixels.
                hotNewView.setTargetView(tab, -ResourceUtils.dp(20), -ResourceUtils.dp(5));
                hotNewView.show(true);
            }
            // 角标显示可以会造成布局变化(控件大小变化)，需要刷新TabLayout的布局
            mIndicator.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Runs once: the listener removes itself, requests a new layout and returns
                    // false to cancel the current draw, so the next draw uses the new sizes.
                    mIndicator.getViewTreeObserver().removeOnPreDrawListener(this);
                    mIndicator.requestLayout();
                    return false;
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so view and list updates here need no hand-off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case 1070:
                // 搜索热词
                if (event.values instanceof String) {
                    // Only a String payload becomes the hint, formatted into search_hint_ad.
                    if (mSearchContentView != null) {
                        mSearchContentView.setText(getString(R.string.search_hint_ad, (String) event.values));
                    }
                }
                break;
            case 1073:
                // 新消息
                if (messageRedDot != null) messageRedDot.show(true);
                break;
            case 7107:
                // Event 7107 carries a Feed to add and select; badges are refreshed after the tab
                // strip changes.
                addAndSelectFeed((Feed) event.values);
                showHotNewBadges();
                break;
            case MessageEventCode.SHOW_FOCUS_LIST_FRAGMENT:
                // Selects the first tab named "关注"; when there is none, nothing changes.
                if (mIndicator != null && mViewPager != null && !selectedFeeds.isEmpty()) {
                    int position = -1;
                    for (int i = 0, size = selectedFeeds.size(); i < size; i++) {
                        Feed feed = selectedFeeds.get(i);
                        if ("关注".equals(feed.name)) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        // 切换到"关注"栏目
                        mIndicator.setViewPager(mViewPager, position);
                    }
                }
                break;
            case MessageEventCode.REFRESH_HOME_LIST:
                if (null != mViewPager && pagerAdapter != null) {
                    int index = mViewPager.getCurrentItem();
                    // Gets the page for the current index from the adapter, and refreshes it only
                    // if it is a BaseLazyListFragment.
                    Object page = pagerAdapter.instantiateItem(mViewPager, index);
                    if (page instanceof BaseLazyListFragment) {
                        // 刷新当前栏目内容
                        ((BaseLazyListFragment) page).tabTriggerRefresh();
                    }
                }
                break;
            case 7108:
                // 菜单收起后通知当前选中的栏目位置
                if (mViewPager != null && pagerAdapter != null) {
                    // Posts the current position as 7106 once the menu has closed, as
                    // onPageSelected does for swipes.
                    EventBus.getDefault().post(new MessageEvent(7106, mViewPager.getCurrentItem()));
                }
                break;
            case MessageEventCode.ACTION_FEED_REFRESH_MAIN:
                // The query result is wrapped in an Observable bound to DESTROY, empty results are
                // filtered out, and delivery goes through the shared scheduler switch.
                Observable.just(Feed.queryListDepart("defaultC"))
                          .compose(bindUntilEvent(FragmentEvent.DESTROY))
                          .filter(it -> !ListUtils.isEmpty(it))
                          .compose(RxTransformers.switchSchedulers())
                          .subscribe(feeds -> {
                              splitFeeds(feeds);
                              // 销毁所有页面,达到强制刷新的目的
                              pagerAdapter.setDistoryAll(true);
                              // setFeeds passes the new list, since splitFeeds built a fresh
                              // selectedFeeds; the destroy-all flag stays on until the strip has
                              // been notified.
                              pagerAdapter.setFeeds(selectedFeeds);
                              mIndicator.notifyDataSetChanged();
                              pagerAdapter.setDistoryAll(false);
                              // 默认选择推荐
                              selectRecommendTab();
                          }, e -> com.ixratia.app.widget.Logger.e(e.toString()));
                break;
            default:
                break;
        }
    }

    // 默认选择推荐
    private void selectRecommendTab() {
        // Defaults to index 0 when no tab is named "推荐"; an empty or null list leaves the pager
        // untouched.
        if (!ListUtils.isEmpty(selectedFeeds)) {
            int position = 0;
            for (int i = 0, size = selectedFeeds.size(); i < size; i++) {
                Feed feed = selectedFeeds.get(i);
                if ("推荐".equals(feed.name)) {
                    position = i;
                    break;
                }
            }
            mIndicator.setViewPager(mViewPager, position);
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean isBack = false;
        // Consumes back only when the menu is open (icon X) and idle; returning false lets the
        // host handle back.
        if (menu_channel.getIconState() == IconState.X && !isAnimating) {
            toggleChannelMenu(false);
            isBack = true;
        }
        return isBack;
    }

    /**
     * Splits feeds by their selected flag, keeping list order. If none is selected, all feeds
     * become tabs and a feed fetch is requested. An empty or null list changes nothing and leaves
     * the old lists in place.
     */
    private void splitFeeds(List<Feed> list) {
        if (!ListUtils.isEmpty(list)) {
            selectedFeeds = new ArrayList<>();
            unselectedFeeds = new ArrayList<>();
            int nbHots = 0;
            // 没有选中的栏目时使用全部栏目
            boolean buildDefault = true;
            for (Feed feed : list) {
                // nbHots only records whether any feed is hot or new.
                if (nbHots == 0 && (feed.showHot || feed.showNew)) {
                    nbHots = 1;
                }
                if (feed.selected) {
                    selectedFeeds.add(feed);
                    if (buildDefault) {
                        buildDefault = false;
                    }
                } else {
                    unselectedFeeds.add(feed);
                }
            }
            if (buildDefault || ListUtils.isEmpty(selectedFeeds)) {
                selectedFeeds.addAll(unselectedFeeds);
                unselectedFeeds.clear();
                // 重新拉取栏目
                InitService.startActionFeed(true);
            }
            // 有热/新栏目时在栏目菜单按钮上显示红点
            if (PreferenceCache.get().get("is_menu_show_hot_defaultC", true) && nbHots != 0) {
                // The menu dot shows only when the preference is unset or true and some feed is
                // hot or new.
                mMenuRedDotView.setTargetView(menu_channel, ResourceUtils.dp(12), ResourceUtils.dp(10));
                mMenuRedDotView.show(true);
            } else {
                mMenuRedDotView.show(false);
            }
            //存放初始化的栏目位置
            originalFeeds.clear();
            // Snapshot of the tab order that changPdTask compares against.
            originalFeeds.addAll(selectedFeeds);
        }
    }

    /**
     * Builds a new list with selected feeds first, then unselected ones; this is the order saved
     * when the menu closes.
     */
    private List<Feed> getAllFeeds() {
        final List<Feed> list = new ArrayList<>();
        list.addAll(selectedFeeds);
        list.addAll(unselectedFeeds);
        return list;
    }

    /**
     * 刷新当前页的内容
     */
    public void refreshCurrentPage() {
        if (pagerAdapter != null) {
            // Uses the adapter's current primary page, whereas REFRESH_HOME_LIST fetches the page
            // by index.
            Fragment currentFragment = pagerAdapter.getCurrentPrimaryItem();
            if (currentFragment != null && currentFragment instanceof BaseLazyListFragment) {
                ((BaseLazyListFragment) currentFragment).tabTriggerRefresh();
            }
        }
    }

    /**
     * 栏目菜单展开后调用,栏目有改变时开始任务
     */
    public void changPdTask() {
        //是否登录
        if (UserManager.getInstance().isLogin()) {
            //用户id
            String id = UserManager.getInstance().getUserId();
            //任务是否未完成
            if (PreferenceCache.get("user_related").get("MISSION_FOLLOW_UNFINISH" + id, true)) {
                //栏目是否改变
                boolean change;
                // Only reached for a logged-in user whose per-user unfinished flag is true. A size
                // difference counts as a change; for the same size, feeds are compared pairwise
                // with equal, so original [A, B, C] against tabs [A, C, B] finds a change at index
                // 1.
                if (originalFeeds.size() == selectedFeeds.size()) {
                    change = false;
                    for (int i = 0, size = originalFeeds.size(); i < size; i++) {
                        if (!originalFeeds.get(i).equal(selectedFeeds.get(i))) {
                            change = true;
                            break;
                        }
                    }
                } else {
                    change = true;
                }
                if (change) {
                    // Starts the change_feed mission once a difference is found; an unchanged
                    // order reports nothing.
                    missionTracker.missionStart(MissionTracker.Type.change_feed);
                }
            }
        }
    }
}
