/*
 * Runs the launch screen: it shows a start image sized to the screen, waits for the privacy check,
 * then starts app setup and asks the ad presenter for the launch ad at position 43. A single
 * jumpRunnable posted on the main thread handles leaving, which opens MainActivity and finishes.
 * Every path (timeout, skip, error, video end, return from an ad click) cancels any pending post
 * and reposts it. Ads that arrive before the skin image has settled are held in pendingAds and
 * replayed once onNeedSkin marks the skin ready. A chosen ad is shown as a cached or downloaded
 * image/GIF or as a video, with optional buttons and countdowns.
 */
package com.ixratia.app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.ad.AdView;
import com.ixratia.app.module.baseFunction.BaseFunctionActivity;
import com.ixratia.app.module.skin2.GraySkinManager;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.player.cache.VideoViewListener;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.ui.callback.SkinView2;
import com.ixratia.app.ui.dialog.VersionUpdateDialog;
import com.ixratia.app.ui.fragment.PrivacyChecker;
import com.ixratia.app.ui.presenter.HomeInitPresenter;
import com.ixratia.app.utils.AdapterUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.glide.ResourceCallback;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.SafeWebInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as both the ad view and the skin view, so the presenters and the skin manager call back
 * into it. Those callbacks share the adInfo/adContentInfo/adShown/clickedAd state with the timer
 * paths.
 */
public class LogoActivity extends BaseActivity implements AdView, SkinView2 {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.iv_36kr_logo)
    ImageView iv_36kr_logo;

    @BindView(R.id.iv_top_ad_logo)
    ImageView iv_top_logo;

    @BindView(R.id.kr_logo)
    ImageView kr_logo;

    @BindView(R.id.fl_video)
    RelativeLayout fl_video;
    @BindView(R.id.fl_container)
    RelativeLayout fl_container;
    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindView(R.id.rl_to_detail)
    RelativeLayout rl_to_detail;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;

    @BindView(R.id.ad_slide_up_rl)
    RelativeLayout mAdSlideRl;
    @BindView(R.id.ad_slide_up_to_detail_tv)
    TextView tv_slide_to_detail;

    @BindView(R.id.tv_ad)
    TextView tv_ad;

    // 开屏广告 LOGO 计时器样式
    @BindView(R.id.logo_count_down_layout)
    BlurIconLayout mLogoCountDownLayout;
    @BindView(R.id.logo_count_down_day_tv)
    TextView mLogoCountDownDayTv;
    @BindView(R.id.logo_count_down_hour_tv)
    TextView mLogoCountDownHourTv;
    @BindView(R.id.logo_count_down_minute_tv)
    TextView mLogoCountDownMinuteTv;
    @BindView(R.id.logo_count_down_second_tv)
    TextView mLogoCountDownSecondTv;

    /**
     * Created only for video ads; onDestroy stops and releases it when present.
     */
    VideoPlayer videoPlayer;
    AdPresenter adPresenter;
    HomeInitPresenter splashPresenter;
    public static final int PRIVACY_REQUEST_CODE = 1000;
    private static final String TAG = LogoActivity.class.getSimpleName();
    /**
     * Default wait before leaving the launch screen when no ad takes over. initData2 replaces it
     * with the configured value.
     */
    private int adDuration = 2500;

    public static final String PRIVACY_JUMP_PAGE_KEY = "agree_privacy_jump_page";

    /**
     * Read once when the class loads, so later rotation or resizing does not change it.
     */
    private final static int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
    /**
     * Set by the static block below, scaled from SCREEN_WIDTH by the aspect-ratio branch.
     */
    private static int IMAGE_HEIGHT;
    private final static float SCREEN_RATIO_THRESHOLD = 0.5f;
    private static final String VIDEO_TYPE = "video";
    private static final String VIDEO_BIG_TYPE = "video_big";
    /**
     * Set by the static block to the short or tall video type string.
     */
    public static String videoType;

    /**
     * Stays null for video ads and for images not yet loaded; jumpToMain then reports them as
     * "image".
     */
    private String mimeType;// 记录广告开屏类型,在计时器按钮上埋点要用
    private static final String ENTER_APP_ACTION = "enterApp";
    private static final String BEGIN_SHOW_AD_ACTION = "beginShowAd";
    private static final int AD_COUNT_DOWN = 3;
    private AdContentInfo adContentInfo;
    private AdInfo adInfo;

    /**
     * Set true only by onPopupChecked, before it calls checkLaterOnSeeFloat.
     */
    private boolean isPrivacyChecked;

    private Bundle extras;
    /**
     * Marks that the user left for an ad detail; onResume uses it to go straight on to
     * MainActivity on return.
     */
    private boolean clickedAd = false;
    /**
     * Once true, jumpToMain no longer reports a failed ad show.
     */
    private boolean adShown = false;
    /**
     * Until true, onShowAd parks incoming ads in pendingAds instead of showing them.
     */
    private boolean skinReady = false;// 存储皮肤状态
    /**
     * Holds the last ad set received while the skin was not ready; onNeedSkin replays it.
     */
    private SparseArray<AdInfo> pendingAds;// 存储广告列表
    // 上滑手势按下时的纵坐标
    private float touchDownY = 0.0F;

    static {
        // 根据屏幕宽高比选择启动图高度和视频类型
        if (ScreenUtils.getWidthHeightRatio() >= SCREEN_RATIO_THRESHOLD) {
            // The +0.5 rounds to the nearest pixel before truncation. For example, width 1080
            // gives 1080 × 1.39 = 1501.2, plus 0.5 is 1501.7, stored as 1501. The tall branch
            // gives (int)(1825.2 + 0.5) = 1825.
            IMAGE_HEIGHT = (int) (SCREEN_WIDTH * 1.39f + 0.5);
            videoType = VIDEO_TYPE;
        } else {
            // 1.69
            IMAGE_HEIGHT = (int) (SCREEN_WIDTH * 1.69f + 0.5);
            videoType = VIDEO_BIG_TYPE;
        }
    }

    /**
     * If the app task already exists and this was launched from the launcher icon, the activity
     * finishes at once and reports that setup should be skipped. This keeps a second launch screen
     * from appearing over the running app.
     */
    @Override
    protected boolean shouldSkipSetup() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_logo;
    }

    /**
     * Registers with the gray skin manager; onDestroy unregisters, so the two must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GraySkinManager.getInstance().register(this);
    }

    /**
     * Despite its name, this prunes expired pre-cached ad files on an io thread and rewrites the
     * comma-separated list of cached file keys.
     */
    private void updateBadge() {
        Observable.just(0).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                SharedPrefs sharedPrefs = SharedPrefs.get("ad_pre_cache");
                // 处理广告资源，将过期的资源删除掉
                String md5Urls = sharedPrefs.get("ad_pre_cache_md5_urls", "");
                // Works on a separate copy of the list, so removals do not disturb the split being
                // iterated.
                String newMd5Urls = new String(md5Urls);
                for (String md5Url : md5Urls.split(",")) {
                    // An expiry of 0 (no stored time) means the entry is kept; only a positive
                    // time that has passed triggers deletion.
                    long expireTime = sharedPrefs.get(md5Url, 0L);
                    if (expireTime > 0 && System.currentTimeMillis() > expireTime) {
                        FileCacheUtils.deleteFile(FileCacheUtils.getFile("assetsPreAd", md5Url, true));
                        // Removal matches the key together with its leading comma.
                        newMd5Urls = newMd5Urls.replace("," + md5Url, "");
                        sharedPrefs.remove(md5Url);
                    }
                }
                // Commits the pruned list even when nothing was removed.
                sharedPrefs.put("ad_pre_cache_md5_urls", newMd5Urls).commit();
            }
        });
    }

    /**
     * Sets up views only; ad loading starts later, from the privacy callback via
     * checkLaterOnSeeFloat.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        mLogoCountDownDayTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        mLogoCountDownHourTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        mLogoCountDownMinuteTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        mLogoCountDownSecondTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        EncryptUtils.check();
        AdapterUtils.adapter(this);
        // Must be read before checkLaterOnSeeFloat posts the first timeout, which uses this value.
        adDuration = AppSettings.getAppStartAdDuration();
        kr_logo.setImageResource(ScreenUtils.getWidthHeightRatio() >= SCREEN_RATIO_THRESHOLD ? R.drawable.ic_screen_logo_66 : R.drawable.ic_screen_logo_72);

        // Sizes the start image to the full screen width and to the height computed in the static
        // block, so it matches the chosen short or tall artwork.
        ViewGroup.LayoutParams layoutParams = iv_36kr_logo.getLayoutParams();
        layoutParams.width = SCREEN_WIDTH;
        layoutParams.height = IMAGE_HEIGHT;
        iv_36kr_logo.setLayoutParams(layoutParams);
        if (DarkModeUtils.isAppDarkMode()) {
            iv_36kr_logo.setImageResource(ScreenUtils.getWidthHeightRatio() >= SCREEN_RATIO_THRESHOLD ? R.drawable.img_start_short_dark : R.drawable.img_start_long_dark);
        } else {
            iv_36kr_logo.setImageResource(ScreenUtils.getWidthHeightRatio() >= SCREEN_RATIO_THRESHOLD ? R.drawable.img_start_short : R.drawable.img_start_long);
        }
        // The launch extras are forwarded unchanged to MainActivity by jumpToMain.
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // Opens the basic-function activity on top when that preference is set; the launch flow
        // itself still continues.
        boolean isNeedEnterHomeFunctionMainUI = SharedPrefs.get().get("is_need_enter_base_function_view", false);
        if (isNeedEnterHomeFunctionMainUI) {
            BaseFunctionActivity.start(this);
        }

        // Turns an upward swipe on the slide panel into an ad open.
        mAdSlideRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Records the press position; the release compares against it.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownY = motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    float touchUpY = motionEvent.getY();
                    // Only an upward distance beyond the platform touch slop counts, so a tap or
                    // small jitter does not open the detail page.
                    if (touchDownY - touchUpY > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        // 上滑打开广告详情
                        openAdDetail();
                    }
                }
                // Consumes every event, including ACTION_DOWN; without that, the view would not
                // receive the ACTION_UP that the swipe check needs.
                return true;
            }
        });
    }

    /**
     * Starts SDKs, background jobs and the ad presenter, then schedules the fallback jump after
     * adDuration. It is reached from onPopupChecked, which has already set isPrivacyChecked,
     * created splashPresenter and run initJob, so the !isPrivacyChecked branches are skipped
     * there.
     */
    private void checkLaterOnSeeFloat() {
        // Creating and discarding a WebView here is, per the log text, a workaround for a
        // night-mode issue. Any failure is only logged.
        try {
            new WebView(KrApplication.getBaseApplication());
        } catch (Exception e) {
            Logger.e("Got exception while trying to instantiate" + " WebView to avoid night mode issue." + " Ignoring problem.", e);
        }
        CommonUtils.initAppSdk();
        if (!isPrivacyChecked) {
            InitJobService.initJob();
        }
        WebAppJobService.start();
        // 43 is the ad position; onShowAd reads the same key from the returned set.
        adPresenter = new AdPresenter(43);
        adPresenter.attachView(this);
        if (!isPrivacyChecked) {
            splashPresenter = new HomeInitPresenter();
            splashPresenter.attachView(this);
        }
        updateBadge();
        SharedPrefs.get().put("key_gif_launcher_show", false).commit();

        // Posted before the presenters start, so an ad callback can always cancel this fallback
        // with removeCallbacks.
        ResourceUtils.postDelayed(jumpRunnable, adDuration);
        if (!isPrivacyChecked) {
            splashPresenter.start();
        }
        // Requests the launch ad, which arrives in onShowAd or onRequestAdError. downloadPreAd
        // then fetches ad assets for later launches.
        adPresenter.start();
        adPresenter.downloadPreAd();
        Window window = getWindow();
        // Lets the layout extend under the navigation bar.
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * 播放视频广告
     *
     * @param resourceHost 存储资源的子目录名称
     * @param urlMd5       存储文件名称
     * @param mPreAd       是否提前缓存
     */
    private void playVideoAd(String resourceHost, String urlMd5, boolean mPreAd) {
        // Builds a muted, non-caching player with a 3-second network timeout. The player reports
        // back through the listener: errors and the end of playback jump on, and the first
        // rendered frame reveals the ad controls.
        videoPlayer = new VideoPlayer.Builder().setCacheVideo(false).setKeepScreenOn(false).setVideoFillMode(1).setVideoPlayView(new TextureView(this)).setMutePlay(true).setNetTimeoutSecond(3).build(this, new VideoViewListener() {
            @Override
            public void initVideoPlayView(View videoView) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Inserts the video at index 0 so the skip, label and button views stay on top of
                // it.
                fl_container.addView(videoView, 0, layoutParams);
            }

            @Override
            public void playError(boolean errorLoad) {
                // A playback error abandons the ad and leaves immediately.
                ResourceUtils.removeCallbacks(jumpRunnable);
                ResourceUtils.post(jumpRunnable);
            }

            @Override
            public void timeProgress(String playCurrent, String playDuration, int leftTime, int progress) {
            }

            @Override
            public void loadingStart() {
            }

            @Override
            public void loadingEnd() {
                //广告开始播放时的回调方法
                //显示广告的文案
                showAdButtons();
                // Passes the video container, not an ImageView, so the countdown overlay gets a
                // plain translucent background instead of a blur.
                onCompanyBackClick(fl_video);
                adShown = true;
            }

            @Override
            public void playEnd() {
                // If the user opened the ad, onResume handles the exit instead.
                if (!clickedAd) {
                    ResourceUtils.removeCallbacks(jumpRunnable);
                    ResourceUtils.post(jumpRunnable);
                }
            }

            @Override
            public void playStop() {
            }

            @Override
            public void hideVideoUI() {
            }

            @Override
            public void pauseVideo() {
            }

            @Override
            public void netChange(boolean netData, boolean netWifi, boolean only) {
            }

            @Override
            public void seekChange(boolean seek) {

            }

            @Override
            public void playCheckFailure(int checkType) {
            }
        });

        // Resolves the local file address for the cached asset on the schedulers of
        // switchSchedulers, then either plays it or falls back to an immediate jump.
        Observable.just(WebAppJobService.getAdResourceUri(resourceHost, urlMd5, mPreAd)).compose(RxSchedulers.switchSchedulers()).subscribe(
                // 播放
                adVideo -> startVideoAd(adVideo),
                // 出错
                throwable -> onAdLoadError(throwable));
    }

    /**
     * An empty address means no playable file; the launch screen then moves on at once.
     */
    private void startVideoAd(String adVideo) {
        if (StringUtils.notEmpty(adVideo)) {
            // Cancels the timeout so the video's length, or the skip button, decides when to
            // leave.
            ResourceUtils.removeCallbacks(jumpRunnable);
            videoPlayer.startPlay(adVideo, 0L);
            tv_skip.setVisibility(View.VISIBLE);
            tv_ad.setVisibility(View.VISIBLE);
            // 显示 36 氪标识
            showKrLogo();
            hideEmptyAdLabel();
            AdPresenter.adExposure(adInfo);
            SensorTracker.trackAppAd("exposure", adInfo.positionId, adInfo.planId);
            // 开屏广告展现神策埋点（广告开屏）-视频
            SensorTracker.trackLogoAdAnalyze("show", true, "h5");
        } else {
            // Leaves at once instead of waiting for the remaining timeout.
            ResourceUtils.removeCallbacks(jumpRunnable);
            ResourceUtils.post(jumpRunnable);
        }
    }

    /**
     * Any error resolving the ad asset skips the ad and leaves immediately.
     */
    private void onAdLoadError(Throwable throwable) {
        ResourceUtils.removeCallbacks(jumpRunnable);
        ResourceUtils.post(jumpRunnable);
    }

    /**
     * Opens the ad's route through MainActivity when one exists. The click is tracked either way,
     * which relies on adInfo having been set alongside adContentInfo in onShowAd.
     */
    private void onAdClick() {
        if (adContentInfo != null && StringUtils.notEmpty(adContentInfo.route())) {
            MainActivity.startToOpenAdUrl(this, adContentInfo.route());
        }
        // Reached only via openAdDetail, which has already checked adContentInfo.
        SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
    }

    /**
     * True when the ad has any target: a real URL, a route, a deep link or a mini-program route.
     * The "javascript:;" placeholder URL does not count as a link.
     */
    private boolean hasAdLink() {
        return adContentInfo != null && (
                (StringUtils.notEmpty(adContentInfo.adUrl) && !"javascript:;".equalsIgnoreCase(adContentInfo.adUrl))
                        || StringUtils.notEmpty(adContentInfo.adRoute)
                        || StringUtils.notEmpty(adContentInfo.adRouteDeepLink)
                        || StringUtils.notEmpty(adContentInfo.adRouteWeChatMini)
        )
                ;
    }

    /**
     * interval(0, 1s).take(3) emits 0, 1 and 2 at 0 s, 1 s and 2 s. The label therefore shows 3,
     * 2, 1, and the 3000 ms jump from showAdContent ends the screen after that.
     */
    private void startSkipCountDown() {
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).take(3).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                if (isFinishing()) return;
                // Skipped once finishing, since the activity may be closing while ticks are still
                // queued.
                tv_skip.setText(ResourceUtils.getString(R.string.ad_count_down, 3 - aLong));
            }
        });
    }

    /**
     * Called once an image or GIF ad has rendered; from then on the ad, not the startup timeout,
     * controls the exit.
     */
    private void showAdAfterLoad(String type) {
        adShown = true;
        // Drops the adDuration fallback; showAdContent reschedules a fixed 3000 ms exit.
        ResourceUtils.removeCallbacks(jumpRunnable);
        startSkipCountDown();
        // Posted to the main queue so the display and exposure tracking run after the current
        // image callback returns.
        ResourceUtils.post(() -> showAdContent(type));
    }

    /**
     * Starts the ad's 3-second on-screen time and records one exposure for it.
     */
    private void showAdContent(String type) {
        tv_skip.setVisibility(View.VISIBLE);
        // 显示 36 氪标识
        showKrLogo();
        // Matches the three-step skip countdown.
        ResourceUtils.postDelayed(jumpRunnable, 3000L);
        AdPresenter.adExposure(adInfo);
        SensorTracker.trackAppAd("exposure", adInfo.positionId, adInfo.planId);
        SensorTracker.trackLogoAdAnalyze("show", true, type);
    }

    /**
     * Does nothing unless the ad has a route. Otherwise it stops the exit timer, marks the click
     * so onResume finishes the launch on return, and reports the click.
     */
    private void openAdDetail() {
        if (adContentInfo != null && StringUtils.notEmpty(adContentInfo.route())) {
            // Without this, the timer could open MainActivity while the ad page is opening.
            ResourceUtils.removeCallbacks(jumpRunnable);
            clickedAd = true;
            // When UriRouter.isCanOpenScheme returns true for the deep link, the in-app route is
            // not opened here.
            if (!UriRouter.isCanOpenScheme(this, adInfo.deepLinkUrl)) {
                onAdClick();
            }
            SensorTracker.trackClick("click_fullscreen_ad", "", String.valueOf(adInfo.planId));
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_id(String.valueOf(adInfo.planId)).setMedia_source("fullscreen_ad").setMedia_content_type("ad").setMedia_event_value(""));
            AdPresenter.adClick(adInfo.adClickUrlList);
        }
    }

    /**
     * Shows the small brand image only when the ad asks for it (hasKrLogo == 1) and supplies its
     * URL; otherwise the view is hidden.
     */
    private void showKrLogo() {
        if (adContentInfo != null && adContentInfo.hasKrLogo == 1 && !TextUtils.isEmpty(adContentInfo.krLogoUrl)) {
            iv_top_logo.setVisibility(View.VISIBLE);
            GlideHelper.with(this).load(adContentInfo.krLogoUrl).into(iv_top_logo);
        } else {
            iv_top_logo.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by ButterKnife to the detail button and the skip label.
     */
    @OnClick({R.id.rl_to_detail, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_to_detail:
                // 去详情
                openAdDetail();
                break;
            case R.id.tv_skip:
                // 跳过
                tv_skip.setAlpha(0.3f);
                ResourceUtils.removeCallbacks(jumpRunnable);
                ResourceUtils.post(jumpRunnable);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Back is swallowed, so the launch screen can only be left through the jump or an ad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true marks the key as handled, so the default finish on back never
                // runs.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The one exit action shared by every timer and callback. It is always removed before being
     * reposted, so only one copy stays queued.
     */
    private Runnable jumpRunnable = () -> jumpToMain();

    /**
     * Can be reached from several paths; the isFinishing guard makes later calls no-ops after the
     * first starts MainActivity.
     */
    private void jumpToMain() {
        if (isFinishing()) return;
        // 有广告但未展示成功时，神策埋点
        if (adContentInfo != null && !adShown) {
            // Reports an ad that was chosen but never displayed, typed by the loaded file's MIME
            // type.
            SensorTracker.trackLogoAdAnalyze("show", false, "image/gif".equals(mimeType) ? "gif" : "image");
        }
        // Passes the original launch extras so MainActivity can handle whatever the launch intent
        // carried.
        MainActivity.start(this, extras);
        finish();
    }

    /**
     * Methods on this bridge run on a WebView background thread, so handler forwards the work to
     * the UI thread.
     */
    @SafeWebInterface
    private class SkipBridge {
        @JavascriptInterface
        public void handler() {
            // View updates must happen on the main thread.
            runOnUiThread(this::showSkipAndAd);
        }

        private void showSkipAndAd() {
            // The bound views may already be null if the activity is gone by the time the script
            // calls in.
            if (tv_skip == null || tv_ad == null) {
                return;
            }
            tv_skip.setVisibility(View.VISIBLE);
            tv_ad.setVisibility(View.VISIBLE);
            showKrLogo();
            hideEmptyAdLabel();
        }
    }

    /**
     * Runs on every start. Offline users who have never loaded the main screen see the offline tip
     * instead of the privacy flow.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Returns early, so no ad or init work begins in that case.
        if (!NetworkUtils.isAvailable() && !SharedPrefs.get().get(AppPrefKeys.mainActivityLoaded, false)) {
            OffLineTipActivity.start(this);
            return;
        }
        // Checks the shared dialog flag so a second privacy dialog is not stacked on one already
        // showing.
        if (!BaseDialogFragment.showing) {
            PrivacyChecker.checkPrivacy(this, info -> onPopupChecked(info));
        }
    }

    /**
     * Runs once privacy is settled. It starts the init jobs and the home presenter, then sets
     * isPrivacyChecked so checkLaterOnSeeFloat does not repeat that work.
     */
    private void onPopupChecked(PopupInfo info) {
        InitJobService.initJob();
        splashPresenter = new HomeInitPresenter();
        splashPresenter.attachView(this);
        splashPresenter.start();
        isPrivacyChecked = true;
        // With no popup to show, launch continues into ad loading. With a popup, the update dialog
        // is shown and checkLaterOnSeeFloat is not called here, so no exit timer is scheduled in
        // that branch.
        if (info == null || info.popupMaterial == null) {
            checkLaterOnSeeFloat();
        } else {
            VersionUpdateDialog.showDialog(this, info.popupMaterial.content, info.popupMaterial.url, true);
        }
    }

    /**
     * Returning from an ad detail page goes straight on to MainActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reset first so a later resume does not trigger a second jump.
        if (clickedAd) {
            clickedAd = false;
            ResourceUtils.removeCallbacks(jumpRunnable);
            ResourceUtils.post(jumpRunnable);
        }
    }

    /**
     * Releases the player, clears the image bitmap and detaches both presenters before the base
     * class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
        if (iv_logo != null) {
            // 避免内存泄漏
            iv_logo.setImageBitmap(null);
        }
        if (adPresenter != null) {
            adPresenter.detachView();
        }
        if (splashPresenter != null) {
            splashPresenter.detachView();
        }
        GraySkinManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    /**
     * Only reports the failure; the adDuration timeout posted earlier still moves the screen on.
     */
    @Override
    public void onRequestAdError() {
        // 开屏广告请求失败，神策埋点
        SensorTracker.trackLogoAdAnalyze("request", false, null);
    }

    /**
     * Both ends are inclusive: an ad whose endTime equals the current millisecond still counts as
     * live.
     */
    private boolean isAdInTimeRange(AdInfo adInfo) {
        long now = System.currentTimeMillis();
        return now >= adInfo.startTime && now <= adInfo.endTime;
    }

    /**
     * Picks which call-to-action is visible. With a link, it is either the swipe-up panel or the
     * tap button; with none, both are hidden.
     */
    private void showAdButtons() {
        if (hasAdLink()) {
            // Swipe ads use the slide panel, handled by the touch listener in initData2. Other ads
            // use the tap button bound in onClick.
            if (adInfo.isAdInteractSlide()) {
                rl_to_detail.setVisibility(View.GONE);
                mAdSlideRl.setVisibility(View.VISIBLE);
                if (adContentInfo != null && !TextUtils.isEmpty(adContentInfo.specialButtonTitle)) {
                    tv_slide_to_detail.setText(adContentInfo.specialButtonTitle);
                }
            } else {
                rl_to_detail.setVisibility(View.VISIBLE);
                mAdSlideRl.setVisibility(View.GONE);
                if (adContentInfo != null && !TextUtils.isEmpty(adContentInfo.specialButtonTitle)) {
                    tv_to_detail.setText(adContentInfo.specialButtonTitle);
                }
            }
        } else {
            rl_to_detail.setVisibility(View.GONE);
            mAdSlideRl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a countdown overlay until the ad's previewTime when that time is still in the future;
     * otherwise it hides the overlay.
     */
    private void onCompanyBackClick(View clickBackView) {
        long currentTimeMillis = System.currentTimeMillis();
        // Requires a preview time later than now; a past or zero time hides the overlay.
        if (adInfo != null && adInfo.adContentInfo != null && adInfo.adContentInfo.previewTime > currentTimeMillis) {
            // Image ads get a blurred copy of the image behind the counters; other views, such as
            // the video container, get a translucent color.
            if (clickBackView instanceof ImageView) {
                mLogoCountDownLayout.setBlurredView(clickBackView);
                mLogoCountDownLayout.invalidate();
            } else {
                mLogoCountDownLayout.setBackgroundResource(R.color.C_30000000);
            }
            mLogoCountDownLayout.setVisibility(View.VISIBLE);
            // Refreshes the day/hour/minute/second labels at 0 s, 1 s and 2 s, then stops; the
            // screen closes about 3 s later anyway.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(3)
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            if (isFinishing()) {
                                return;
                            }
                            // Each tick recomputes the remaining time from the current clock
                            // instead of subtracting a fixed step.
                            long currentTimeMillis = System.currentTimeMillis();
                            String day = DateTimeUtils.getDayFromLongWithZero(adInfo.adContentInfo.previewTime - currentTimeMillis);
                            String hour = DateTimeUtils.getHourFromLong(adInfo.adContentInfo.previewTime - currentTimeMillis);
                            String minute = DateTimeUtils.getMinuteFromLong(adInfo.adContentInfo.previewTime - currentTimeMillis);
                            String second = DateTimeUtils.getSecondFromLong(adInfo.adContentInfo.previewTime - currentTimeMillis);
                            mLogoCountDownDayTv.setText(day);
                            mLogoCountDownHourTv.setText(hour);
                            mLogoCountDownMinuteTv.setText(minute);
                            mLogoCountDownSecondTv.setText(second);
                        }
                    });
        } else {
            mLogoCountDownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for the ad set from the presenter. It waits for the skin, validates the
     * position-43 ad, then picks video, pre-cached image, or network image. If nothing displays,
     * the pending timeout still ends the screen.
     */
    @Override
    public void onShowAd(SparseArray<AdInfo> adInfos) {
        // Keeps only the latest set; onNeedSkin calls back here once skinReady is true.
        if (isFinishing() || !skinReady) {
            pendingAds = adInfos;
            return;
        }
        // Tracked on the call that actually handles the ads, so a deferred set is counted once,
        // when replayed.
        SensorTracker.trackLogoAdAnalyze("request", true, null);

        // The local variable shadows the field until it is copied into this.adInfo below.
        AdInfo adInfo = adInfos.get(43);
        // Needs the ad, its content and a current time window; failing any of these leaves
        // immediately.
        if (adInfo != null && adInfo.adContentInfo != null && isAdInTimeRange(adInfo)) {
            // 开屏广告请求成功且校验成功，神策埋点
            SensorTracker.trackLogoAdAnalyze("validate", true, null);

            tv_ad.setText(adInfo.flag);
            adContentInfo = adInfo.adContentInfo;
            // Stored before any asset loads, because later callbacks and jumpToMain read these
            // fields.
            this.adInfo = adInfo;
            String h5ResourceUrl = adInfo.adContentInfo.h5ResourceUrl;
            // An H5 resource URL means a video ad. It plays from the pre-cache (named by the URL's
            // MD5), else from the downloaded resource, else it starts a download for a later
            // launch.
            if (StringUtils.notEmpty(h5ResourceUrl)) {
                // h5动画资源
                if (AppSettings.hasDownloadPreAd(StringUtils.getMD5(h5ResourceUrl))) {// 广告资源已提前缓存
                    // The logo is made invisible rather than gone, so the layout keeps its place
                    // while the video shows.
                    iv_logo.setVisibility(View.INVISIBLE);
                    fl_video.setVisibility(View.VISIBLE);
                    playVideoAd("assetsPreAd", StringUtils.getMD5(h5ResourceUrl), true);
                } else if (WebAppJobService.isH5ResourceExist(h5ResourceUrl)) {
                    // Already downloaded as the fixed "adResource" entry under "assetsAd", so it
                    // is played without the pre-cache flag.
                    iv_logo.setVisibility(View.INVISIBLE);
                    fl_video.setVisibility(View.VISIBLE);
                    playVideoAd("assetsAd", "adResource", false);
                } else {
                    // Nothing is shown this time; the earlier timeout moves the screen on while
                    // the download runs.
                    iv_logo.setVisibility(View.VISIBLE);
                    fl_video.setVisibility(View.INVISIBLE);
                    // Starts the download without waiting, so the asset should be present on a
                    // later launch.
                    WebAppJobService.downLoadLogoAd(h5ResourceUrl);
                    // 开屏广告资源是否需要下载，神策埋点
                    SensorTracker.trackLogoAdAnalyze("download", true, null);
                }
            } else {
                // Image ads show the logo view and hide the video container.
                iv_logo.setVisibility(View.VISIBLE);
                fl_video.setVisibility(View.INVISIBLE);
                String imgUrl = adInfo.adContentInfo.imgUrl;// 默认图片
                // Tall screens (ratio below 0.5) use the larger image, matching the static block's
                // tall branch.
                if (ScreenUtils.getWidthHeightRatio() < SCREEN_RATIO_THRESHOLD) {
                    imgUrl = adInfo.adContentInfo.imgUrlBig;// 长屏使用大图
                }
                // An empty URL shows nothing; the adDuration timeout then leaves.
                if (StringUtils.notEmpty(imgUrl)) {
                    // Looks up the pre-cached file for this image by the URL's MD5 in
                    // "assetsPreAd", taking its first sub-file.
                    File preFile = FileCacheUtils.getSubFile(FileCacheUtils.getFile("assetsPreAd", StringUtils.getMD5(imgUrl), true), 0);
                    // A missing or non-regular file falls through to fetching the image from the
                    // network.
                    if (preFile != null && preFile.exists() && preFile.isFile()) {
                        mimeType = ImageLoader.instance().getMimeType(preFile);
                        if ("image/gif".equals(mimeType)) {
                            ImageLoader.instance().disLogoAdGif(this, preFile, iv_logo, drawable -> onLogoGifReady(drawable));
                        } else {
                            ImageLoader.instance().disLogoAdImage(this, preFile, iv_logo, drawable -> onLogoImageReady(drawable));
                        }
                    } else {
                        // Fetches the image into a local file, then decides between GIF and still
                        // display from its MIME type, as the cached path does.
                        ImageLoader.instance().loadImageFile(this, imgUrl, new ResourceCallback<File>() {
                            @Override
                            public void onResourceReady(File file) {
                                //拿到缓存的图片，判断是否为GIF
                                mimeType = ImageLoader.instance().getMimeType(file);
                                // The recorded MIME type later lets jumpToMain label a failed show
                                // as gif or image.
                                if ("image/gif".equals(mimeType)) {
                                    //gif图片的回调
                                    ImageLoader.instance().disLogoAdGif(LogoActivity.this, file, iv_logo, drawable -> onGifReady(drawable));
                                } else {
                                    //图片的回调
                                    ImageLoader.instance().disLogoAdImage(LogoActivity.this, file, iv_logo, drawable -> onImageReady(drawable));
                                }
                            }

                            // Same steps as onLogoGifReady, applied to an image fetched from the
                            // network.
                            private void onGifReady(Drawable drawable) {
                                showAdButtons();
                                onCompanyBackClick(iv_logo);
                                showAdAfterLoad("gif");
                                tv_ad.setVisibility(View.VISIBLE);
                                hideEmptyAdLabel();
                            }

                            private void onImageReady(Drawable drawable) {
                                showAdButtons();
                                onCompanyBackClick(iv_logo);
                                showAdAfterLoad("image");
                                tv_ad.setVisibility(View.VISIBLE);
                                hideEmptyAdLabel();
                            }
                        });
                    }
                }
            }
        } else {
            // 开屏广告请求成功但是校验失败，神策埋点
            SensorTracker.trackLogoAdAnalyze("validate", false, null);
            // A failed check leaves at once instead of waiting out the startup timeout.
            ResourceUtils.removeCallbacks(jumpRunnable);
            ResourceUtils.post(jumpRunnable);
        }
    }

    /**
     * Runs once a cached GIF is displayed. It shows the buttons and the countdown overlay, hands
     * the exit to showAdAfterLoad, and hides the label if it has no text.
     */
    private void onLogoGifReady(Drawable drawable) {
        showAdButtons();
        onCompanyBackClick(iv_logo);
        showAdAfterLoad("gif");
        tv_ad.setVisibility(View.VISIBLE);
        hideEmptyAdLabel();
    }

    /**
     * Still-image counterpart of onLogoGifReady, reported as type "image".
     */
    private void onLogoImageReady(Drawable drawable) {
        showAdButtons();
        onCompanyBackClick(iv_logo);
        showAdAfterLoad("image");
        tv_ad.setVisibility(View.VISIBLE);
        hideEmptyAdLabel();
    }

    /**
     * Marks the skin ready and replays any held ads. Without a launch image this happens at once;
     * with one, the image is loaded into iv_logo and ads are held for 500 ms more.
     */
    @Override
    public void onNeedSkin() {
        if (isFinishing()) return;
        // The same aspect-ratio test as elsewhere picks the short or tall launch image.
        if (StringUtils.isEmpty(SkinHelper.getLaunchImage(ScreenUtils.getWidthHeightRatio() >= SCREEN_RATIO_THRESHOLD))) {
            skinReady = true;
            if (pendingAds != null) {
                onShowAd(pendingAds);
            }
        } else {
            // Loads the skin's launch image into the logo view, keyed by the current skin resource
            // id.
            ImageLoader.instance().disImageOrGifWithResourceId(this, SkinHelper.getLaunchImage(ScreenUtils.getWidthHeightRatio() >= SCREEN_RATIO_THRESHOLD), String.valueOf(AppSettings.getSkinResourcesId()), iv_logo, 1);
            // The 500 ms delay keeps the skin image up briefly before an ad can replace it.
            ResourceUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skinReady = true;
                    if (pendingAds != null) {
                        onShowAd(pendingAds);
                    }
                }
            }, 500);
        }
    }

    /**
     * Closes the launch screen when another component posts the finish event.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.LOGOACTIVITY_FINISH:
                finish();
                break;
        }
    }

    /**
     * Hides the ad label when the ad supplied no flag text, so an empty badge is not shown.
     */
    private void hideEmptyAdLabel() {
        if (tv_ad != null && TextUtils.isEmpty(tv_ad.getText())) {
            tv_ad.setVisibility(View.GONE);
        }
    }


}
