/*
 * Shows a circle's detail page: a collapsing header with a blurred cover image, a refreshable
 * pager holding one or two post lists, and share and publish actions. onCreate sets status-bar
 * spacing, pull-to-refresh and the header offset listener, then starts the CircleDetailPresenter,
 * which answers through the CircleView callbacks such as showCircleInfo, showErrorShortContent,
 * setCircleStatus and getForbidInfoSuccess. showCircleInfo leads to setHeaderData, which builds
 * the pager through setupTabs; the adapter stores each fragment it creates in newestFragment or
 * selectedFragment, and refresh, tab changes and title updates then act on those fields. Header
 * scroll position is kept in scrollOffset and turned into toolbar alpha and icon colors by
 * updateOffectChange. Publishing passes a login check and then a forbid check before the editor
 * opens.
 */
package com.ixratia.app.module.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.core.rx.view.LoadingView;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.base.widget.refresh.SimpleRefreshListener;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.shortContent.ShortContentPublishingResult;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.shortContent.ShortContentEditActivity;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.PushSuccessBar;
import com.ixratia.app.ui.widget.SimpleIPageIndicator;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.DarkModeUtils;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CircleDetailActivity extends SwipeBackActivity implements View.OnClickListener, LoadingView,
        VerticalOffsetProvider, SimpleRefreshListener, CircleView {
    /**
     * Key passed to the presenter's forbid check and matched again in getForbidInfoSuccess, so
     * only answers for this publish flow can open the editor.
     */
    private static final String FORBID_PUBLISH_KEY = "forbid_from_click_publish";
    private static final String EXTRA_CIRCLE_ID = "CIRCLE_ID";
    private static final String EXTRA_TAB_TYPE = "TAB_TYPE";
    /**
     * The tab-type extra is a string, so it is compared against String.valueOf(TAB_SELECTED), that
     * is "2".
     */
    private static final int TAB_NEWEST = 1; // 最新
    private static final int TAB_SELECTED = 2; // 精选
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.error_back)
    ImageView error_back;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.app_bar_layout)
    CircleDetailHeader appBarLayout;
    @BindView(R.id.c_back)
    ImageView cBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_toolbar_title)
    FakeBoldTextView tvToolbarTitle;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.indicator)
    KrPagerIndicator indicator;
    @BindView(R.id.view_10)
    View view_10;
    @BindView(R.id.iv_circle_detail_status)
    ImageView iv_circle_detail_status;
    @BindView(R.id.view_12)
    View view_12;
    @BindView(R.id.fl_container)
    View flContainer;
    @BindView(R.id.push_success_bar)
    PushSuccessBar push_success_bar;
    @BindView(R.id.iv_head_bg)
    ImageView iv_head_bg;
    @BindView(R.id.loadFrameLayout)
    LoadFrameLayout loadFrameLayout;
    /**
     * Fraction of header collapse, from 0 to 1, above which the toolbar fades in and dark icons
     * replace the white ones.
     */
    private float offsetThreshold = 0.1f;
    private LayerDrawable layerDrawable;
    private CircleDetailPagerAdapter pagerAdapter;
    /**
     * Header collapse as a fraction: 0 when fully expanded, 1 when fully collapsed. The offset
     * listener writes it and updateOffectChange reads it.
     */
    private float scrollOffset;
    private KRProgressDialog progressDialog;
    private CircleDetailListFragment newestFragment;
    private CircleDetailListFragment selectedFragment;
    private String circleName;
    /**
     * Slot 0 receives the blurred cover once it loads; slot 1 keeps the translucent tint, which is
     * drawn over the cover.
     */
    private Drawable[] headerLayers = new Drawable[2];
    private ShareCardInfo circleInfo;
    private CoordinatorLayout.LayoutParams layoutParams;
    /**
     * Last status reported by the presenter. getForbidInfoSuccess pre-fills the editor with this
     * circle only when the status equals 9.
     */
    private int circleStatus;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Puts three extras on the intent: the circle id, the tab type as a string, and a serializable
     * analytics builder. onCreate reads the builder back and reports a read event when it is
     * present.
     */
    public static void start(Context context, String id, String circleTabType, MediaEventBuilder sensorInfo) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, id);
        intent.putExtra(EXTRA_TAB_TYPE, circleTabType);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_circle_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views bound with @BindView are used right after super.onCreate, which relies on the base
        // class inflating provideLayoutId and binding them there.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        // The status-bar placeholder gets exactly the status bar height. error_back and
        // loadFrameLayout get the same value as a top margin, so they start below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(CircleDetailActivity
                .this));
        iv_circle_detail_status.setLayoutParams(layoutParams);
        StatusBarUtils.setStatusBar(this, true);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) error_back.getLayoutParams();
        layoutParams2.topMargin = StatusBarUtils.getStatusBarHeight(this);
        error_back.setLayoutParams(layoutParams2);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) loadFrameLayout
                .getLayoutParams();
        layoutParams3.topMargin = StatusBarUtils.getStatusBarHeight(this);
        loadFrameLayout.setLayoutParams(layoutParams3);
        iv_edit.setOnClickListener(this);

        // Only pull-to-refresh is enabled: load-more and over-scroll bounce are both off.
        smartRefresh.setReboundInterpolator(new LinearInterpolator());
        smartRefresh.setOnMultiListener(this);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Picks the list for the visible page. Index 1 is the selected list, requested
                // with type 2; any other index, including -1 when there is no pager, uses the
                // newest list with type 1. If that fragment has not been created yet, only the
                // refresh indicator runs.
                CircleDetailListFragment fragment = null;
                int type = 1;
                if (getCurrentTabIndex() >= 0 && getCurrentTabIndex() == 1) {
                    fragment = selectedFragment;
                    type = 2;
                } else {
                    fragment = newestFragment;
                }
                if (fragment != null) {
                    fragment.requestListData(type);
                }
                showLoadingIndicator(true);
            }
        });
        // Starting the presenter loads the page. The error view's retry click repeats the same
        // call.
        if (presenter != null) {
            ((CircleDetailPresenter) presenter).start();
        }

        if (appBarLayout != null) {
            appBarLayout.setOnOffsetChanged(new CircleDetailHeader.OffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the header is expanded and negative while it
                    // collapses. For example, -150 with a total range of 300 gives a scrollOffset
                    // of 0.5.
                    int maxScrollRange = appBarLayout.getTotalScrollRange();
                    scrollOffset = Math.abs(verticalOffset) / (float) maxScrollRange;
                    updateOffectChange();
                }
            });
        }

        String shortContentId = "";
        // The default builder is replaced by the intent extra, which is null when the caller
        // passed none; tracking is then skipped. The circle id is reported as the content id.
        MediaEventBuilder sensorInfo = MediaEventBuilder.ofBean();
        if (getIntent() != null) {
            shortContentId = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
            sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        }
        if (sensorInfo != null) {
            sensorInfo.setMedia_content_type("momentsring");
            sensorInfo.setMedia_content_id(shortContentId);
            SensorTracker.trackMediaRead(sensorInfo);
        }

        // The error overlay and its back button stay hidden until showErrorShortContent makes them
        // visible.
        loadFrameLayout.setVisibility(View.GONE);
        error_back.setVisibility(View.GONE);

        ivShare.setOnClickListener(this);
    }

    /**
     * Returns -1 when the pager is not bound; the refresh listener treats that like the first tab.
     */
    private int getCurrentTabIndex() {
        return mViewPager != null ? mViewPager.getCurrentItem() : -1;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    /**
     * Reads the circle id from the intent. Without an intent the id stays empty.
     */
    protected CircleDetailPresenter createPresenter() {
        String circleId = "";
        if (getIntent() != null) {
            circleId = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
        }
        return new CircleDetailPresenter(circleId);
    }

    public void setHeaderData(ShareCardInfo info) {
        appBarLayout.setHeaderData(info);
        circleName = info.getItemName();
        tvToolbarTitle.setText(info.getItemName());
        // Both layers start as the same tint. Creating layerDrawable here is what lets
        // setHeaderBackground accept the loaded image, which then replaces layer 0 and becomes the
        // header background.
        headerLayers[0] = ResourceUtils.getDrawable(this, R.color.C_30000000);
        headerLayers[1] = ResourceUtils.getDrawable(this, R.color.C_30000000);
        layerDrawable = new LayerDrawable(headerLayers);
        // The cover is loaded at 350dp and blurred with BlurTransformation, whose two arguments
        // are the blur radius and the sampling.
        ImageLoader.instance().disImageHeader(this, info.getHeadUrl(), ResourceUtils.dp(350), false, new BlurTransformation(20,
                20), drawable -> setHeaderBackground(drawable));
        appBarLayout.setOnClickListener(CircleDetailActivity.this);
        // When hasChoice is 1 there are two tabs: the pager is pushed down 34dp to make room for
        // the visible indicator strip. Otherwise a single list fills the space and the indicator
        // is hidden.
        if (info.getHasChoice() == 1) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
            lp.setMargins(0, ResourceUtils.dp(34), 0, 0);
            mViewPager.setLayoutParams(lp);

            indicator.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
            view_12.setVisibility(View.VISIBLE);
            view_10.setVisibility(View.GONE);
            setupTabs(true);

        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mViewPager.setLayoutParams(lp);

            indicator.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
            view_12.setVisibility(View.GONE);
            view_10.setVisibility(View.VISIBLE);

            setupTabs(false);
        }
    }

    /**
     * Each new LayerDrawable wraps the shared headerLayers array, so the loaded image sits under
     * the unchanged tint in slot 1. The call does nothing until setHeaderData has created
     * layerDrawable.
     */
    private void setHeaderBackground(Drawable drawable) {
        if (layerDrawable != null) {
            headerLayers[0] = drawable;
            layerDrawable = new LayerDrawable(headerLayers);
            iv_head_bg.setBackground(layerDrawable);
        }
    }

    private void setupTabs(boolean hasEssence) {
        String tabType = "";
        if (getIntent() != null) {
            tabType = getIntent().getStringExtra(EXTRA_TAB_TYPE);
        }
        pagerAdapter = new CircleDetailPagerAdapter(getSupportFragmentManager(), hasEssence);
        // The offscreen limit equals the page count, so with two tabs both fragments are kept once
        // they have been created.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        // Loads the newest list now unless a two-tab circle was opened on the selected tab. For
        // example, tab type "2" with hasEssence false still loads the newest list. The null check
        // covers the adapter not having created the fragment yet.
        if (!hasEssence || !TextUtils.equals(tabType, String.valueOf(TAB_SELECTED))) {
            if (newestFragment != null) {
                newestFragment.requestFirstData();
            }
        }
        // Each page change reloads that page's first data and logs a click event. Swipe-back is
        // enabled on page 0 and disabled on page 1.
        mViewPager.addOnPageChangeListener(new SimpleIPageIndicator() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setSwipeBackEnabled(true);
                    if (newestFragment != null) {
                        newestFragment.requestFirstData();
                    }
                    SensorTracker.trackClick("click_moments_newest_momentsring");
                } else if (position == 1) {
                    setSwipeBackEnabled(false);
                    if (selectedFragment != null) {
                        selectedFragment.requestFirstData();
                    }
                    SensorTracker.trackClick("click_moments_selected_momentsring");
                }
            }
        });
        // Only position 1 gets a custom tab view, built from the hot-tag layout with its tag image
        // hidden. Every other position gets null.
        indicator.setStyleListener(new KrPagerIndicator.TabStyleListener() {
            @Override
            public View getTabView(int position, String title, int textColor, int textSize) {
                if (position == 1) {
                    View view = ResourceUtils.inflate(CircleDetailActivity.this, R.layout.view_theme_hot_tag);
                    TextView tv = view.findViewById(R.id.tv_theme_hot);
                    tv.setTextColor(textColor);
                    tv.setText(title);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    view.findViewById(R.id.img_theme_hot_tag).setVisibility(View.GONE);
                    return view;
                }
                return null;
            }

            @Override
            public void updateTabView(ViewGroup tabParent, int preSelect, int position, float positionOffset,
                                      int selectColor) {
                // Selecting position 1 stores a flag in shared preferences, hides the tag image
                // and bolds the title. Leaving position 1 removes the bold, but only when that
                // child is a RelativeLayout.
                if (position == 1) {
                    SharedPrefs.get().put("theme_hot_tag_872", true).commit();
                    View view = tabParent.getChildAt(position);
                    if (view == null) {
                        return;
                    }
                    view.findViewById(R.id.img_theme_hot_tag).setVisibility(View.GONE);
                    TextView tv = view.findViewById(R.id.tv_theme_hot);
                    tv.setTextColor(selectColor);
                    tv.getPaint().setFakeBoldText(true);
                } else if (preSelect == 1) {
                    View view = tabParent.getChildAt(preSelect);
                    if (view instanceof RelativeLayout) {
                        TextView tv = view.findViewById(R.id.tv_theme_hot);
                        tv.setTextColor(selectColor);
                        tv.getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
        indicator.setTabGravity(1);
        // The initial page is 1 only for a two-tab circle opened with tab type "2"; otherwise it
        // is 0. This matches the load decision above.
        indicator.setViewPager(mViewPager, hasEssence && TextUtils.equals(tabType, String.valueOf(TAB_SELECTED)) ? 1
                : 0);
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // The dialog is created once, on first use, and reused for every show and hide.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(this);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Returns the title of the current tab, or an empty string when the pager or its adapter is
     * missing.
     */
    public String getPageTitle() {
        CharSequence pageTitle = "";
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            pageTitle = mViewPager.getAdapter().getPageTitle(getCurrentTabIndex());
        }
        return pageTitle.toString();
    }

    /**
     * EventBus delivers this on the main thread. The base class handler runs first.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        switch (event.MessageEventCode) {
            case MessageEventCode.SHORT_CONTENT_PUBLISHING:
                if (event.values instanceof ShortContentPublishingResult) {
                    ShortContentPublishingResult result = (ShortContentPublishingResult) event.values;
                    // Only publish results with fromPage 2 show the success bar here, with an
                    // under-review status text.
                    if (2 == result.fromPage) {
                        showPushSuccessBar(result.shortContent, "审核中");
                    }
                }
                break;
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                // 7016 is the request code this activity passes to LoginLauncher when a user who
                // is not logged in taps publish. A login started from here therefore resumes the
                // forbid check, with fromClickPublish set to false.
                if (UserManager.getInstance().loginRequestCode == 7016) {
                    checkForbidPublish(FORBID_PUBLISH_KEY, false);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // A theme change reruns updateOffectChange, which reads the toolbar colors from
                // resources again for the current scroll position.
                if (appBarLayout != null) {
                    updateOffectChange();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored but still reported to the auto-track helper, as every
        // other exit from this method is.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String id = "";
        switch (v.getId()) {
            case R.id.iv_edit:
            case R.id.tv_publish:
                if (v.getId() == R.id.tv_publish) {
                    SensorTracker.clickPopup("release_dynamics", "open");
                }
                // Without a login, the login screen opens with request code 7016, and the publish
                // flow continues from the login-success event instead of from here.
                if (!UserManager.getInstance().isLogin()) {
                    LoginLauncher.start(CircleDetailActivity.this, 7016);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                checkForbidPublish(FORBID_PUBLISH_KEY, true);
                break;
            case R.id.iv_share:
                if (getIntent() != null) {
                    id = getIntent().getStringExtra(EXTRA_CIRCLE_ID);
                }
                // Sharing uses the circle id from the intent and circleName. circleName stays null
                // until setHeaderData has run.
                SensorTracker.trackMediaShareClickWithEventValue("momentsring",
                        "momentsring",
                        id + "", circleName);
                ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                        .id(id + "")
                        .from(59)
                        .mediaEventValue(circleName)
                        .entityType(11000)
                        .build());
                break;
            case R.id.error_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Tabs are keyed by type in a SparseArray, which keeps its keys sorted. Position 0 is
     * therefore always TAB_NEW, and position 1, when present, is TAB_SELECT, so getCount returns 1
     * or 2.
     */
    private class CircleDetailPagerAdapter extends FragmentPagerAdapter {
        static final int TAB_NEW = 1; // 最新
        static final int TAB_SELECT = 2; // 精选
        private SparseArray<String> titles = new SparseArray<>();

        CircleDetailPagerAdapter(FragmentManager fm, boolean hasEssence) {
            super(fm);
            titles.put(TAB_NEW, "最新");
            if (hasEssence) {
                titles.put(TAB_SELECT, "精选");
            }
        }

        /**
         * Runs when the pager needs a page's fragment. Each creation overwrites the matching
         * activity field, so those fields stay null until the pager has built that page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            String circleId = "";
            if (CircleDetailActivity.this.getIntent() != null) {
                circleId = CircleDetailActivity.this.getIntent().getStringExtra(EXTRA_CIRCLE_ID);
            }
            switch (titles.keyAt(position)) {
                case TAB_NEW:
                    fragment = CircleDetailListFragment.instance(circleId, 1);
                    newestFragment = (CircleDetailListFragment) fragment;
                    break;
                case TAB_SELECT:
                    fragment = CircleDetailListFragment.instance(circleId, 2);
                    selectedFragment = (CircleDetailListFragment) fragment;
                    break;
            }
            return fragment;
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

    @Override
    public int getVerticalOffset() {
        return appBarLayout.getVerticalOffset();
    }

    public void updateOffectChange() {
        if (appBarLayout == null) {
            return;
        }
        // The status bar style switches at the same threshold as the toolbar.
        StatusBarUtils.setHeaderStatusBarMode(this, scrollOffset > offsetThreshold);
        if (scrollOffset > offsetThreshold) {
            // Maps the range from the threshold to 1 onto an alpha from 0 to 1. For example, a
            // scrollOffset of 0.55 gives (0.55 - 0.1) / 0.9 = 0.5, and a scrollOffset of 1 gives
            // 1.
            float alpha = (scrollOffset - offsetThreshold) / (1 - offsetThreshold);
            cBack.setImageResource(R.drawable.ic_nav_back);
            ivShare.setImageResource(R.drawable.ic_share_light);
            toolbar.setAlpha(alpha);
            tvToolbarTitle.setAlpha(alpha);
            toolbar.setBackgroundColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
            tvToolbarTitle.setTextColor(ResourceUtils.getColor(this, R.color.C_262626_FFFFFF));
        } else {
            // At or below the threshold the toolbar stays opaque, but its background is 0 and its
            // title is transparent, so only the white icons show over the cover.
            cBack.setImageResource(R.drawable.ic_nav_back_white);
            ivShare.setImageResource(R.drawable.ic_share_white);
            toolbar.setAlpha(1);
            toolbar.setBackgroundColor(0);
            tvToolbarTitle.setTextColor(ResourceUtils.getColor(this, R.color.transparent));
        }

    }

    @Override
    public void showCircleInfo(ShareCardInfo info) {
        // A successful load hides the error overlay and passes the circle name to whichever list
        // fragments already exist.
        loadFrameLayout.setVisibility(View.GONE);
        error_back.setVisibility(View.GONE);
        circleInfo = info;
        setHeaderData(info);
        if (newestFragment != null) {
            newestFragment.setCircleTitle(info.getItemName());
        }
        if (selectedFragment != null) {
            selectedFragment.setCircleTitle(info.getItemName());
        }
    }

    public void showErrorShortContent(String content, int code) {
        loadFrameLayout.setVisibility(View.VISIBLE);
        error_back.setVisibility(View.VISIBLE);
        error_back.setOnClickListener(this);
        // With a network connection, the presenter's message is shown with the list placeholder
        // image; without one, a fixed no-network text and image are shown. Tapping the error view
        // reruns presenter start, and the back button finishes the activity through onClick.
        if (NetworkUtils.isAvailable()) {
            loadFrameLayout.setErrorView(content, R.drawable.img_list_default);
        } else {
            loadFrameLayout.setErrorView("网络异常，点击屏幕重新加载",
                    R.drawable.img_nonetwork_default);
        }
        loadFrameLayout.bind(code);
        loadFrameLayout.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CircleDetailPresenter) presenter).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void setCircleStatus(int status) {
        circleStatus = status;
    }

    @Override
    public void showLoadingIndicator(boolean show) {
        // true starts the refresh animation from code; false ends it.
        if (show) {
            smartRefresh.autoRefresh();
        } else {
            smartRefresh.finishRefresh();
        }
    }

    /**
     * The result arrives in getForbidInfoSuccess or getForbidInfoError together with the same key.
     */
    private void checkForbidPublish(String key, boolean fromClickPublish) {
        ((CircleDetailPresenter) presenter).isForbid(key, fromClickPublish);
    }

    @Override
    public void getForbidInfoSuccess(String key, UserForbid data) {
        // Forbidden users go to the account exception screen with the server hint. Otherwise the
        // editor opens only once circle info has loaded, pre-filled with this circle only when
        // circleStatus is 9.
        if (FORBID_PUBLISH_KEY.equals(key)) {
            if (data.hasForbid) {
                AccountExceptionActivity.start(1001, data.hint);
            } else if (circleInfo != null) {
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_moments_release_momentsring"));
                if (circleStatus == 9) {
                    ShortContentEditActivity.start(this, circleInfo.getItemId(), circleInfo.getItemName());
                } else {
                    ShortContentEditActivity.start(this, null, null);
                }
            }
        }
    }

    @Override
    public void getForbidInfoError(String key, String message) {
        ToastUtils.showMessage(message);
    }

    /**
     * The success bar shows the posted text together with the given status.
     */
    private void showPushSuccessBar(String shortContent, String status) {
        push_success_bar.setContent(shortContent);
        push_success_bar.setStatus(status);
        push_success_bar.show("momentsring");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DarkModeUtils.endActivityDarkMode(this);
        // The dialog is dismissed and the success bar released when the activity is destroyed,
        // after dark mode has ended.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        push_success_bar.release();
    }
}
