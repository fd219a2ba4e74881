/*
 * Runs a video detail screen for a column item: it plays the video, shows comments with a
 * teaching-info header and a comment-title header, and handles sharing, collecting, praising and
 * buying. The presenter loads the detail, from initData2 for logged-out users or from onResume for
 * logged-in users without access, and the result arrives in onVideoDetail, which fills the views,
 * tracks analytics once, requests goods data for users without access and starts playback. Buying
 * needs that goods data, opens a pay dialog and pauses the video; pay callbacks drive a progress
 * dialog, and event-bus messages supply a pending-buy flag and a post-payment route. wasPlaying
 * carries playback across pause and resume, and isPaused2 decides whether closing the pay dialog
 * resumes play.
 */
package com.ixratia.app.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.ResultEntity;
import com.ixratia.app.entity.SubscribeVideoDetail;
import com.ixratia.app.entity.subscribe.TradeResult;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.comment.CommentInputDialogFragment;
import com.ixratia.app.module.comment.CommentView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.detail.video.KaiKeCommentHeaderTitleView;
import com.ixratia.app.module.detail.video.KaiKeVideoDetailTeachInfo;
import com.ixratia.app.module.detail.video.SubscribeVideoDetailPresenter;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabSubscribe.SubscribeDetailView;
import com.ixratia.app.pay.PayCallback;
import com.ixratia.app.pay.SubscribePayDialog;
import com.ixratia.app.player.view.KaiKeVideoView;
import com.ixratia.app.ui.WebActivity;
import com.ixratia.app.ui.widget.ContentBottomView;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiKeVideoDetailActivity extends SwipeBackActivity<SubscribeVideoDetailPresenter> implements View.OnClickListener, CommentInputDialogFragment.InputDialogListener, CommentView, PraiseView2, OnScrollToPositionListener, SubscribeDetailView, PayCallback, KaiKeVideoView.ControlListener {
    /**
     * Keys under which onVideoDetail adds the two header views to the comment fragment: teaching
     * info uses 1, the comment title 2.
     */
    private static final int HEADER_COMMENT_INFO = 2;

    private static final int HEADER_TEACH_INFO = 1;

    @BindView(R.id.content_bottom_view)
    ContentBottomView bottomView;

    @BindView(R.id.c_back)
    ImageView c_back;//返回

    @BindView(R.id.c_share)
    ImageView c_share;//分享

    CommentFragment commentFragment;

    KaiKeVideoDetailTeachInfo teachInfoView;

    KaiKeCommentHeaderTitleView commentHeaderView;

    @BindView(R.id.c_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.video_view)
    KaiKeVideoView mVideoView;

    /**
     * Recorded in onPause; before any pause it is false, so the first onResume pauses the player
     * and playback begins from onVideoDetail instead.
     */
    private boolean wasPlaying;

    private long productId;

    private String productName;

    /**
     * Copied from detail.has_right; it picks the buy button or the bottom bar, and while it is
     * false a logged-in user's every onResume reloads the detail.
     */
    private boolean hasRight;

    @BindView(R.id.rl_bottom_tools)
    View rl_bottom_tools;//底部菜单

    private KRProgressDialog progressDialog;

    /**
     * 登录成功后是否继续购买流程
     */
    private boolean pendingBuy;//购买

    @BindView(R.id.tv_video_buy)
    FakeBoldTextView tv_video_buy;//购买

    /**
     * 购买弹窗使用的商品详情
     */
    private KKColumnModel goodsDetail;

    /**
     * Makes the learn or detail analytics event fire only for the first detail delivered.
     */
    private boolean learnTracked;

    /**
     * Set when goods data arrives; until then each detail delivered for a user without access
     * requests it again.
     */
    private boolean goodsLoaded;

    private SubscribePayDialog payDialog;

    /**
     * Received with event 8760 and opened only after a successful payment.
     */
    private String routeNext;

    /**
     * 是否已暂停
     */
    private boolean isPaused2;

    /**
     * A call arriving too soon after another under the startPage key is ignored, and the screen
     * starts only for a non-empty id, passed as the _ID extra that providePresenter reads.
     */
    public static void start(Context context, String id) {
        if (ClickUtils.isFastDoubleClick("startPage")) {
            return;
        }
        Intent intent = new Intent(context, KaiKeVideoDetailActivity.class);
        intent.putExtra("_ID", id);
        if (!StringUtils.isEmpty(id)) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, -16777216);
        mToolbar.setBackgroundColor(0);
        c_back.setImageResource(R.drawable.ic_nav_back_white);
        c_back.setOnClickListener(this);
        c_share.setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        mVideoView.setControlListener(this);
        // The comment list goes into fl_content for this video id; the returned fragment later
        // receives the header views in onVideoDetail.
        commentFragment = CommentFragment.showFragment(getSupportFragmentManager(), R.id.fl_content, presenter.videoId, 600000);
        commentFragment.setCommentCallback(this);
        // Logged-out users load the detail here, while logged-in users get it from onResume, so
        // creation triggers one first load either way.
        if (!UserManager.getInstance().isLogin()) {
            presenter.start();
        }
        bottomView.setOnClickListener(this);
        teachInfoView = new KaiKeVideoDetailTeachInfo(this, this);
        commentHeaderView = new KaiKeCommentHeaderTitleView(this, this);
        // Until a detail says otherwise, a logged-out user sees the buy button in place of the
        // bottom bar.
        if (!UserManager.getInstance().isLogin()) {
            tv_video_buy.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_video_kaike;
    }

    @Override
    public SubscribeVideoDetailPresenter providePresenter() {
        String stringExtra = getIntent().getStringExtra("_ID");
        // When StringUtils.isEmpty reports the extra empty, the presenter still gets built, with
        // an empty video id.
        return StringUtils.isEmpty(stringExtra) ?
                new SubscribeVideoDetailPresenter("") :
                new SubscribeVideoDetailPresenter(stringExtra);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail while a logged-in user lacks access, so coming back from login or
        // payment refreshes hasRight.
        configureSwipeBackLayout();
        if (wasPlaying) {
            mVideoView.play();
        } else {
            mVideoView.pause();
        }
    }

    @Override
    protected void onPause() {
        // The state must be read before pausing, or it would always be recorded as not playing.
        wasPlaying = mVideoView.isPlaying();
        mVideoView.pause();
        super.onPause();
    }

    @Override
    @OnClick({R.id.c_back, R.id.c_share, R.id.share, R.id.collect,
            R.id.input, R.id.praise_icon, R.id.comment_detail,
            R.id.tv_video_buy
    })
    public void onClick(View view) {
        // Ids outside the @OnClick list, such as btn_send_comment, iv_teach_collect and
        // tv_author_name, are handled only if a view with that id uses this activity as its
        // listener.
        switch (view.getId()) {
            case R.id.btn_send_comment:
            case R.id.input:
                commentFragment.input(this);
                break;
            case R.id.c_back:
                //全屏时的处理
                if (mVideoView.isFullScreen()) {
                    mVideoView.backFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.share://底部分享
            case R.id.c_share://titlebar分享
                // Share type 32 and report type 60 match videoShare, so the bottom, title bar and
                // player share entries build the same entity.
                ShareEntity shareEntity = ShareUtils.getShareEntity(presenter.videoId, 32);
                shareEntity.setReportId(presenter.videoId);
                shareEntity.setReportType(60);
                ShareHandlerActivity.start(this, shareEntity);
                SensorTracker.trackMediaShareClick("video_kaike", "contentdetails_bottom", presenter.videoId);
                break;
            case R.id.collect:
                // The count changes at once from the icon's activated state; showCollect applies
                // the opposite state if the request fails.
                commentFragment.collect(!view.isActivated());
                bottomView.updateCollectCount(!view.isActivated());
                break;
            case R.id.comment_detail://底部评论
                if (commentFragment != null) {
                    commentFragment.switchCommentRegion();
                }
                break;
            case R.id.iv_teach_collect:
                // The page URL is taken from the view's tag.
                WebActivity.start(this, (String) view.getTag());
                SensorTracker.trackClick("click_kaike_collect_info");
                break;
            case R.id.praise_icon:
                // Same optimistic toggle as collect; a failed request is undone in showPraise or
                // onPraiseStatus.
                commentFragment.praise(!view.isActivated());
                bottomView.updatePraiseCount(!view.isActivated());
                break;
            case R.id.tv_author_name:
                //视频作者
                UriRouter.router(this, (String) view.getTag(), MediaEventBuilder.onlySource("video"));
                break;
            case R.id.tv_video_buy://购买
                // A too-quick repeat still reports the click to auto-track before returning, as
                // every other path does at the end.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SensorTracker.trackClick("click_detail_join_now");
                videoPayClick();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // The close listener is removed before dismissing so that closing does not run
        // getFloatLocation and play a video that is about to be released.
        if (payDialog != null) {
            payDialog.setDialogCloseListener(null);
            payDialog.dismiss();
            payDialog = null;
        }
        mVideoView.release();
        super.onDestroy();
    }

    private void configureSwipeBackLayout() {
        // A user with access keeps the loaded detail on resume, and a logged-out user is not
        // reloaded here.
        if (UserManager.getInstance().isLogin() && !hasRight) {
            presenter.start();
        }
    }

    @Override
    public void videoPlayEnd(boolean ended) {
        SensorTracker.pageKaikeVideoPlayFinished(presenter.videoId, String.valueOf(productId));
    }

    @Override
    public void videoPayClick() {
        // Logged-out users go to login; the buy resumes afterwards only if event 1010 sets
        // pendingBuy and the reloaded detail still lacks access.
        if (!UserManager.getInstance().isLogin()) {
            LoginLauncher.start(this);
        } else {
            //付费
            animatePopToDefault();
            // This click is tracked even when no dialog opens because goods data has not arrived.
            SensorTracker.trackClick("click_buy_video_column");
        }
    }

    @Override
    public void videoLoginClick() {
        LoginLauncher.start(this);
    }

    @Override
    public void videoScreenChange(boolean portrait) {
        if (isFinishing()) {
            return;
        }
        // Landscape hides the toolbar and bottom tools and disables swipe-back; portrait restores
        // them and enables swipe-back only for a translucent window not on Android 8.0.
        if (!portrait) {
            mToolbar.setVisibility(View.GONE);
            rl_bottom_tools.setVisibility(View.GONE);
            setSwipeBackEnabled(false);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            rl_bottom_tools.setVisibility(View.VISIBLE);
            setSwipeBackEnabled(translucent && Build.VERSION.SDK_INT != Build.VERSION_CODES.O);
        }
    }

    @Override
    public void videoReplay(boolean watchAgain) {
        if (watchAgain) {
            SensorTracker.trackClick("click_watch_video_again");
        } else {
            SensorTracker.trackClick("click_try_video_again");
        }
    }

    @Override
    public void videoIsPause(boolean paused) {
        this.isPaused2 = paused;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // One flag set applies when the requested orientation is 0 and another for any other
            // value, reapplied on every focus gain.
            int i = getRequestedOrientation() == 0 ? 4615 : 256;
            getWindow().getDecorView().setSystemUiVisibility(i);
        }
    }

    @Override
    public void videoShare() {
        ShareEntity shareEntity = ShareUtils.getShareEntity(presenter.videoId, 32);
        shareEntity.setReportId(presenter.videoId);
        shareEntity.setReportType(60);
        ShareHandlerActivity.start(this, shareEntity);
        SensorTracker.trackMediaShareClick("video_kaike", "contentdetails_bottom", presenter.videoId);
    }

    @Override
    public void onBackPressed() {
        // System back goes through the c_back click, so it leaves full screen before finishing.
        c_back.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key here, routing it through c_back as well; other
            // keys get the default handling.
            c_back.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showCollect(boolean success, boolean collected) {
        // On failure the optimistic change made in onClick is undone by applying the opposite
        // state.
        if (!success) {
            bottomView.updateCollectCount(!collected);
        }
    }

    @Override
    public void showPraise(PraiseState state, boolean success, boolean praised) {
        if (!success) {
            bottomView.updatePraiseCount(!praised);
        }
    }

    @Override
    public void errorRetry() {
        presenter.start();
    }

    @Override
    public void onPraiseStatus(boolean praised, boolean success, String id) {
        if (!success) {
            bottomView.updatePraiseCount(!praised);
        }
    }

    @Override
    public void updateCommentCount(String id, int count) {
        bottomView.setCommentCount(count);
        // The comment header is refreshed with the new count and the current access flag.
        commentHeaderView.showSendComment(hasRight, count);
    }

    @Override
    public void onRyScrollToPosition(int position) {
        if (commentFragment == null) {
            return;
        }
        commentFragment.smoothScrollToPosition(position);
    }

    @Override
    public void onVideoDetail(SubscribeVideoDetail detail) {
        // The fragment is told whether header data exists before the null check, so even a null
        // detail updates it before returning.
        commentFragment.notifySetHeaderData(detail != null);
        if (detail == null) {
            return;
        }
        teachInfoView.bindData(detail);
        commentFragment.addHeader(HEADER_TEACH_INFO, teachInfoView);
        bottomView.setCollectCount(ResourceUtils.hasBoolean(detail.hasCollect), detail.statCollect);
        bottomView.setPraiseCount(ResourceUtils.hasBoolean(detail.hasPraise), detail.statPraise);
        bottomView.setCommentCount(detail.statComment);
        productId = detail.product.id;
        productName = detail.product.name;
        hasRight = detail.has_right;
        commentHeaderView.showSendComment(hasRight, detail.statComment);
        commentFragment.addHeader(HEADER_COMMENT_INFO, commentHeaderView);
        if (!learnTracked) {
            learnTracked = true;
            if (hasRight) {
                SensorTracker.tracKaiKeLearn(String.valueOf(productId), productName, "video_kaike", presenter.videoId);
            } else {
                SensorTracker.trackKaikeVideoDetail(String.valueOf(productId), productName, hasRight, presenter.videoId);
            }
        }
        // Goods data is requested only for users without access and only until it arrives; the pay
        // dialog cannot open before then.
        if (!goodsLoaded && !hasRight && presenter != null) {
            presenter.getDetail(productId);
        }
        //点击join_now，登录成功后继续完成购买流程
        if (pendingBuy && !hasRight) {
            pendingBuy = false;
            videoPayClick();
        }
        tv_video_buy.setVisibility(hasRight ? View.GONE : View.VISIBLE);
        bottomView.setVisibility(hasRight ? View.VISIBLE : View.GONE);
        // Falls back to the join-now string when the product gives no payment button text.
        tv_video_buy.setText(TextUtils.isEmpty(detail.product.payment_button) ?
                getString(R.string.kaike_video_join_now) : detail.product.payment_button);
        String videoUrl = detail.getVideoUrl();
        // Playback starts only with a non-empty URL, passing the resource id, duration, access
        // flag and free flag to the player.
        if (mVideoView != null && !TextUtils.isEmpty(videoUrl)) {
            mVideoView.startPlay(String.valueOf(detail.resource_id), videoUrl, detail.getDuration(), detail.has_right, detail.isFree());
        }
    }

    @Override
    public void onGoodsDetail(KKColumnModel goods) {
        goodsDetail = goods;
        goodsLoaded = true;
    }

    @Override
    public void prePay(int payType) {
        // Pay type 3 shows the paying message and any other type the loading message; one progress
        // dialog is created lazily and reused.
        if (payType != 3) {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_pay_loading));
        } else {
            if (progressDialog == null) {
                progressDialog = new KRProgressDialog(this);
            }
            progressDialog.show(getString(R.string.subscribe_paying));
        }
    }

    @Override
    public void preFinish(int payType) {
        // Dismisses the progress dialog that prePay showed.
        updatePopActivation();
    }

    @Override
    public void payFinish(boolean success, String message, ResultEntity result) {
        // Only a successful payment closes the pay dialog, with its close listener removed first
        // so the video is not resumed; a failure leaves it open.
        if (success && payDialog != null) {
            payDialog.setDialogCloseListener(null);
            payDialog.dismiss();
            payDialog = null;
        }
        // The route kept from event 8760 is opened after success, and the message toast shows
        // either way.
        if (success && StringUtils.notEmpty(routeNext)) {
            UriRouter.router(this, routeNext);
        }
        ToastUtils.showMessage(message);
    }

    private void updatePopActivation() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void animatePopToDefault() {
        // Without goods data from onGoodsDetail no dialog opens and the video keeps playing.
        if (goodsDetail == null) {
            return;
        }
        // The dialog is created once and reused until its close callback or a successful payment
        // clears it.
        if (payDialog == null) {
            payDialog = SubscribePayDialog.instance();
            //购买弹窗关闭后，未手动暂停则继续播放
            payDialog.setDialogCloseListener(() -> getFloatLocation());
        }
        payDialog.show(this, goodsDetail);
        // The video pauses behind the dialog; the close callback decides whether it resumes.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    private void getFloatLocation() {
        // Clearing the reference makes the next buy create a fresh dialog; play resumes unless the
        // player last reported a pause.
        payDialog = null;
        if (!isPaused2) {
            mVideoView.play();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Code 1010, while logged in, marks a buy to finish when the next detail arrives; code
        // 8760 carries a TradeResult whose route_next is kept for payFinish; other codes are
        // ignored.
        int code = event.MessageEventCode;
        switch (code) {
            case 1010:
                if (UserManager.getInstance().isLogin()) {
                    pendingBuy = true;
                }
                break;
            case 8760:
                routeNext = ((TradeResult) event.values).route_next;
                break;
        }
    }

    @Override
    public void onInputDialogDismiss(String text) {
        // Text left in the input dialog is shown in the bottom bar.
        bottomView.setCommentText(text);
    }
}
