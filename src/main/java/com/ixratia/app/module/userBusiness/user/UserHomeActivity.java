/*
 * Shows the profile page for one user id and picks a general-user, author or company layout once
 * header data arrives. The static start methods put the id, an optional tab name and an analytics
 * builder into the Intent, and providePresenter reads the id back. The presenter then calls
 * setHeaderView, which shows the matching header, inflates a ViewPager of tabs through
 * setupContentView and reports a page view. setInterActionHasData later chooses the starting tab,
 * which only works once homeAdapter exists. Follow clicks go through LoginActionWrapper and return
 * as EventBus events tagged with the class name plus the user id, and onEvent passes those, along
 * with profile, theme and comment events, to the headers and tabs.
 */
package com.ixratia.app.module.userBusiness.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.view.sh.AuthorDetailHeader;
import com.ixratia.app.module.common.view.sh.CompanyDetailHeader;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.common.view.sh.UserDetailHeader;
import com.ixratia.app.module.identity.IdentityDetailsFullScreenActivity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.ui.dialog.CompanyPosterShareDialog;
import com.ixratia.app.ui.widget.SimpleIPageIndicator;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.lzf.easyfloat.EasyFloat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户首页
 */
public class UserHomeActivity extends BaseLoadWithHeaderActivity<UserHeaderPresenter> implements
        FollowView, InteractionDataListener {

    /**
     * Created in initData2 with argument 1 and attached to this activity as its FollowView, then
     * detached in onDestroy; it sends the follow and unfollow requests made in onFollowClick.
     */
    private FollowPresenter followPresenter;

    /**
     * Intent extra keys shared by the start methods, providePresenter, setHeaderView and
     * configureSwipeBackLayout; the tab name value is looked up as a key in the adapter's tab
     * position and tab event name maps.
     */
    public static final String extraUserId = "extra_user_id";
    public static final String extraUserType = "extra_user_type";
    public static final String extraTabName = "extra_tab_name";
    public static final String videoTab = "video";
    /**
     * Built in setupContentView, so it stays null until header data arrives; every use outside
     * that method checks it first.
     */
    private UserHomeFragmentAdapter homeAdapter;

    /**
     * Kept from setHeaderView so the company poster dialog opened in onActivityResult is built
     * from the same profile data.
     */
    private ShareCardInfo headerData;

    /**
     * Always assigned in the simple layout, but in the author or company layout only when there is
     * more than one tab, so it stays null on a single-tab author or company page.
     */
    private KrPagerIndicator tabIndicator;

    // 用户首页
    private UserDetailHeader userHeader;
    // 作者首页
    private AuthorDetailHeader authorHeader;
    // 机构首页
    private CompanyDetailHeader companyHeader;

    private ViewGroup userInfoFrame; // 用户首页 开辟给普通用户首页的容器父布局
    private ViewGroup authorInfoFrame; // 作者首页 开辟给作者首页的容器父布局
    private ViewGroup companyInfoFrame; // 机构首页 开辟给机构首页的容器父布局

    private CoordinatorLayout userLayout; // 用户头部容器
    private CoordinatorLayout authorLayout; // 作者头部容器
    private CoordinatorLayout companyLayout; // 机构头部容器

    private ViewPager viewPager;

    /**
     * Role code from ShareCardInfo that UserRoleUtils turns into the company, author or
     * general-user branch; it is 0 until setHeaderView runs.
     */
    private int userType;
    /**
     * Id taken from the header data. Click tracking, the achievement and identity screens and the
     * follow-event tag check in onEvent use this field, while share and follow requests use
     * presenter.getUserId().
     */
    private String userId;

    /**
     * Set through setInterActionHasData; while false, configureSwipeBackLayout moves a start on
     * the first page to the second.
     */
    private boolean hasInterActionData; // 互动 tab 是否有数据

    /**
     * Only builds the launch Intent. Unlike start, it keeps an empty id, sets no tab name and
     * leaves a null analytics builder as null.
     */
    public static Intent instance(Context context, String userId, MediaEventBuilder sensorInfo) {
        return new Intent(context, UserHomeActivity.class)
                .putExtra(extraUserId, userId)
                .putExtra("SENSOR_INFO", sensorInfo);
    }

    public static void start(Context context, String userId) {
        start(context, userId, null);
    }

    public static void start(Context context, String userId, MediaEventBuilder sensorInfo) {
        start(context, userId, sensorInfo, -1);
    }

    public static void start(Context context, String userId, String tabName, MediaEventBuilder sensorInfo) {
        start(context, userId, tabName, sensorInfo, -1);
    }

    public static void start(Context context, String userId, MediaEventBuilder sensorInfo, int requestCode) {
        start(context, userId, null, sensorInfo, requestCode);
    }

    /**
     * Every other start overload ends here. An empty id starts nothing, and a null analytics
     * builder becomes source "other". A requestCode of -1 means a plain startActivity; any other
     * value uses startActivityForResult, which casts the context to Activity.
     */
    public static void start(Context context, String userId, String tabName, MediaEventBuilder sensorInfo, int requestCode) {
        if (TextUtils.isEmpty(userId)) return;
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.onlySource("other");
        }
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(extraUserId, userId);
        intent.putExtra(extraTabName, tabName);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        if (requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is offered to fragments first through BackHandlerHelper. If one
        // consumes it the activity stays open; otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean handle = BackHandlerHelper.handleBackPress(this);
            if (handle) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Caches all three header variants and their coordinator and content containers, so
        // setHeaderView can show one and hide the others without looking them up again.
        authorHeader = findViewById(R.id.author_detail_header);
        userHeader = findViewById(R.id.user_detail_header);
        companyHeader = findViewById(R.id.company_detail_header);
        userLayout = findViewById(R.id.cl_user);
        authorLayout = findViewById(R.id.cl_author);
        companyLayout = findViewById(R.id.cl_company);
        userInfoFrame = findViewById(R.id.user_info_frame);
        authorInfoFrame = findViewById(R.id.author_info_frame);
        companyInfoFrame = findViewById(R.id.company_info_frame);
        followPresenter = new FollowPresenter(1);
        followPresenter.attachView(this);
        // The later-on-see float is shown again only when it was already created, is not visible
        // now, and the manager still holds items.
        if (LaterOnSeeFloatHelper.isFloatWindowCreate() && !EasyFloat.isShow("LATER_ON_SEE_FLOAT") && LaterOnSeeManager.getInstance().hasLaterOnSee()) {
            EasyFloat.show("LATER_ON_SEE_FLOAT");
        }
        LaterOnSeeFloatHelper.updateLaterOnSeeFloatCount("", 0L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dark mode is started before super.onCreate, and onDestroy ends it with
        // endActivityDarkMode, so the two calls bracket the activity's lifetime.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public UserHeaderPresenter providePresenter() {
        // With no Intent the id stays empty. An empty id, or the text "null" in any letter case,
        // makes the activity finish, but a presenter is still built with that id and returned.
        String userId = "";
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra(extraUserId);
            if (StringUtils.isEmpty(userId) || "null".equals(userId.toLowerCase())) {
                finish();
            }
        }
        return new UserHeaderPresenter(userId, this);
    }

    @Override
    public void onClick(View v) {
        // A quick second tap is only reported to the auto-track helper and does nothing else, so
        // no screen opens twice.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.toolbar_avatar:
            case R.id.avatar:
                // The avatar URL is stored as a tag keyed by the view's own id. An empty URL falls
                // back to the bundled default avatar, so the image viewer always gets one entry,
                // opened at index 0.
                Object object = v.getTag(v.getId());
                if (object instanceof String) {
                    String icon = object.toString();
                    ArrayList<String> urls = new ArrayList<>();
                    if (StringUtils.isEmpty(icon)) {
                        icon = ResourceUtils.getResourcesUri(R.drawable.ic_common_avatar);
                    }
                    urls.add(icon);
                    startActivity(ImageShowActivity.newInstance(UserHomeActivity.this, urls, 0));
                }
                break;
            case R.id.img_share:
            case R.id.share:
                // Sharing runs only when the view carries a ShareCardInfo tag. The from value
                // given to ShareEntity depends only on whether the profile is a company: 43 for
                // companies, 20 for everyone else.
                if (v.getTag() instanceof ShareCardInfo) {
                    int shareFrom;
                    if (UserRoleUtils.isCompany(userType)) {
                        shareFrom = 43;
                    } else {
                        shareFrom = 20;
                    }
                    ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                            .id(presenter.getUserId())
                            .description("")
                            .from(shareFrom)
                            .build();

                    ShareHandlerActivity.start(UserHomeActivity.this, shareEntity);


                    SensorTracker.trackMediaShareClick("writer", "writer", presenter.getUserId());
                }
                break;
            case R.id.toolbar_action_user:
            case R.id.main_user_action_tv:
            case R.id.main_company_action_tv:
            case R.id.main_author_action_tv:
                // On the signed-in user's own page the button opens the profile editor. On another
                // profile the id is parsed to a long and passed to LoginActionWrapper along with a
                // tag made of the full class name plus the id, so id "123" gives a tag ending in
                // UserHomeActivity123. onEvent matches that tag for TO_FOLLOW_OR_SYNC_STATUS.
                if (v.getTag() instanceof ShareCardInfo) {
                    if (TextUtils.equals(presenter.getUserId(), UserManager.getInstance().getUserId())
                    ) {
                        SensorTracker.trackClick("click_me_information");
                        UserInfoEditActivity.start(this, MediaEventBuilder.ofBean().setMedia_source("homepage_setting"));
                    } else {
                        String userId = presenter.getUserId();
                        if (StringUtils.notEmpty(userId)) {
                            // An id that fails the non-negative number check leaves the switch
                            // with no follow action, so Long.parseLong below only sees ids that
                            // pass it.
                            if (!StringUtils.isNumberNotLt0(userId)) {
                                break;
                            }
                            long follow = Long.parseLong(userId);
                            LoginActionWrapper.wrapAction(v.getId(), UserHomeActivity.this, v, follow, 1, UserHomeActivity.class.getName() + userId, 7013);
                        }
                    }
                }
                break;
            case R.id.content:
                // Collapses the general-user header and jumps to the page at index 2. The null
                // checks are needed because viewPager exists only after header data loads.
                if (userHeader != null && viewPager != null) {
                    userHeader.setExpanded(false, true);
                    viewPager.setCurrentItem(2);
                }
                break;
            case R.id.main_author_achieve_rl:
            case R.id.main_user_achieve_rl:
            case R.id.cons_has_achieve:
                // No break follows, so after opening the achievement wall these cases continue
                // into the ll_no_achieve case and also send its click event.
                AchievementWallListActivity.start(this, userId, MediaEventBuilder.ofBean()
                        .setMedia_source(TextUtils.equals(userId, UserManager.getInstance().getUserId()) ?
                                "homepage_mine" : "homepage_other"));
            case R.id.ll_no_achieve:
                Object isMe = v.getTag(R.id.is_me);
                // The event is sent only when the view carries a Boolean is_me tag. That tag picks
                // the my-home or other-home event value, and userType picks the media type writer,
                // enterprise or user.
                if (isMe instanceof Boolean) {
                    String mediaType = "user";
                    if (UserRoleUtils.isAuthor(userType)) {
                        mediaType = "writer";
                    } else if (UserRoleUtils.isCompany(userType)) {
                        mediaType = "enterprise";
                    }
                    MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                            .setMedia_source("page_homepage")
                            .setMedia_type(mediaType)
                            .setMedia_content_id(userId);
                    if ((boolean) isMe) {
                        eventBuilder.setMedia_event_value("click_myhome_achievement");
                    } else {
                        eventBuilder.setMedia_event_value("click_otherhome_achievement");
                    }
                    SensorTracker.trackClick(eventBuilder);
                }
                break;
            case R.id.tv_identity_level_with_no_achieve:
            case R.id.tv_identity_level_with_achieve:
            case R.id.tv_identity_level:
            case R.id.view_identity_level:
                // Whether this is the signed-in user's own page decides both the tracked event
                // value and the source passed to the identity screen.
                boolean is_me = TextUtils.equals(UserManager.getInstance().getUserId(), userId);

                String media_type = "user";
                if (UserRoleUtils.isAuthor(userType)) {
                    media_type = "writer";
                } else if (UserRoleUtils.isCompany(userType)) {
                    media_type = "enterprise";
                }
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_content_id(userId)
                        .setMedia_source("page_homepage")
                        .setMedia_event_value(is_me ? "click_myhome_accompany" : "click_otherhome_accompany")
                        .setMedia_type(media_type));

                IdentityDetailsFullScreenActivity.start(this,
                        userId,
                        MediaEventBuilder.ofBean().setMedia_source(is_me ? "homepage_mine" : "homepage_other")
                );
                break;
            case R.id.tv_personal_info_incomplete:
                UserInfoEditActivity.start(this, MediaEventBuilder.ofBean().setMedia_source("homepage_improve"));
                break;
            default:
                break;
        }
        // Every click that passes the double-click filter also reaches the base class handler and
        // is then reported once to the auto-track helper.
        super.onClick(v);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置头部视图并渲染页面内容
     */
    public void setHeaderView(ShareCardInfo data) {
        // Null data leaves the screen unchanged. Otherwise the data, role and id are stored first,
        // because later clicks, follow updates and the poster dialog read those fields.
        if (data == null) return;
        headerData = data;
        userType = data.getUserType();
        userId = data.getId();
        String trackUserId = "";
        MediaEventBuilder sensorInfo = null;
        Intent intent = getIntent();
        if (intent != null) {
            // The tracked content id comes from the launch Intent rather than from data.getId(),
            // and the analytics builder is the serialized one passed by start.
            trackUserId = intent.getStringExtra(extraUserId);
            sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        }

        // 页面浏览的上报
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.onlySource("other");
        }
        sensorInfo.setMedia_content_id("" + trackUserId);
        // A caller-supplied event value is kept; only an empty one is replaced with page_homepage.
        if (StringUtils.isEmpty(sensorInfo.mediaEventValue)) {
            sensorInfo.setMedia_event_value("page_homepage");
        }
        sensorInfo.setMedia_type(UserRoleUtils.writerOrUserOrEnterprise(userType));
        // 重构页面视图
        if (UserRoleUtils.isCompany(userType)) {
            authorLayout.setVisibility(View.GONE);
            companyLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);

            companyHeader.setOnClickListener(this);
            companyHeader.setHeaderData(data);
        } else if (UserRoleUtils.isAuthor(userType)) {
            authorLayout.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);

            authorHeader.setOnClickListener(this);
            authorHeader.setHeaderData(data);
        } else if (UserRoleUtils.isGeneralUser(userType)) {
            userLayout.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.GONE);
            authorLayout.setVisibility(View.GONE);

            userHeader.setOnClickListener(this);
            userHeader.setHeaderData(data);
        }

        // Always passes the user frame; setupContentView swaps in the author or company frame
        // itself based on the role.
        setupContentView(userInfoFrame, userType, data);

        // If the launch named a tab and the adapter maps that name to an event name, the event
        // name is attached to the page-view event before it is sent.
        if (intent != null && homeAdapter != null) {
            String tabName = intent.getStringExtra(extraTabName);
            if (StringUtils.notEmpty(tabName)) {
                String label = homeAdapter.getTabEventNameMap().get(tabName);
                if (StringUtils.notEmpty(label)) {
                    sensorInfo.setMedia_event_name(label);
                }
            }
        }

        SensorTracker.mediaPageView(sensorInfo);
    }

    /**
     * 渲染页面内容
     *
     * @param parentLayout 普通用户的容器，作者和机构按照用户类型改用各自的容器
     */
    private void setupContentView(ViewGroup parentLayout, int userType, ShareCardInfo data) {
        // Author and company pages share the full content layout with its tab title row, and every
        // other role gets the simple layout. Either way the inflated views are added into the
        // chosen frame, and viewPager is looked up afterwards by R.id.viewpager.
        if (UserRoleUtils.isCompany(userType)) {
            parentLayout = companyInfoFrame;
        } else if (UserRoleUtils.isAuthor(userType)) {
            parentLayout = authorInfoFrame;
        }

        if (UserRoleUtils.isAuthor(userType) || UserRoleUtils.isCompany(userType)) {
            LayoutInflater.from(this).inflate(R.layout.view_user_home_content, parentLayout);

            viewPager = findViewById(R.id.viewpager);
            homeAdapter = new UserHomeFragmentAdapter(getSupportFragmentManager(),
                    presenter.getUserId(), data.getUserType(), data);
            // The offscreen limit equals the page count, so every page is kept alive and switching
            // tabs does not rebuild fragments.
            viewPager.setOffscreenPageLimit(homeAdapter.getCount());
            viewPager.setAdapter(homeAdapter);
            viewPager.addOnPageChangeListener(new SimpleIPageIndicator() {
                @Override
                public void onPageSelected(int position) {
                    trackAudioTab(position);
                    // Swipe-back to close is enabled only on the first page, and never on Android
                    // 8.0 (API 26); on any later page it is disabled so horizontal swipes stay
                    // inside the pager.
                    if (position == 0) {
                        setSwipeBackEnabled(Build.VERSION.SDK_INT != Build.VERSION_CODES.O);
                    } else {
                        setSwipeBackEnabled(false);
                    }
                    //　企业列表点击
                    if (UserRoleUtils.isCompany(userType) && homeAdapter.titleList != null) {
                        // keyAt turns the page position into the key stored in titleList, and only
                        // key 4 sends the enterprise video click. With keys 1 and 4, for example,
                        // selecting position 1 sends it.
                        int index = homeAdapter.titleList.keyAt(position);
                        if (4 == index) {
                            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_source(
                                    "page_homepage").setMedia_event_value("click_enterprise_video")
                            );
                        }
                    }
                }
            });

            // With a single tab the title comes from the adapter's first page, and the title row
            // and divider are hidden. tabIndicator is not assigned in this branch.
            if (homeAdapter.getCount() == 1) {
                TextView singlePageTitle = findViewById(R.id.tv_single_tab);
                singlePageTitle.setText(homeAdapter.getPageTitle(0));
                findViewById(R.id.ll_single_tab).setVisibility(View.GONE);
                findViewById(R.id.frame_author_company_divider_view).setVisibility(View.GONE); // 出现一个tab的情况下，隐藏分割线
            } else {
                tabIndicator = findViewById(R.id.indicator);
                setupIndicator(tabIndicator, homeAdapter.getTitleList());
                tabIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            LayoutInflater.from(this).inflate(R.layout.view_user_home_simple, parentLayout);

            viewPager = findViewById(R.id.viewpager);
            homeAdapter = new UserHomeFragmentAdapter(getSupportFragmentManager(),
                    presenter.getUserId(), data.getUserType(), data);
            viewPager.setOffscreenPageLimit(homeAdapter.getCount());
            viewPager.setAdapter(homeAdapter);
            // The simple layout uses the same audio tracking and swipe-back rule but sends no
            // company tab event.
            viewPager.addOnPageChangeListener(new SimpleIPageIndicator() {
                @Override
                public void onPageSelected(int position) {
                    trackAudioTab(position);
                    if (position == 0) {
                        setSwipeBackEnabled(Build.VERSION.SDK_INT != Build.VERSION_CODES.O);
                    } else {
                        setSwipeBackEnabled(false);
                    }
                }
            });
            tabIndicator = findViewById(R.id.indicator);
            View spaceView = findViewById(R.id.v_space);
            // With one page or none, the indicator and its spacer are hidden; otherwise both are
            // configured and shown.
            if (homeAdapter.getCount() <= 1) {
                tabIndicator.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
            } else {
                setupIndicator(tabIndicator, homeAdapter.getTitleList());
                tabIndicator.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sends an extra page-view event when the selected page is the one the adapter maps under
     * "audio". Adapters without that key send nothing, and the media type is always writer here.
     */
    private void trackAudioTab(int position) {
        if (homeAdapter == null || homeAdapter.getTabPositionMap() == null) {
            return;
        }
        Map<String, Integer> tabPositionMap = homeAdapter.getTabPositionMap();
        if (tabPositionMap.containsKey("audio")) {
            if (position == tabPositionMap.get("audio")) {
                SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_homepage")
                        .setMedia_value_name("音频")
                        .setMedia_type("writer")
                        .setMedia_content_id(presenter.getUserId()));
            }
        }

    }

    /**
     * 初始化顶部指示器
     */
    private void setupIndicator(KrPagerIndicator indicator, final SparseArray<String> titleList) {
        // Tab spacing depends on the title count: 50 for exactly three titles and 16 for any other
        // count. The font size passed in comes from the c_font_18 dimension.
        indicator.setStyleListener(new KrPagerIndicator.TabStyleListener() {
            @Override
            public View getTabView(int position, String title, int horizontalPadding, int verticalPadding) {
                int space = 16;
                if (titleList.size() == 2) {
                    space = 16;
                } else if (titleList.size() == 3) {
                    space = 50;
                }
                return new CustomSpacingTab(UserHomeActivity.this, space, 12)
                        .getStationTab(position, title, horizontalPadding, verticalPadding,
                                getResources().getDimensionPixelSize(R.dimen.c_font_18), titleList
                        );
            }

            @Override
            public void updateTabView(ViewGroup viewGroup, int lastSelected, int currSelected, float positionOffset, int positionOffsetPixels) {
                // On a page change only two tabs are restyled: the previous one gets
                // setTextStyle(false) at size 15 and the current one setTextStyle(true) at size
                // 18, both in the same color. Tabs that are not CustomSpacingTab views are
                // skipped.
                if (viewGroup.getChildAt(lastSelected) instanceof CustomSpacingTab && viewGroup.getChildAt(currSelected) instanceof CustomSpacingTab) {
                    CustomSpacingTab currentTab = (CustomSpacingTab) viewGroup.getChildAt(currSelected);
                    CustomSpacingTab lastTab = (CustomSpacingTab) viewGroup.getChildAt(lastSelected);
                    if (currentTab != null && lastTab != null) {
                        lastTab.setTextStyle(false, ResourceUtils.getColor(UserHomeActivity.this, R.color.C_111111_FFFFFF));
                        lastTab.setTextSize(15);
                        currentTab.setTextStyle(true, ResourceUtils.getColor(UserHomeActivity.this, R.color.C_111111_FFFFFF));
                        currentTab.setTextSize(18);
                    }
                }
            }
        });
        indicator.setTabGravity(1);

    }


    /**
     * 按传入的 tab 名选中初始 tab
     */
    private void configureSwipeBackLayout() {
        if (homeAdapter == null || homeAdapter.getTabPositionMap() == null) {
            return;
        }

        Intent intent = getIntent();
        String tabName = intent.getStringExtra(extraTabName);

        if (tabName == null && (UserRoleUtils.isAuthor(userType) || UserRoleUtils.isCompany(userType))) {
            tabName = "dynamics";
        }

        Integer startIndex = homeAdapter.getTabPositionMap().get(tabName);
        // Any exception while binding the indicator is swallowed and no start tab is applied. That
        // includes tabIndicator being null on a single-tab author or company page.
        try {
            if (startIndex != null) {
                // Example: an author page with tabName null and a map of dynamics=0 and video=1,
                // with hasInterActionData false, gives startIndex 0 and a map size of 2, so the
                // pager starts on index 1.
                if (!hasInterActionData && startIndex == 0 && homeAdapter.getTabPositionMap().size() > 1) {
                    // 互动无数据时默认落地在第二个 Tab
                    tabIndicator.setViewPager(viewPager, 1);
                } else {
                    tabIndicator.setViewPager(viewPager, startIndex);
                }
            } else {
                if (!hasInterActionData && homeAdapter.getTabPositionMap().size() > 1) {
                    // 互动无数据时默认落地在第二个 Tab
                    tabIndicator.setViewPager(viewPager, 1);
                } else {
                    tabIndicator.setViewPager(viewPager, 0);
                }
            }
            tabIndicator.setIndicatorColor(ResourceUtils.getColor(this, R.color.C_111111_FFFFFF));
        } catch (Exception ignore) {
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_user_home;
    }

    /**
     * Refreshes every header that was found with the new data, without checking which one is
     * visible.
     */
    public void updateHeaderView(ShareCardInfo data) {
        if (userHeader != null) userHeader.updateHeaderData(data);
        if (companyHeader != null) companyHeader.updateHeaderData(data);
        if (authorHeader != null) authorHeader.updateHeaderData(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent messageEvent) {
        // The Subscribe annotation sets the main thread, so each case can change views directly.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.UPDATE_PERSONAL_INFO:
                presenter.updateSpecialHeader();
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // The general-user header changes its action view only when the login was
                // requested from this screen and the signed-in user is the profile shown.
                if (TextUtils.equals(UserManager.getInstance().loginRequestName, UserHomeActivity.class.getName()) && TextUtils.equals(presenter.getUserId(), UserManager.getInstance().getUserId())) {
                    userHeader.updateActionView(true, false);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                String eventbusTagId = messageEvent.eventbusTagId;
                // Events tagged for another profile or screen are ignored. The tag must equal this
                // class name plus the userId field set in setHeaderView.
                if (eventbusTagId == null ||
                        !eventbusTagId.equals(UserHomeActivity.class.getName() + userId)) {
                    return;
                }
                if (messageEvent.viewId == R.id.toolbar_action_user
                        || messageEvent.viewId == R.id.main_user_action_tv
                        || messageEvent.viewId == R.id.main_author_action_tv
                        || messageEvent.viewId == R.id.main_company_action_tv
                ) {
                    Object values = messageEvent.values;
                    if (values instanceof View) {
                        // The view's activated state is the current follow state, so the new state
                        // is its inverse. With shouldSyn set, the change goes through
                        // onFollowsChange and is broadcast as FOLLOW_CHANGED; otherwise
                        // onFollowClick sends a request.
                        if (messageEvent.shouldSyn) {
                            // 两页面关注状态同步
                            onFollowsChange(
                                    presenter.getUserId(), 1, !((View) values).isActivated() ? 1 : 0, true, (View) values
                            );
                        } else {
                            onFollowClick(!((View) values).isActivated(), (View) values);
                        }
                    }

                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                if (messageEvent.values instanceof FollowEventEntity) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) messageEvent.values;
                    // FOLLOW_CHANGED from any screen updates this page only when its id matches
                    // the profile shown.
                    if (TextUtils.equals(followEventEntity.id, presenter.getUserId())) {
                        updateFollowStatus(followEventEntity.isFollow);
                    }
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                Window window = getWindow();
                // Reapplies the theme colors that are set in code, then restyles the tab texts
                // through setTabSelectedStatusView, which uses fixed color resources.
                window.setNavigationBarColor(ResourceUtils.getColor(this, DarkModeUtils.isAppDarkMode() ? R.color.C_262626 :
                        R.color.C_FFFFFFFF));
                if (userHeader != null) {
                    userHeader.applyDayNightForToolbar();
                }
                if (authorHeader != null) {
                    authorHeader.applyDayNightForToolbar();
                }
                if (companyHeader != null) {
                    companyHeader.applyDayNightForToolbar();
                }
                if (tabIndicator != null) {
                    tabIndicator.setBackgroundResource(R.color.C_FFFFFF_262626);
                    tabIndicator.setIndicatorColor(ResourceUtils.getColor(this, R.color.C_111111_FFFFFF));
                }
                if (viewPager != null) {
                    setTabSelectedStatusView(viewPager.getCurrentItem());
                }
                break;
            case MessageEventCode.COMMENT_DEL:
                Object eventValuesObj = messageEvent.values;
                // A deleted comment is passed to the adapter's dynamic fragment. Nothing happens
                // when there is no adapter or fragment, or when the payload is not a Comment.
                if (homeAdapter == null) {
                    return;
                }
                UserHomeInteractFragment commonInteractFragment = homeAdapter.getDynamicFragment();
                if (!(eventValuesObj instanceof Comment) || commonInteractFragment == null) {
                    return;
                }
                Comment deleteTargetComment = (Comment) eventValuesObj;
                commonInteractFragment.deleteComment(deleteTargetComment);
                break;
            default:
                break;
        }
    }

    /**
     * Expects the indicator's first child to be a LinearLayout of CustomSpacingTab views. Every
     * tab is first set to the unselected color, then the tab at the given position gets the
     * highlight color; a position past the last tab gives null, so no tab is highlighted.
     */
    public void setTabSelectedStatusView(final int tabSelectItemPos) {
        if (tabIndicator != null && tabIndicator.getChildCount() > 0) {
            LinearLayout tabStrip = (LinearLayout) tabIndicator.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                CustomSpacingTab childItemView = (CustomSpacingTab) tabStrip.getChildAt(i);
                if (childItemView != null) {
                    childItemView.setTextStyle(false, ResourceUtils.getColor(this, R.color.new_pager_unselect_color));
                }
            }

            CustomSpacingTab childItemView = (CustomSpacingTab) tabStrip.getChildAt(tabSelectItemPos);
            if (childItemView != null) {
                childItemView.setTextStyle(true, ResourceUtils.getColor(this, R.color.C_206CFF));
            }
        }
    }

    @Override
    public void onFollowsChange(String funId, int type, int followed, boolean isFollow, View view) {
        // With isFollow true the change is broadcast as FOLLOW_CHANGED, where followed equal to 1
        // means followed, and this activity receives that event in onEvent as well. Otherwise the
        // header just flips from the view's activated state.
        if (isFollow) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, funId, followed == 1)));
        } else {
            updateFollowStatus(!view.isActivated());
        }
    }

    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        // Pairs with attachView in initData2.
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 关注状态变化
     */
    private void onFollowClick(boolean follow, View v) {
        // The header is updated before the request is sent, so the button shows the new state at
        // once.
        updateFollowStatus(follow);
        if (follow) {
            followPresenter.follow(presenter.getUserId(), v);
        } else {
            followPresenter.unfollow(presenter.getUserId(), v);
        }

        // The content-follow event is sent only when following, while trackMediaFollow records
        // both directions.
        if (follow) {
            SensorTracker.clickContentFollow("user", presenter.getUserId(), UserRoleUtils.writerOrUser(userType));
        }

        String type = UserRoleUtils.writerOrUser(userType);
        SensorTracker.trackMediaFollow(
                type, "user", presenter.getUserId(),
                follow
        );
    }


    private void updateFollowStatus(boolean follow) {
        // Sends the state to the header matching the role; any role that is neither author nor
        // company updates the general-user header.
        if (UserRoleUtils.isAuthor(userType)) {
            if (authorHeader != null) {
                authorHeader.updateFollowStatus(follow);
            }
        } else if (UserRoleUtils.isCompany(userType)) {
            if (companyHeader != null) {
                companyHeader.updateFollowStatus(follow);
            }
        } else {
            if (userHeader != null) {
                userHeader.updateFollowStatus(follow);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10001 that carries data is handled. Channel 11 with status
        // 3 toggles dark mode after a 300 ms delay. Channel 14 opens the company poster dialog
        // from headerData and reports a barcode share.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            if (data == null) {
                return;
            }
            int type = data.getIntExtra("extra_channel", -1);
            int status = data.getIntExtra("extra_status", -1);
            if (type == 11 && status == 3) {
                // 追加300延时
                new Handler().postDelayed(() -> updatePopActivation(), 300);
            } else if (type == 14) {
                //机构分享页
                CompanyPosterShareDialog.instance(headerData).show(this);
                SensorTracker.trackMediaShareClick("writer", "writer", userId, "barcode");
            }
        }
    }

    private static void updatePopActivation() {
        // Reads the current app dark-mode state and sets the opposite.
        boolean darkModeEnable = DarkModeUtils.isAppDarkMode() ? false : true;
        DarkModeUtils.setDarkMode(darkModeEnable);
    }

    @Override
    public void setInterActionHasData(boolean hasData) {
        hasInterActionData = hasData;

        configureSwipeBackLayout();

    }
}
