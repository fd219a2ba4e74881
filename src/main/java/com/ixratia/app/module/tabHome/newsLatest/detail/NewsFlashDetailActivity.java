/*
 * Shows one news flash by its id, with the flash as the header of a comment list and a bottom bar
 * for comments, collecting, praise and sharing. The presenter loads the detail and the recommend
 * data; showContent and showRecommend then fill the header, the audio button and a stored share
 * entity, and later clicks read that state. Praise and collect changes come back through view
 * callbacks that update the header and bottom bar, and praise changes are posted on the EventBus.
 * Player callbacks keep the audio button in step with the shared KrAudioPlayer state. Three
 * seconds after setup, a chained scale animation is played on the share icon.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.stats.DotTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.HotArticleListInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.KrShareInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.NewsFlashDetailInfo;
import com.ixratia.app.entity.NewsFlashDetailRecommendInfo;
import com.ixratia.app.entity.NewsFlashInfo;
import com.ixratia.app.entity.ScaleSizeBean;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.share.FontsetDialogFragment;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.ShareInfoView;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.newsLatest.FlashPosterView;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.player.view.ShowAudioBarViewImpl;
import com.ixratia.app.ui.widget.AudioPlayImg;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快讯详情
 */
public class NewsFlashDetailActivity extends SwipeBackActivity<NewsFlashDetailPresenter> implements View
        .OnClickListener, CommentFragment.CommentEventListener,
        CommentInputDialogFragment.InputDialogListener, CommentView, PraiseView2,
        ShareInfoView, ShareResultListener, OnScrollToPositionListener, NewsFlashView,
        AudioPlayListener {

    /**
     * Intent extra key for the tab id; start always writes it, and onCreate reads it back with 0
     * as the default.
     */
    private static String tabIdExtra = "TAB_ID";
    /**
     * Delivers the delayed animation message while holding the activity only weakly, so a pending
     * message does not keep a finished activity in memory. If the activity has already been
     * collected, the message is dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<NewsFlashDetailActivity> activityRef;
        ActivityHandler(NewsFlashDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewsFlashDetailActivity activity = activityRef.get();
            // Only the message code sent from initData2 starts the animation; any other code is
            // ignored.
            if (activity != null && msg.what == messageStartAnim) {
                activity.animatePopToDefault();
            }
        }
    }

    /**
     * Message code for the delayed share-icon animation, sent once with a 3000 ms delay.
     */
    private static final int messageStartAnim = 1;
    private static final int animDelayMillis = 3000;
    /**
     * Built in the field initializer while the activity is being constructed, so the handler is
     * bound to that thread's looper.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    private KRProgressDialog progressDialog;
    @BindView(R.id.content_bottom_view)
    ContentBottomView bottomView;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_audio_btn)
    AudioPlayImg iv_audio_btn;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.audio_bar)
    KRAudioBarView mAudioBarView;
    @BindView(R.id.comment_root_cl)
    ConstraintLayout mContentCl;
    @BindView(R.id.share)
    ImageView share;

    private CommentFragment commentFragment;
    private NewsFlashHeader newsFlashHeader;
    private String newsId;
    private PraisePresenter praisePresenter;
    private NewsFlashDetailRecommendInfo recommendInfo;
    private NewsFlashDetailInfo detailInfo;
    private ShareEntity shareEntity;
    private final CollectSuccessPopHelper collectPresenter = new CollectSuccessPopHelper();
    /**
     * Tab id from the launching intent; 0 when the short start overload was used. It is passed on
     * to the flash audio playlist request.
     */
    private int tabId;
    /**
     * Rebuilt by updatePopActivation on every run of animatePopToDefault and chained by their end
     * listeners.
     */
    private ScaleAnimation shrinkAnimation, growAnimation, pulseAnimation, settleAnimation;

    /**
     * Same as the four-argument overload with tab id 0.
     */
    public static void start(Context context, String id, MediaEventBuilder sensorInfo) {
        start(context, id, 0, sensorInfo);
    }

    public static void start(Context context, String id, int tadId, MediaEventBuilder sensorInfo) {
        // A null sensorInfo is replaced by a fresh builder, so the id and the content type
        // "flashnews" are always written into the extra.
        if (sensorInfo == null) sensorInfo = MediaEventBuilder.ofBean();
        sensorInfo.setMedia_content_id(id).setMedia_content_type("flashnews");
        context.startActivity(new Intent(context, NewsFlashDetailActivity.class)
                .putExtra("key_id", id)
                .putExtra("SENSOR_INFO", sensorInfo)
                .putExtra(tabIdExtra, tadId));
    }

    /**
     * 按下时重置头部状态
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger down of a gesture resets the header; moves and ups pass through
        // untouched. newsFlashHeader is assigned in initData2, so this path needs that setup to
        // have run.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            newsFlashHeader.postReset(150);
        }
        // The event is always passed on, so the reset never consumes a touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dark-mode call is made before super.onCreate, and onDestroy pairs it with
        // endActivityDarkMode.
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
        tabId = getIntent().getIntExtra(tabIdExtra, 0);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_input_with_comment;
    }

    @Override
    protected void initData2(Bundle state) {
        // Records the id as read before anything is loaded; newsId must already be set by
        // providePresenter.
        ReadRecordUtils.readRecordStore.saveOrUpdate(newsId);
        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this);
        // Starts loading; the results arrive later in showContent and showRecommend, which read
        // the comment fragment and header built just below.
        presenter.start();
        // The comment list is created for this id with entity type 20, the same type used for
        // collect, praise and report below.
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.fl_content, newsId, 20);
        newsFlashHeader = NewsFlashHeader.newInstance();
        // The header view is built before the comment list has its RecyclerView (still null here)
        // and then inserted as a header of that list.
        View headerView = newsFlashHeader.getNewsFlashHeader(this, commentFragment.getRecyclerView());
        commentFragment.addHeader(1, headerView);
        commentFragment.setCommentCallback(this);
        commentFragment.setCommentEventListener(this);
        Serializable serializable = getIntent().getSerializableExtra("SENSOR_INFO");
        MediaEventBuilder sensorInfo;
        // Falls back to a fresh builder when the extra is missing or of another type, so tracking
        // never gets null.
        if (serializable instanceof MediaEventBuilder) sensorInfo = (MediaEventBuilder) serializable;
        else sensorInfo = MediaEventBuilder.ofBean();

        sensorInfo.setMedia_content_id(newsId).setMedia_content_type("flashnews");
        SensorTracker.addReadValueFromPush(sensorInfo);
        SensorTracker.trackMediaRead(sensorInfo);
        bottomView.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        // Schedules animatePopToDefault 3000 ms from now through the weak handler.
        handler.sendEmptyMessageDelayed(messageStartAnim, animDelayMillis);
        // 点赞Presenter
        praisePresenter = new PraisePresenter(20, MediaEventBuilder.onlySource("flashnews"));
        praisePresenter.attachView(this);
        configureSwipeBackLayout();
        mBackIv.setOnClickListener(this::onCompanyBackClick);
        //加入字体大小控制
        FontSizeUtils.changeViewWithScale(mBackIv, ResourceUtils.dp(44), ResourceUtils.dp(44));
        FontSizeUtils.changeViewWithScale(iv_audio_btn, ResourceUtils.dp(44), ResourceUtils.dp(44));
        FontSizeUtils.changeViewWithScale(iv_menu, ResourceUtils.dp(44), ResourceUtils.dp(44));
        // The same dark or light background choice is made again on DAY_NIGHT_CHANGED in onEvent.
        if(DarkModeUtils.isAppDarkMode()){
            mContentCl.setBackgroundResource(R.color.C_262626);
        } else {
            mContentCl.setBackgroundResource(R.drawable.bg_flash);
        }
    }

    /**
     * Closes the screen and then reports the click to analytics.
     */
    private void onCompanyBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void configureSwipeBackLayout() {
        // Shows the audio bar through a local helper; no reference to it is kept.
        ShowAudioBarViewImpl mAudioBarViewImpl = new ShowAudioBarViewImpl();
        mAudioBarViewImpl.showBarView(mAudioBarView, this);
    }

    @Override
    public void showContent(NewsFlashDetailInfo detailInfo) {
        // The comment list is told whether header data exists before the null check, so a failed
        // load still reaches it.
        commentFragment.notifySetHeaderData(null != detailInfo);
        if (null == detailInfo) return;
        if (null != newsFlashHeader) newsFlashHeader.setData(detailInfo, this);
        this.detailInfo = detailInfo;

        iv_audio_btn.setPlayingIconScale(1.2f);
        // The audio button only appears when the detail has an audio URL; an empty or null URL
        // hides it.
        iv_audio_btn.setVisibility(TextUtils.isEmpty(detailInfo.audioUrl) ? View.GONE : View.VISIBLE);
        // The button's play or stop look is then matched to whatever the player is doing.
        refreshAudioButton(KrAudioPlayer.getCurrAudio());

        NewsFlashInfo newsFlashInfo = new NewsFlashInfo();
        newsFlashInfo.widgetTitle = this.detailInfo.widgetTitle;
        newsFlashInfo.publishTime = this.detailInfo.publishTime;
        newsFlashInfo.widgetImage = this.detailInfo.widgetImage;
        newsFlashInfo.widgetContent = this.detailInfo.widgetContent;
        // Entity type 62 is used for this stored entity, which onShareInfo later uses to draw the
        // poster; the top-menu click builds its own entity with 60.
        int entityType = 62;
        // The share URL is BASE_URL + "newsflashes/" + newsId; for id "123" it ends with
        // "newsflashes/123". The content here is the raw widgetContent, not stripped as in the
        // click paths.
        shareEntity = new ShareEntity.ShareBuilder().from(entityType)
                .id(presenter.newsId)
                .rawTitle(getString(R.string.share_prefix_update) + this.detailInfo.widgetTitle)
                .content(detailInfo.widgetContent)
                .url(ApiConstants.BASE_URL + "newsflashes/" + newsId)
                .setNesFlashInfo(newsFlashInfo)
                .build();
    }

    @Override
    public void showRecommend(NewsFlashDetailRecommendInfo recommendInfo) {
        // Stored even when null, which turns off later praise toggles and setPraiseViewStatus.
        this.recommendInfo = recommendInfo;
        if (null != newsFlashHeader && recommendInfo != null) newsFlashHeader.setRecommend(recommendInfo, this);
        if (null != recommendInfo) {
            bottomView.setCollectCount(ResourceUtils.hasBoolean(recommendInfo.hasCollect), recommendInfo.statCollect);
            bottomView.setPraiseCount(ResourceUtils.hasBoolean(recommendInfo.hasPraise), recommendInfo.statPraise);
            setPraiseViewStatus(ResourceUtils.hasBoolean(recommendInfo.hasPraise));
            // Only the value 1 shields comments in the bottom bar, while the comment fragment
            // receives the raw value.
            if (recommendInfo.hasCommentShield == 1) bottomView.setCommentShield();
            if (commentFragment != null) commentFragment.setCommentShield(recommendInfo.hasCommentShield);
        }
    }

    @Override
    public void updateCommentCount(String cmtId, int commentTotal) {
        bottomView.setCommentCount(commentTotal);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the reading timer started in onResume, reported for this flash id.
        SensorTracker.trackTimeEndMediaRead(presenter.newsId, "flashnews");
    }

    @Override
    public NewsFlashDetailPresenter providePresenter() {
        // newsId is set here and read by initData2, the share URLs and the audio checks, so this
        // call must come before them.
        newsId = getIntent().getStringExtra("key_id");
        return new NewsFlashDetailPresenter(newsId);
    }

    @Override
    public void showCollect(boolean collect, boolean success) {
        // For an un-collect, the bottom bar is passed !success: a failure passes true, so the bar
        // shows the item as collected again.
        if (!collect) bottomView.updateCollectCount(!success);
        // Only a successful collect shows the success popup, with this flash as a type-20 entity;
        // a failed collect does nothing here.
        if (collect && success) {
            List<EntityBean> list = new ArrayList<>();
            list.add(new EntityBean(presenter.newsId, 20));
            collectPresenter.showCollectSuccessPopView(this, list);
        }
    }

    @Override
    public void errorRetry() {
        presenter.start();
    }

    @Override
    @OnClick({R.id.comment_detail, R.id.collect, R.id.share, R.id.input, R.id.article_praise, R.id.iv_audio_btn})
    public void onClick(View view) {
        // A fast second click is only tracked and does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.input:
                commentFragment.input(this);
                break;
            case R.id.collect:
                // The button's activated state is taken as the current collect state, and the
                // request and bar update both use its inverse.
                if (view instanceof FavoriteView) {
                    boolean isCollect = view.isActivated();
                    if (null != commentFragment) {
                        commentFragment.collect(!isCollect);
                        bottomView.updateCollectCount(!isCollect);
                    }
                    SensorTracker.trackFavourite("newsflash", presenter.newsId, !isCollect);
                }
                break;
            case R.id.comment_detail:
                if (null != commentFragment) commentFragment.switchCommentRegion();
                break;
            case R.id.share:
                // Without loaded detail there is nothing to share, but the share click is still
                // tracked below.
                if (detailInfo != null) {
                    NewsFlashInfo newsFlashInfo = new NewsFlashInfo();
                    newsFlashInfo.widgetTitle = detailInfo.widgetTitle;
                    newsFlashInfo.publishTime = detailInfo.publishTime;
                    newsFlashInfo.widgetImage = detailInfo.widgetImage;
                    // Special characters are stripped from the content for both the flash info and
                    // the entity content.
                    newsFlashInfo.widgetContent = ContentHelper.textRemoveSpecialCharHLB(detailInfo.widgetContent);
                    int entityType = 62;
                    ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                            .from(entityType)
                            .id(presenter.newsId)
                            .rawTitle(getString(R.string.share_prefix_update) + detailInfo.widgetTitle)
                            .content(ContentHelper.textRemoveSpecialCharHLB(detailInfo.widgetContent))
                            .url(ApiConstants.BASE_URL + "newsflashes/" + newsId)
                            .setNesFlashInfo(newsFlashInfo)
                            .build();
                    // Report id and type are set after build, with the report id taken from the
                    // entity's own id.
                    shareEntity.setReportId(shareEntity.getId());
                    shareEntity.setReportType(20);
                    shareEntity.setEntityType(20);
                    ShareHandlerActivity.start(this, shareEntity);
                }
                SensorTracker.trackMediaShareClick("flashnews", "contentdetails_bottom", presenter.newsId);
                DotTracker.getInstance().dotDetail("share", "2", presenter.newsId);
                break;
            // Same as the bottom share except entity type 60 and the "contentdetails_top" tracking
            // source.
            case R.id.iv_menu:
                if (detailInfo != null) {
                    NewsFlashInfo newsFlashInfo = new NewsFlashInfo();
                    newsFlashInfo.widgetTitle = detailInfo.widgetTitle;
                    newsFlashInfo.publishTime = detailInfo.publishTime;
                    newsFlashInfo.widgetImage = detailInfo.widgetImage;
                    newsFlashInfo.widgetContent = ContentHelper.textRemoveSpecialCharHLB(detailInfo.widgetContent);
                    int entityType = 60;
                    ShareEntity shareEntity = new ShareEntity.ShareBuilder()
                            .from(entityType)
                            .id(presenter.newsId)
                            .rawTitle(getString(R.string.share_prefix_update) + detailInfo.widgetTitle)
                            .content(ContentHelper.textRemoveSpecialCharHLB(detailInfo.widgetContent))
                            .url(ApiConstants.BASE_URL + "newsflashes/" + newsId)
                            .setNesFlashInfo(newsFlashInfo)
                            .build();
                    shareEntity.setReportId(shareEntity.getId());
                    shareEntity.setReportType(20);
                    shareEntity.setEntityType(20);
                    ShareHandlerActivity.start(this, shareEntity);
                }
                SensorTracker.trackMediaShareClick("flashnews", "contentdetails_top", presenter.newsId);
                DotTracker.getInstance().dotDetail("share", "2", presenter.newsId);
                break;
            case R.id.flash_detail_moment_ll:
                // These three share targets pass different platform codes to the presenter; the
                // first two go through a share-info request whose reply reaches onShareInfo.
                presenter.requestNewsFlashShareInfoFromNet(this, newsId, 20, 2, this);
                break;
            case R.id.flash_detail_wx_ll:
                presenter.requestNewsFlashShareInfoFromNet(this, newsId, 20, 1, this);
                break;
            case R.id.flash_detail_qq_ll:
                presenter.directShare(this, newsId, 20, 4);
                break;
            case R.id.flash_detail_praise_ll:
                // Toggles from the stored praise flag, so nothing happens until showRecommend has
                // delivered data.
                if (recommendInfo != null) {
                    boolean isPraise = !ResourceUtils.hasBoolean(recommendInfo.hasPraise);
                    praisePresenter.praise(newsId, isPraise);
                }

                break;
            case R.id.article_praise:
                // This praise path asks the comment fragment, toggling from the bottom bar's
                // current state instead of recommendInfo.
                commentFragment.praise(!bottomView.isPraise());
                break;
            case R.id.iv_audio_btn:
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_voice_broadcast").setMedia_source("flashnews_detail"));

                // A match means this flash is already the player's current flash audio (type 3);
                // the id is compared as text, so id 123 becomes "123" and equals newsId "123".
                // Then only play or pause is toggled.
                if (KrAudioPlayer.audioType == 3 && newsId != null && newsId.equals("" + KrAudioPlayer.getAudioId())) {
                    LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                    KrAudioPlayer.playOrPause();
                } else {
                    try {
                        KrAudioPlayer.audioType = 3;
                        // Otherwise the playlist for this tab is requested and playback starts in
                        // addMoreFlashAudioPlaylist; a newsId that is not a number throws in
                        // parseLong, and the exception is only printed.
                        presenter.loadFlashAudioPlaylist(tabId, Long.parseLong(newsId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_news_flash_hot_item:
                // The tapped hot item carries its data in view tags; each tag is type-checked
                // before use, so a missing tag skips that step.
                if (view.getTag(R.id.rl_news_flash_hot_item) instanceof HotArticleListInfo) {
                    HotArticleListInfo info = (HotArticleListInfo) view.getTag(R.id.rl_news_flash_hot_item);
                    UriRouter.router(this, info.getRoute(),
                            MediaEventBuilder.ofBean().setMedia_source("flashnews"));
                }
                if (view.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    TextViewReadListener listener = (TextViewReadListener) view.getTag(R.id.holder_title_read);
                    listener.setTextViewRead();
                }
                break;
            default:
                break;
        }
        // Every click except a fast double click is tracked here, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * No-op until recommend data exists; it stores 1 or 0 in hasPraise so that the next praise
     * toggle and a day-night refresh read the new state.
     */
    public void setPraiseViewStatus(boolean isPraise) {
        if (null != recommendInfo) {
            recommendInfo.hasPraise = isPraise ? 1 : 0;
            newsFlashHeader.setPraiseViewStatus(isPraise);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 10001 with data is handled; the extras default to
        // -1, which matches neither branch.
        if (resultCode == RESULT_OK && requestCode == 10001 && data != null) {
            int channelId = data.getIntExtra("extra_channel", -1);
            int statusId = data.getIntExtra("extra_status", -1);
            if(channelId == 11 && statusId == 3) {
                // For channel 11 with status 3, the app's dark mode flag is flipped after 300 ms
                // on a new main-thread handler.
                new Handler().postDelayed(()-> getFloatLocation(), 300);
            } else if (channelId == 12) {
                FontsetDialogFragment fontsetDialogFragment = new FontsetDialogFragment();
                fontsetDialogFragment.setOnFontChangeListener(krFontSizeType -> {
                    applyFontSize(krFontSizeType);
                });
                fontsetDialogFragment.show(this);
            }
        }
    }

    /**
     * Reads the current dark mode flag and sets its inverse.
     */
    private static void getFloatLocation() {
        boolean isDark = DarkModeUtils.isAppDarkMode();
        DarkModeUtils.setDarkMode(!isDark);
    }

    private void applyFontSize(KrFontSizeType krFontSizeType) {
        // Maps the chosen font size to a scale and applies it to the header only; the comment list
        // is not rescaled here.
        ScaleSizeBean scaleSize = CommonUtils.getScaleSize(krFontSizeType);
        newsFlashHeader.setScaleSize(scaleSize);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Runs on the main thread, so views can be changed directly.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.HIDE_AUDIO_BAR:
                if (mAudioBarView == null) return;
                mAudioBarView.setVisibility(View.GONE);
                // The tag records whether the bar should show; HIDE also hides it, while
                // AUDIO_BAR_VISIBLE only sets the tag and leaves visibility alone.
                mAudioBarView.setTag(false);
                break;
            case MessageEventCode.AUDIO_BAR_VISIBLE:
                if (mAudioBarView == null) return;
                mAudioBarView.setTag(true);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (null != recommendInfo) {
                    // On a theme change the praise icon, list, background, status bar, navigation
                    // bar and audio button are redrawn for the new colors.
                    newsFlashHeader.setPraiseViewStatus(recommendInfo.hasPraise == 1);
                }
                commentFragment.notifyDataSetChanged();
                if(DarkModeUtils.isAppDarkMode()){
                    mContentCl.setBackgroundResource(R.color.C_262626);
                } else {
                    mContentCl.setBackgroundResource(R.drawable.bg_flash);
                }
                StatusBarUtils.setStatusBar(this, true);
                getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
                refreshAudioButton(KrAudioPlayer.getCurrAudio());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPraiseStatus(boolean isPraise, boolean success, String error) {
        updatePraiseState(isPraise, success);
    }

    @Override
    public void showPraise(PraiseState praiseState, boolean success, boolean isPraise) {
        updatePraiseState(isPraise, success);
    }

    /**
     * Failures change nothing. On success the header, the bottom count and other screens (via a
     * PRAISE_CHANGED event keyed by newsId) all get the new state.
     */
    private void updatePraiseState(boolean isPraise, boolean success) {
        if (success) {
            setPraiseViewStatus(isPraise);
            bottomView.updatePraiseCount(isPraise);
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(newsId, isPraise)));
        }
    }

    @Override
    public void onShare(int type, int platformId) {

    }

    private void showProgressDialog(boolean show) {
        // The dialog is created on first use and reused after that.
        if (progressDialog == null) progressDialog = new KRProgressDialog(this);
        if (show) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public void onRyScrollToPosition(int pos) {
        // Ignores the request until the comment fragment exists.
        if (null == commentFragment) return;
        commentFragment.smoothScrollToPosition(pos);
    }

    private void refreshAudioButton(Audio audio) {
        // A null audio or an empty newsId leaves the button as it is.
        if (audio != null && !TextUtils.isEmpty(newsId)) {
            // The button shows playing only when the player's current audio is this flash, it is
            // flash audio (type 3) and the player is playing; all other cases show stop.
            if (newsId.equals("" + audio.getId()) && KrAudioPlayer.audioType == 3) {
                if (KrAudioPlayer.isPlaying()) iv_audio_btn.changePlayingStyle();
                else iv_audio_btn.changeStopStyle();
            } else {
                iv_audio_btn.changeStopStyle();
            }
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        // Keeps the interface's default behavior unchanged.
        AudioPlayListener.super.refreshPlayPauseButton();
    }

    @Override
    public void refreshNavigation() {
        // Only the navigation refresh is handled here, by the audio bar.
        if (mAudioBarView != null) mAudioBarView.updateNavigation();
    }

    @Override
    public void refreshProgress() {
        AudioPlayListener.super.refreshProgress();
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        refreshAudioButton(audio);
    }

    @Override
    public void refreshControllerButton() {
        AudioPlayListener.super.refreshControllerButton();
    }

    @Override
    public void refreshLoading(boolean loading) {
        AudioPlayListener.super.refreshLoading(loading);
    }

    @Override
    public void refreshCountDown(long time) {
        AudioPlayListener.super.refreshCountDown(time);
    }

    @Override
    public void startPlayAudio(Audio audio) {
        AudioPlayListener.super.startPlayAudio(audio);
    }

    @Override
    public void onPlayError() {
        // These end and error callbacks carry no audio, so the current one is read back from the
        // player.
        refreshAudioButton(KrAudioPlayer.getCurrAudio());
    }

    @Override
    public void onPlayEnd() {
        refreshAudioButton(KrAudioPlayer.getCurrAudio());
    }

    @Override
    public void onAllPlayEnd() {
        refreshAudioButton(KrAudioPlayer.getCurrAudio());
    }

    @Override
    public void onPlayOrResume(Audio audio) {
        refreshAudioButton(audio);
    }

    @Override
    public void onPause(Audio audio) {
        refreshAudioButton(audio);
    }

    @Override
    public void onShareInfo(KrShareInfo shareInfo, int platform) {
        // Needs the entity built by showContent; before that, the share-info reply is ignored.
        if (shareEntity == null || shareEntity.getNewsFlashInfo() == null) return;
        showProgressDialog(true);
        NewsFlashInfo info = shareEntity.getNewsFlashInfo();
        // The poster view binds asynchronously, so the progress dialog stays up until
        // onPosterReady hides it.
        final FlashPosterView view = new FlashPosterView(this);
        view.bind(info.widgetTitle, ContentHelper.textRemoveSpecialCharHLB(info.widgetContent), info.publishTime, info.widgetImage, shareInfo, response -> {
            onPosterReady(view, platform, response);
        });
    }

    private void onPosterReady(FlashPosterView view, int type, ApiResponse response) {
        // A response code of 1 is treated as failure: the dialog is closed and the server message
        // is shown, with no share.
        if (response.code == 1) {
            showProgressDialog(false);
            ToastUtils.showMessage(response.msg);
        } else {
            // The bound poster is rendered to a bitmap and saved, and its path is put on the
            // stored share entity.
            String path = BitmapUtils.saveNewsFlashBitmapToSDCard(this, ScreenUtils.createNewFlashShareBitmap(view), true);
            // The same stored entity is changed, so it keeps the image flag and path until
            // showContent builds a new one.
            shareEntity.setImg(true);
            shareEntity.setImgPath(path);
            presenter.doShare(shareEntity, type);
            showProgressDialog(false);
        }
    }
    private void updatePopActivation() {
        // Each animation scales around the view's center (0.5 relative pivot): shrink 1.0 to 0.3
        // and grow 0.3 to 1.0 over 300 ms each.
        shrinkAnimation =
                new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setDuration(300);
        growAnimation =
                new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation.setDuration(300);
        pulseAnimation =
                new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(400);
        // With 10 repeats in reverse mode the pulse runs 11 times, 400 ms each: forward, back,
        // forward and so on, ending on a forward run at 1.1.
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(10);
        settleAnimation =
                new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Settle starts at 1.1, where the pulse ends, and returns the icon to 1.0 in 400 ms.
        settleAnimation.setDuration(400);
    }

    /**
     * Chain: shrink, swap the icon at its smallest, grow, pulse, settle. Starting 3000 ms after
     * setup, it lasts 300 + 300 + 4400 + 400 = 5400 ms.
     */
    private void animatePopToDefault(){
        updatePopActivation();

        share.clearAnimation();
        share.startAnimation(shrinkAnimation);
        // The listener is set right after startAnimation, which is still before the animation can
        // end, so the chain continues.
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                share.setImageResource(R.drawable.ic_tab_wechat);
                share.clearAnimation();
                share.startAnimation(growAnimation);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                share.clearAnimation();
                share.startAnimation(pulseAnimation);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                share.clearAnimation();
                share.startAnimation(settleAnimation);
                // The icon is set again to the same image after the pulse as it was after the
                // shrink.
                share.setImageResource(R.drawable.ic_tab_wechat);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public void onInputDialogDismiss(String input) { bottomView.setCommentText(input); }

    @Override
    public void onInputDialogCancel(boolean isCommentUser, String input) {
        // The draft is saved for a reply to a user or for a comment on the flash, so reopening the
        // dialog can restore it.
        if (isCommentUser) commentFragment.setUserLastInputComment(input);
        else commentFragment.setEntityLastInputComment(input);

        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_content_id(newsId)
                .setMedia_content_type("flashnews")
                .setMedia_event_value("click_popup_yes")
                .setMedia_status("cancel"));
    }

    @Override
    public void onCommentSendState(boolean success, String content) {
        // Clears the bar after a sent comment; on failure the text is put back so it is not lost.
        if (success) bottomView.setCommentText("");
        else bottomView.setCommentText(content);
    }

    @Override
    public void addMoreFlashAudioPlaylist(List<Audio> playlist) {
        // An empty playlist or missing newsId ends here without playing.
        if (StringUtils.isEmpty(playlist) || TextUtils.isEmpty(newsId)) return;
        int index = -1;
        for (int i = 0; i < playlist.size(); i++) {
            Audio audio = playlist.get(i);
            // Null entries are skipped; ids are compared as text. For playlist ids [101, 123, 130]
            // and newsId "123", index is 1 and playback starts at the second item.
            if (audio != null && newsId.equals(audio.getId()+"")) {
                index = i;
                break;
            }
        }
        // If this flash is not in the list, nothing is played and the player state is not changed.
        if (index == -1) return;
        KrAudioPlayer.audioType = 3;
        KrAudioPlayer.currentSource = "play_flash_audio_from_flash_detail_activity";
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(playlist, index);
    }

    @Override
    protected void onDestroy() {
        // Undoes setup in reverse: the dark-mode pairing, the praise view binding and the player
        // callback added in initData2.
        super.onDestroy();
        DarkModeUtils.endActivityDarkMode(this);
        if (praisePresenter != null) praisePresenter.detachView();
        // Without this the shared player would keep calling back into the destroyed activity.
        KrAudioPlayer.removeKRAudioCallback(this);
    }
}
