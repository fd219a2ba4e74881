/*
 * Runs the personal tab screen: it binds the views, asks MePresenter for data through getNavMe and
 * getNavMeRecom, and redraws sections as presenters call back through onShowUserInfo,
 * onShowSignInfo, onShowCount, onShowOperBanner and myReport. The same refresh is started from
 * initView2, onResume, onHiddenChanged and EventBus messages handled in onEvent, so the fragment
 * stays registered on the default bus from initView2 until onDestroy. Login state picks between
 * showLoggedInUser and showNotLoginState. Fields such as userId, signInfo, adInfo, operationRoute
 * and the project view's tag carry data from those callbacks to onClick. A shared Handler times
 * the cache-clear dialog, and a single ObjectAnimator loops the sign icon shake until it is
 * stopped.
 */
package com.ixratia.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.Achievement;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.RedMessageDetailInfo;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserSignInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.presenter.LoginPresenter;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.login.view.LoginView;
import com.ixratia.app.module.achieve.AchievementWallListActivity;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.collect.mycollect.MyCollectionActivity;
import com.ixratia.app.module.detail.scoretask.ScoreTaskActivity;
import com.ixratia.app.module.feedback.FeedbackHomeActivity;
import com.ixratia.app.module.identity.IdentityDetailsFullScreenActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.tabMe.MoreServiceActivity;
import com.ixratia.app.module.tabMe.SettingActivity;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.module.userBusiness.readHistory.ReadHistoryActivity;
import com.ixratia.app.module.userBusiness.user.ImproveDataDialogHelper;
import com.ixratia.app.module.userBusiness.user.UserRoleUtils;
import com.ixratia.app.module.userCredits.sign.UserSignInActivity;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.ui.DarkModeActivity;
import com.ixratia.app.ui.callback.UserInfoView;
import com.ixratia.app.ui.presenter.MePresenter;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.PositionUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view interfaces of the presenters it creates, plus the WeChat login callback, so
 * presenter results arrive through the overridden methods below; View.OnClickListener is served by
 * the ButterKnife-bound onClick.
 */
public class PersonalFragment extends BaseFragment<MePresenter> implements View.OnClickListener, WeChatLoginCallback,
        LoginView, MessageCenterView, UserInfoView {
    @BindView(R.id.prs_tv_introduce)
    TextView prs_tv_introduce;
    @BindView(R.id.view_identity_level)
    View identityLevelClickView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_history_num)
    TextView tvHistoryNum;
    @BindView(R.id.sign_icon)
    ImageView sign_icon;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;
    @BindView(R.id.rl_login)
    View rl_login;
    @BindView(R.id.tv_tag_below_avator)
    TextView tv_tag_below_avator;
    @BindView(R.id.prs_avatar)
    ImageView mPersonalImgView;
    @BindView(R.id.prs_name)
    FakeBoldTextView mPersonalNameView;
    @BindView(R.id.cl_not_login)
    FrameLayout cl_not_login;
    @BindView(R.id.cache_size)
    TextView mCacheSizeView;
    /**
     * Created lazily by showProgressDialog on first use and then reused, so later cache clears
     * show the same dialog instance.
     */
    private KRProgressDialog progressDialog;

    @BindView(R.id.rf_operation)
    View rf_operation;
    @BindView(R.id.iv_operation)
    RatioByWidthImageView iv_operation;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.iv_report_red)
    View iv_report_red;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.iv_company_flag)
    ImageView ivCompanyFlag;

    @BindView(R.id.tv_message_icon)
    TextView tv_message_icon;
    @BindView(R.id.personal_top_edit_info_iv)
    ImageView personal_top_edit_info_iv;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_score_task)
    TextView tvScoreTask;
    @BindView(R.id.tv_my_kaike)
    TextView tvMyKaike;
    @BindView(R.id.tv_feedback_count)
    TextView tv_feedback_count;
    @BindView(R.id.tv_push_history)
    TextView tvPushHistory;
    @BindView(R.id.tv_push_manager)
    TextView tvPushManager;
    @BindView(R.id.tv_authentic)
    TextView tv_authentic;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_identity_level)
    TextView tvIdentityLevel;
    @BindView(R.id.cl_general_functions)
    ConstraintLayout clGeneralFunctions;
    @BindView(R.id.cl_my_project)
    View clMyProject;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.iv_arrow_person_project)
    ImageView ivArrowPersonProject;
    @BindView(R.id.iv_project_img)
    ImageView ivProjectImg;
    @BindView(R.id.cl_achieve)
    View clAchieve;
    @BindView(R.id.ll_achievement_collection_icon)
    LinearLayout llAchievementCollectionIcon;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.report_guide_bg_iv)
    ImageView mReportGuideIv;
    @BindView(R.id.report_mine_guide_layout)
    ConstraintLayout mReportGuideLayout;
    @BindView(R.id.person_more_iv)
    ImageView mMoreIv;
    /**
     * Route opened when the operation banner is clicked.
     */
    private String operationRoute;
    /**
     * This is a MessageCenterPresenter, not the base-class presenter: it supplies red-dot info and
     * refreshTabMe, and it is detached in onDestroyView.
     */
    private MessageCenterPresenter mePresenter;
    /**
     * Receives the WeChat code in onWeChatSuccess; it is given this fragment both in its
     * constructor and through attachView.
     */
    private LoginPresenter loginPresenter;
    /**
     * Last sign info from onShowSignInfo; event 8650 reads it again to restyle the sign button,
     * and nothing is restyled while it is null.
     */
    private UserSignInfo signInfo;
    /**
     * Non-null only while the shown banner is an ad, so a banner click reports an ad click;
     * onShowOperBanner sets it to null for non-ad banners.
     */
    private AdInfo adInfo;

    /**
     * Non-null while the shake loop is running; startSignIconAnimation returns early while it is
     * set, and stopSignAnimation clears it.
     */
    private ObjectAnimator signAnimator;
    @BindView(R.id.ll_user_flag)
    LinearLayout llUserFlag;
    /**
     * Set by showLoggedInUser and passed to the achievement wall and identity details screens.
     */
    private String userId;
    /**
     * Row width still free for user flags; refreshUserFlags resets it, and each posted
     * layoutFlagView call subtracts from it in turn.
     */
    private int remainingFlagWidth;
    @BindView(R.id.tv_to_add_identity_flag)
    TextView tv_to_add_identity_flag;

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_dark_mode_status)
    TextView tv_dark_mode_status;

    @BindView(R.id.personal_collect_divider_view)
    View mPersonalCollectDividerView;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it schedules the two cache-clear steps.
     */
    private final Handler handler = new Handler();

    /**
     * Opens a push test screen hosted by ContainerToolbarActivity; returning true consumes the
     * long press so no ordinary click follows it.
     */
    private boolean onTestPushLongClick(View view) {
        startActivity(ContainerToolbarActivity.newInstance(getContext(), getString(R.string.setting_push_test),
                PushNotifyTestFragment.class.getName()));
        return true;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Creates and attaches the message center and login presenters as side effects, then returns a
     * new MePresenter, which the base class keeps as presenter.
     */
    @Override
    public MePresenter providePresenter() {
        mePresenter = new MessageCenterPresenter();
        mePresenter.attachView(this);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        return new MePresenter();
    }

    /**
     * Registers for EventBus first, so messages posted during the loads below already reach
     * onEvent; onDestroy unregisters.
     */
    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        // A logged-in user is loaded through getNavMe, whose results arrive through the callbacks;
        // a logged-out user gets the not-logged-in layout at once.
        if (UserManager.getInstance().isLogin()) {
            if (presenter != null) {
                presenter.getNavMe();
            }
        } else {
            showNotLoginState();
        }
        SensorTracker.trackPage("page_me");
        // Reads the field into a local so that the null check and the call use the same reference.
        MessageCenterPresenter mePresenter = this.mePresenter;
        if (mePresenter != null) {
            mePresenter.getRedPointInfo();
        }

        AchievePopupHelper.getPopupAchieves();
        adjustIconSizes();
        // Sizes the settings entry to the measured width of the message title string; when that
        // measures 0 the layout width is left as it is.
        float msgWidth = tvSet.getPaint().measureText(getString(R.string.message_title));
        if (msgWidth > 0) {
            tvSet.setWidth((int) msgWidth);
        }
        showReportMineGuide();
    }

    /**
     * Shows the report guide only once per install: the flag is written before the overlay
     * appears, so even a guide that is never seen will not come back.
     */
    private void showReportMineGuide() {
        if (!AppSettings.isShowReportMineGuide()) {
            AppSettings.setReportMineGuideShow(true);
            mReportGuideIv.setImageResource(R.drawable.img_tips_apply_mine);
            mReportGuideLayout.setVisibility(View.VISIBLE);
            // The overlay hides after 3000 ms unless a click has hidden it already; hiding twice
            // does no harm.
            mReportGuideLayout.postDelayed(this::hideReportGuide, 3000);
            mReportGuideLayout.setOnClickListener(this::onReportGuideClick);
        }
    }

    /**
     * Null check, because the delayed call can run after the view binding has gone.
     */
    private void hideReportGuide() {
        if (mReportGuideLayout != null) {
            mReportGuideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the guide at once and still reports the click to the Sensors auto tracker.
     */
    private void onReportGuideClick(View view) {
        if (mReportGuideLayout != null) {
            mReportGuideLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Scales the icons next to the texts with the user's font size.
     */
    private void adjustIconSizes() {
        // The edit icon side is 16 dp times the font scale plus a fixed 16 dp; at scale 1.0 it is
        // 32 dp, at 1.5 it is 24 + 16 = 40 dp.
        float scale = FontSizeUtils.getFontScale();
        ViewGroup.LayoutParams params = personal_top_edit_info_iv.getLayoutParams();
        params.width = (int) (ResourceUtils.dp(16) * scale + ResourceUtils.dp(16));
        params.height = (int) (ResourceUtils.dp(16) * scale + ResourceUtils.dp(16));
        personal_top_edit_info_iv.setLayoutParams(params);

        // setCompoundDrawables draws with the bounds set here rather than the intrinsic size, so
        // each arrow and plus icon grows linearly with the font scale.
        Drawable d = ResourceUtils.getDrawable(getContext(), R.drawable.ic_mine_achievement_arrow);
        d.setBounds(0, 0, (int) (ResourceUtils.dp(10) * scale), (int) (ResourceUtils.dp(10) * scale));
        tvIdentityLevel.setCompoundDrawables(null, null, d, null);
        Drawable plus = ResourceUtils.getDrawable(getContext(), R.drawable.btn_add_white);
        plus.setBounds(0, 0, (int) (ResourceUtils.dp(8) * scale), (int) (ResourceUtils.dp(8) * scale));
        tv_to_add_identity_flag.setCompoundDrawables(plus, null, null, null);
        Drawable countDrawable = ResourceUtils.getDrawable(getContext(), R.drawable.ic_mine_achievement_arrow);
        countDrawable.setBounds(0, 0, (int) (ResourceUtils.dp(12) * scale), (int) (ResourceUtils.dp(12) * scale));
        tvCount.setCompoundDrawables(null, null, countDrawable, null);
        // The project arrow and the more arrow use a 10 dp base size scaled through FontSizeUtils
        // instead of manual bounds.
        FontSizeUtils.changeViewWithScale(ivArrowPersonProject, ResourceUtils.dp(10), ResourceUtils.dp(10));
        FontSizeUtils.changeViewWithScale(mMoreIv, ResourceUtils.dp(10), ResourceUtils.dp(10));

    }

    /**
     * Offers the improve-data dialog only while the bottom navigation marks this page as current,
     * so resuming while another tab is selected shows nothing.
     */
    private void checkImproveUserData() {
        if ("page_me".equals(KrApplication.currentSCButtomNav)) {
            ImproveDataDialogHelper.checkImproveUserDataDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar text colour follows the app dark mode state, which may have changed while the
        // screen was away.
        StatusBarUtils.setStatusBarFontWhite(context, DarkModeUtils.isAppDarkMode());
        if (presenter != null) {
            // Both presenter loads run on every resume, so counts, sign state and banner are
            // fetched again each time the screen returns.
            presenter.getNavMeRecom();
            presenter.getNavMe();
        }
        // A hidden fragment skips the cache size scan; onHiddenChanged does it when the fragment
        // is shown.
        if (!isHidden()) {
            refreshCacheSize(false);
        }
        updateDarkModeStatus();
        checkImproveUserData();
    }

    @OnClick({R.id.person_more_iv, R.id.tv_more, R.id.tv_follow_num, R.id.tv_history_num, R.id.tv_login_phone,
            R.id.tv_collect_num, R.id.tv_identity_level, R.id.tv_dynamic, R.id.tv_report, R.id.tv_message,
            R.id.tv_set, R.id.tv_feedback, R.id.tv_clean_cache, R.id.tv_dark_mode, R.id.cl_my_project,
            R.id.tv_score_mall, R.id.tv_score_task, R.id.tv_push_history, R.id.tv_push_manager,
            R.id.tv_my_kaike, R.id.rl_login, R.id.tv_to_add_identity_flag, R.id.personal_top_edit_info_iv,
            R.id.iv_operation, R.id.cl_achieve, R.id.ll_sign})
    @Override
    public void onClick(View view) {
        // A fast repeated tap is dropped, but it is still passed to the Sensors auto tracker
        // before returning.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.cl_achieve:
                SensorTracker.trackClick("click_mine_achievement");
                AchievementWallListActivity.start(context, userId, MediaEventBuilder.ofBean()
                        .setMedia_source("mine"));
                break;
            case R.id.ll_sign:
                // The tag is a Boolean written by onShowSignInfo; a missing tag counts as not
                // signed, so the sign screen opens in its sign-in mode.
                boolean isSigned = ll_sign.getTag() != null && (boolean) ll_sign.getTag();
                UserSignInActivity.start(context, !isSigned, "me");
                SensorTracker.clickMeSignButton(isSigned, UserManager.getInstance().isLogin());
                break;
            case R.id.iv_operation:
                // operationRoute is whatever onShowOperBanner last stored for an ad or a normal
                // banner.
                UriRouter.router(context, operationRoute, MediaEventBuilder.ofBean()
                        .setMedia_source("mine").setMedia_event_value("\u6211\u7684"));
                // report the ad click when the banner is an ad
                if (adInfo != null) {
                    AdPresenter.adClick(adInfo.adClickUrlList);
                }
                break;
            case R.id.personal_top_edit_info_iv:
                UserInfoEditActivity.start(context, MediaEventBuilder.ofBean()
                        .setMedia_source("page_me"));
                break;
            case R.id.tv_to_add_identity_flag:
                UserInfoEditActivity.start(context, MediaEventBuilder.ofBean()
                        .setMedia_source("page_me_add_label"));
                break;
            case R.id.tv_feedback:
                SensorTracker.trackClick("click_me_feedback");
                FeedbackHomeActivity.start(context);
                break;
            case R.id.rl_login:
            case R.id.tv_dynamic:
                // These two entries share one handler; LoginActionWrapper gets the view id with a
                // single code, as it does for the follow, message and report entries below.
                LoginActionWrapper.wrapAction(view.getId(), context, new int[]{7019});

                break;
            case R.id.tv_login_phone:
                LoginLauncher.start(context, 7001);
                break;
            case R.id.tv_collect_num:
                SensorTracker.trackClick("click_me_favourite");
                MyCollectionActivity.start(context);
                break;
            case R.id.tv_dark_mode:
                // Where following the system setting is supported the choice screen opens;
                // otherwise the tap flips the app dark mode directly.
                if (DarkModeUtils.isSupportSettingFollowSystem()) {
                    DarkModeActivity.start(context);
                } else {
                    DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
                }
                break;
            case R.id.tv_history_num:
                SensorTracker.trackClick("click_me_readhistory");
                ReadHistoryActivity.start(context, 1);
                break;
            case R.id.tv_follow_num:
                LoginActionWrapper.wrapAction(id, context, new int[]{7001});

                break;
            case R.id.tv_identity_level:
                IdentityDetailsFullScreenActivity.start(context, userId, MediaEventBuilder.ofBean()
                        .setMedia_source("mine"));
                break;
            case R.id.tv_clean_cache:
                // The clear runs synchronously inside refreshCacheSize(true) while the dialog
                // shows; the two delayed steps then switch the message at 800 ms and dismiss at
                // 1100 ms, leaving the finished text visible for about 300 ms.
                showProgressDialog(getString(R.string.setting_clear_cache_loading));
                refreshCacheSize(true);
                handler.postDelayed(this::showCacheClearedMessage, 800);
                handler.postDelayed(this::dismissCacheLoading, 1100);
                SensorTracker.trackClick("click_setting_clearcache");
                break;
            case R.id.tv_message:
                LoginActionWrapper.wrapAction(id, context, new int[]{7009});

                SensorTracker.trackClick("", "", "",
                        "click_me_message");
                break;
            case R.id.tv_score_mall:
                LoginActionWrapper.wrapAction(view.getId(), context);
                SensorTracker.clickWithLoginStatus("click_me_mall", UserManager.getInstance().isLogin());
                break;
            case R.id.tv_my_kaike:
                LoginActionWrapper.wrapAction(view.getId(), context);
                break;
            case R.id.tv_score_task:
                ScoreTaskActivity.start(context);
                SensorTracker.trackClick("click_me_cointask");
                break;
            case R.id.tv_report:
                // The report red dot is hidden locally on tap, before any server refresh; myReport
                // can show it again later.
                iv_report_red.setVisibility(View.GONE);
                LoginActionWrapper.wrapAction(id, context, new int[]{7001});
                SensorTracker.trackClick("click_me_reportme");

                break;
            case R.id.tv_push_history:
                ReadHistoryActivity.start(context, 2);
                break;
            case R.id.tv_push_manager:
                SensorTracker.trackClick("click_setting_push");
                PushManagerActivity.start(getActivity());
                break;
            case R.id.person_more_iv:
            case R.id.tv_more:
                SensorTracker.trackClick("click_me_settings");
                MoreServiceActivity.startSettingActivity(context);
                break;
            case R.id.tv_set:
                SettingActivity.start(context);
                SensorTracker.trackClick("click_setting_more");
                break;
            case R.id.cl_my_project:
                // The tag holds the project route set by showLoggedInUser; when it is not a
                // String, such as before any project was shown, the tap does nothing.
                Object tag = view.getTag();
                if (tag instanceof String) {
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                            .setMedia_columnname_type("page_me")
                            .setMedia_source("mine")
                            .setMedia_event_value("\u6211\u7684");
                    UriRouter.router(context, (String) tag, mediaEventBuilder);
                }
                break;
            default:
                break;
        }
        // Every case that falls through to here, including default, is reported to the Sensors
        // auto tracker once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs 800 ms after the clear was started; the dialog already exists because
     * showProgressDialog was called just before the delay was scheduled.
     */
    private void showCacheClearedMessage() {
        progressDialog.setMessage(getString(R.string.setting_clear_cache_finish));
    }

    private void dismissCacheLoading() {
        dismissProgressDialog();
    }

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(context);
        }
        progressDialog.show(msg);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * With isClear true it wipes the file cache, stored positions, pending invest publish data,
     * the video cache and the feedback preferences before measuring; with false it only measures.
     */
    private void refreshCacheSize(boolean isClear) {
        if (isClear) {
            FileCacheUtils.clearAllCache(KrApplication.getBaseApplication());
            PositionUtil.clear();
            UserManager.getInstance().clearInvestPublish();
            VideoCacheManager.removeAllCache(KrApplication.getBaseApplication());
            SharedPrefs.get("feedback").clear();
        }
        // The size is computed even when the text view is gone, and it is shown only if the
        // binding still exists.
        String size = FileCacheUtils.getTotalCacheSize(KrApplication.getBaseApplication());
        if (mCacheSizeView != null) {
            mCacheSizeView.setText(size);
        }
    }

    @Override
    public void onShowOperBanner(BannerInfo bannerInfo) {
        if (bannerInfo == null) {
            rf_operation.setVisibility(View.GONE);
        } else if (bannerInfo.isAd()) {
            // When the material cannot be parsed into AdInfo nothing changes, and the slot keeps
            // its earlier visibility and route.
            AdInfo adInfo = AdInfo.toObject(bannerInfo.templateMaterial);
            if (adInfo != null) {
                rf_operation.setVisibility(View.VISIBLE);
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(adInfo.flag);
                // An ad without content still makes the slot visible and records adInfo, but keeps
                // the earlier image and operationRoute.
                if (adInfo.adContentInfo != null) {
                    ImageLoader.instance().disImageByRound(context, adInfo.adContentInfo.imgUrl, iv_operation, 0);
                    operationRoute = adInfo.adContentInfo.route();
                }
                this.adInfo = adInfo;

                // Exposure is reported each time an ad banner is shown, so a repeated presenter
                // callback reports the exposure again.
                AdPresenter.adExposure(adInfo);
            }
        } else {
            // Reads templateMaterial without a null check; a normal banner must carry material.
            if (!StringUtils.isEmpty(bannerInfo.templateMaterial.widgetImage)) {
                rf_operation.setVisibility(View.VISIBLE);
                tv_tag.setVisibility(View.GONE);
                ImageLoader.instance().disImageByRound(context, bannerInfo.templateMaterial.widgetImage, iv_operation,
                        0);
                operationRoute = bannerInfo.route;
            } else {
                rf_operation.setVisibility(View.GONE);
            }
            this.adInfo = null;
        }
        // The divider depends on the banner slot, so it is recomputed after every banner change.
        updateDividerVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int code = event.MessageEventCode;
        switch (code) {
            case 1010:
                presenter.getNavMe();
                break;
            case 1020:
                showNotLoginState();
                break;
            case 1074:
                showLoggedInUser();
                break;
            case 9510:
                // Only a Boolean payload changes the message dot; any other payload leaves it as
                // it was.
                if (tv_message_icon != null && event.values instanceof Boolean) {
                    tv_message_icon.setVisibility((boolean) event.values ? View.VISIBLE : View.GONE);
                }
                break;
            case 8870:
                presenter.getNavMeRecom();
                break;
            case 9360:
                presenter.reportQuestNavme(context);
                break;
            case 9530:
                // feedback red dot with its unread count
                boolean showFeedBackNum = false;
                int num = 0;
                if (event.values instanceof RedMessageDetailInfo) {
                    RedMessageDetailInfo detailNumInfo = (RedMessageDetailInfo) event.values;
                    showFeedBackNum = detailNumInfo.hasRed();
                    num = detailNumInfo.redNumber;
                }
                if (tv_feedback_count != null) {
                    tv_feedback_count.setVisibility(showFeedBackNum ? View.VISIBLE : View.GONE);
                    // Counts above 99 are capped: redNumber 120 shows "99+", while 5 shows "5".
                    tv_feedback_count.setText(num > 99 ? "99+" : num + "");
                }
                break;
            case 8650:
                // Restyles the sign button for the current theme from the stored sign info, then
                // refreshes the dark mode label.
                UserSignInfo signInfo = this.signInfo;
                if (signInfo != null) {
                    if (signInfo.isSignState()) {
                        tv_sign.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111_40FFFFFF));
                        ll_sign.setBackgroundResource(R.drawable.rect_stoke_60111111_40ffffff_half);
                    } else {
                        tv_sign.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF_6D9EFF));
                        ll_sign.setBackgroundResource(R.drawable.rect_stroke_60206cff_6d9eff_half);
                    }
                }
                updateDarkModeStatus();
                break;
        }
    }

    private void showNotLoginState() {
        // Scrolls back to the top, swaps the logged-in block for the login prompt and restarts the
        // sign icon shake through setSignNotSigned.
        scrollView.scrollTo(0, 0);
        rl_login.setVisibility(View.GONE);
        cl_not_login.setVisibility(View.VISIBLE);
        setSignNotSigned();
        tv_message_icon.setVisibility(View.GONE);
        // Lets the message center presenter refresh the tab for the logged-out state; skipped when
        // that presenter was never created.
        if (mePresenter != null) mePresenter.refreshTabMe();
        clAchieve.setVisibility(View.GONE);
        clMyProject.setVisibility(View.GONE);
        updateDividerVisibility();
    }

    private void showLoggedInUser() {
        // With no cached user info the method returns without changing any view, so the previous
        // state stays on screen.
        UserBaseInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        userId = userInfo.getUserId();
        ivCompanyFlag.setVisibility(UserRoleUtils.isCompany(userInfo.getUserType()) ? View.VISIBLE : View.GONE);
        cl_not_login.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        mPersonalNameView.setText(userInfo.getName());
        ImageLoader.instance().disImageCircle(context, userInfo.getAvatar(), mPersonalImgView);

        // The title tag under the avatar shows only for a company user with a non-empty title;
        // otherwise the identity tag takes its place.
        tv_tag_below_avator.setVisibility(
                StringUtils.notEmpty(userInfo.getTitle()) && UserRoleUtils.isCompany(userInfo.getUserType())
                        ? View.VISIBLE : View.GONE);
        tv_tag_below_avator.setText(userInfo.getTitle());
        if (UserRoleUtils.isCompany(userInfo.getUserType())) {
            tv_tag_below_avator.setBackground(ResourceUtils.getDrawable(context, R.drawable.bg_mine_author_blue));
        } else {
            tv_tag_below_avator.setBackground(ResourceUtils.getDrawable(context, R.drawable.bg_mine_author_blue));
        }
        // Depends on the visibility set just above, so these two statements must stay in this
        // order.
        if (tv_tag_below_avator.getVisibility() == View.VISIBLE) {
            iv_user_type_flag.setVisibility(View.GONE);
        } else {
            iv_user_type_flag.setIdentity(userInfo.getUserType());
        }
        ivCompanyFlag.setVisibility(UserRoleUtils.isCompany(userInfo.getUserType()) ? View.VISIBLE : View.GONE);
        prs_tv_introduce.setText(userInfo.getIntroduction());
        refreshUserFlags(userInfo);
        // The identity level text and its click area share one rule: both are hidden when
        // registerFormat is empty.
        tvIdentityLevel.setVisibility(StringUtils.isEmpty(userInfo.registerFormat) ? View.GONE : View.VISIBLE);
        identityLevelClickView.setVisibility(StringUtils.isEmpty(userInfo.registerFormat) ? View.GONE : View.VISIBLE);
        tvIdentityLevel.setText(userInfo.registerFormat);
        // The listener is set again on every refresh, replacing the earlier one.
        identityLevelClickView.setOnClickListener(this::onIdentityLevelClick);
        // The achievement row appears only for non-company users with achievement data; company
        // users always get it hidden.
        if (userInfo.achievement != null && !UserRoleUtils.isCompany(userInfo.getUserType())) {
            clAchieve.setVisibility(View.VISIBLE);
            refreshAchievements(userInfo.achievement.num, userInfo.achievement.list);
        } else {
            clAchieve.setVisibility(View.GONE);
        }
        if (userInfo.project != null) {
            clMyProject.setVisibility(View.VISIBLE);
            tvProjectName.setText(userInfo.project.itemName);
            ImageLoader.instance().disImageWithHolderNoRound(context, userInfo.project.logo, ivProjectImg, DarkModeUtils.isAppDarkMode() ? R.drawable.img_logo_blank_dark : R.drawable.img_logo_blank);
            // Stores the project route as the view tag, which onClick reads for cl_my_project.
            clMyProject.setTag(userInfo.project.route);
        } else {
            clMyProject.setVisibility(View.GONE);
        }
        // Hidden first, so a user whose auth intro became empty does not keep an old text.
        tv_authentic.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(userInfo.authIntro)) {
            tv_authentic.setVisibility(View.VISIBLE);
            tv_authentic.setText(userInfo.authIntro);
        }
        updateDividerVisibility();
    }

    /**
     * Opens the identity details without a MediaEventBuilder, unlike the tv_identity_level click.
     */
    private void onIdentityLevelClick(View view) {
        IdentityDetailsFullScreenActivity.start(getContext(), userId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The divider is shown only when the banner slot, the achievement row and the project row are
     * all GONE; if any one is visible, the divider is GONE.
     */
    private void updateDividerVisibility() {
        if (rf_operation.getVisibility() == View.GONE && clAchieve.getVisibility() == View.GONE
                && clMyProject.getVisibility() == View.GONE) {
            mPersonalCollectDividerView.setVisibility(View.VISIBLE);
        } else {
            mPersonalCollectDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects up to five non-empty fields in a fixed order (industry, company and title, address,
     * constellation, job) as chips; with none, the add-label prompt appears instead.
     */
    private void refreshUserFlags(UserBaseInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        List<String> flags = new ArrayList<>();
        if (StringUtils.notEmpty(userInfo.industry2)) {
            flags.add(userInfo.industry2);
        }
        if (StringUtils.notEmpty(userInfo.companyAndTitle)) {
            flags.add(userInfo.companyAndTitle);
        }
        if (StringUtils.notEmpty(userInfo.address)) {
            flags.add(userInfo.address);
        }
        if (StringUtils.notEmpty(userInfo.constellation)) {
            flags.add(userInfo.constellation);
        }
        if (StringUtils.notEmpty(userInfo.getJob())) {
            flags.add(userInfo.getJob());
        }
        if (StringUtils.notEmpty(flags)) {
            tv_to_add_identity_flag.setVisibility(View.GONE);
            llUserFlag.setVisibility(View.VISIBLE);
            // Old chips are removed first, so repeated refreshes do not pile up chips.
            llUserFlag.removeAllViews();
            // screen width minus the container's horizontal padding
            remainingFlagWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(20) * 2;
            int margin = ResourceUtils.dp(12);
            int maxFlagWidth = ResourceUtils.dp(196);
            int minFlagWidth = ResourceUtils.dp(57);
            for (int i = 0; i < flags.size(); i++) {
                String flag = flags.get(i);
                TextView textView = createFlagTextView();
                textView.setMaxWidth(maxFlagWidth);
                textView.setIncludeFontPadding(false);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                textView.setText(flag);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip except the last gets a 12 dp right margin.
                layoutParams.rightMargin = i == flags.size() - 1 ? 0 : margin;
                textView.setLayoutParams(layoutParams);
                llUserFlag.addView(textView);
                // Posting defers the width check until the chip has been measured; the posted
                // checks run in the order they were queued, so earlier chips use up width first.
                textView.post(() -> layoutFlagView(textView, margin, minFlagWidth));
            }

        } else {
            llUserFlag.setVisibility(View.GONE);
            tv_to_add_identity_flag.setVisibility(View.VISIBLE);
        }

    }

    // hides a flag once the remaining row width can no longer hold it
    private void layoutFlagView(TextView textView, int margin, int minFlagWidth) {
        // The cost of a chip is its measured width plus the margin, even for the last chip.
        // Example at density 3: remaining 960, chip 300 px, cost 336; it stays and 624 remains. A
        // chip is hidden once fewer than 57 dp (171 px) or fewer pixels than its cost remain.
        float textWidth = textView.getMeasuredWidth() + margin;
        if (remainingFlagWidth < minFlagWidth || remainingFlagWidth < textWidth) {
            textView.setVisibility(View.GONE);
        }
        // Width is subtracted even for a hidden chip, so once a chip is hidden the remaining width
        // only shrinks and every later chip is hidden too.
        remainingFlagWidth = (int) (remainingFlagWidth - textWidth);
    }

    @Override
    public void onShowUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            showLoggedInUser();
        } else {
            showNotLoginState();
        }
    }

    @Override
    public void onShowSignInfo(UserSignInfo signInfo) {
        // Stored for event 8650 before styling; the method calls isSignState, so it expects a
        // non-null argument.
        this.signInfo = signInfo;
        if (signInfo.isSignState()) {
            // The Boolean tag is what onClick reads to decide the sign screen mode.
            ll_sign.setTag(true);
            tv_sign.setText(ResourceUtils.getString(R.string.user_credits_signed));
            tv_sign.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111_40FFFFFF));
            sign_icon.setVisibility(View.GONE);
            ll_sign.setBackgroundResource(R.drawable.rect_stroke_60111111_40ffffff_half);
            stopSignAnimation();
        } else {
            ll_sign.setTag(false);
            setSignNotSigned();
        }
    }

    private TextView createFlagTextView() {
        // Builds one chip: 11 sp text, a background taken from a color resource, 8 dp horizontal
        // and 2 dp vertical padding.
        TextView textView = new TextView(context);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.C_40111111_40FFFFFF));
        textView.setTextSize(11f);
        textView.setBackground(ResourceUtils.getDrawable(context, R.color.C_F4F6FC_3C3C3C));
        textView.setPadding(ResourceUtils.dp(8), ResourceUtils.dp(2), ResourceUtils.dp(8), ResourceUtils.dp(2));
        return textView;
    }

    @Override
    public void onShowCount(String followNum, String collectNum, String historyNum) {
        tvFollowNum.setText(followNum);
        tvCollectNum.setText(collectNum);
        tvHistoryNum.setText(historyNum);
    }

    @Override
    public void myReport(boolean isRed) {
        // Null check because the presenter may answer after the view binding has gone.
        if (iv_report_red != null) {
            iv_report_red.setVisibility(isRed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Restores the unsigned style and starts the shake after a layout pass; the animator guard
     * prevents a second loop when this runs again.
     */
    private void setSignNotSigned() {
        tv_sign.setText(ResourceUtils.getString(R.string.user_credits_sign));
        tv_sign.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF_6D9EFF));
        sign_icon.post(this::startSignIconAnimation);
        sign_icon.setVisibility(View.VISIBLE);
        ll_sign.setBackgroundResource(R.drawable.rect_stroke_60206cff_6d9eff_half);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in initView2, so the bus keeps no reference after the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MessageCenterPresenter mePresenter = this.mePresenter;
            if (mePresenter != null) {
                mePresenter.getRedPointInfo();
            }

            if (presenter != null) {
                presenter.getNavMeRecom();
                presenter.getNavMe();
            }
            checkImproveUserData();
            SensorTracker.trackPage("page_me");
            refreshCacheSize(false);

            AchievePopupHelper.getPopupAchieves();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mePresenter != null) {
            mePresenter.detachView();
        }
        // Stops the shake loop so it does not keep restarting against a view that is gone.
        stopSignAnimation();
    }

    // shakes the sign icon, then repeats the shake every two seconds
    private void startSignIconAnimation() {
        // Only one loop at a time; a caller must use stopSignAnimation before a new loop can
        // start.
        if (signAnimator != null) {
            return;
        }

        // Rotation keyframes swing the icon ±10 degrees and settle back to 0 over 600 ms at a
        // linear speed.
        signAnimator = ObjectAnimator.ofFloat(sign_icon, "rotation",
                0f, 10f, -10f, 10f, -10f, 4f, 2f, 0f);
        signAnimator.setDuration(600).setRepeatMode(ValueAnimator.RESTART);
        signAnimator.setInterpolator(new LinearInterpolator());
        // A repeat count of 1 plays the shake twice, about 1.2 s, before the end listener fires.
        signAnimator.setRepeatCount(1);
        signAnimator.start();
        signAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener sets a 2000 ms start delay and starts the same animator again,
                // so the loop never ends by itself.
                animation.setStartDelay(2000);
                animation.start();
            }
        });
    }

    private void stopSignAnimation() {
        if (signAnimator != null) {
            // Listeners are removed before cancel, because cancel leads to onAnimationEnd, which
            // would otherwise start the loop again.
            signAnimator.removeAllListeners();
            signAnimator.cancel();
            signAnimator = null;
        }
    }

    @Override
    public void onWeChatSuccess(String code) {
        // Passes the WeChat authorization code to the login presenter under the name "wechat".
        loginPresenter.baseLoginByThird("wechat", code, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void goBindByThird(String thirdPartyName, String thirdPartyAvatar, String thirdPartyId, String thirdPartyAuthToken) {
        // Opens the phone binding flow with the third-party account data the login presenter
        // supplied.
        KrMiddleActivity.bindPhoneThird(context, thirdPartyName, thirdPartyAvatar, thirdPartyId, thirdPartyAuthToken);
    }

    private void updateDarkModeStatus() {
        // Following the system setting wins; only when it is off does the app dark mode flag pick
        // on or off.
        if (DarkModeUtils.isFollowSystemDarkMode()) {
            tv_dark_mode_status.setText(R.string.follow_system);
        } else if (DarkModeUtils.isAppDarkMode()) {
            tv_dark_mode_status.setText(R.string.setting_dark_mode_on);
        } else {
            tv_dark_mode_status.setText(R.string.setting_dark_mode_off);
        }
    }

    private void refreshAchievements(int count, List<Achievement.AList> lists) {
        // Clears old icons, then adds one 26 dp circular icon with a 6 dp right margin for each
        // entry; a null list leaves the row empty.
        llAchievementCollectionIcon.removeAllViews();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                ImageView view = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.dp(26), ResourceUtils.dp(26));
                params.rightMargin = ResourceUtils.dp(6);
                view.setLayoutParams(params);
                ImageLoader.instance().disImageCircle(context, lists.get(i).image, view);
                llAchievementCollectionIcon.addView(view);
            }
        }
        // The count text is set from the count argument, whatever the list size is.
        ResourceUtils.achieveBarRightText(tvCount, count);
    }
}
