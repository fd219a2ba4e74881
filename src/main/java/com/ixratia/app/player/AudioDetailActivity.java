/*
 * Runs the full-screen player page for one audio item. The intent's id feeds two presenters: one
 * loads the audio's details and comment data, the other handles collecting. Their callbacks fill
 * the title, column, cover, notes and the comment and collect counters. When the page is opened
 * from a push or auto-play, it builds a one-item play list and hands it to KrAudioPlayer. Player
 * callbacks then keep the controller view, progress and count-down label in step, and a later
 * track change re-runs the presenters for the new id. Two receivers report service errors and
 * download progress; onDestroy unregisters both and detaches everything that initData2 and
 * handleIntent attached.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.AudioDetailInfos;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.EntityBean;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.collect.CollectSuccessPopHelper;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.share.ShareConstants;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.flashaudio.AudioNote;
import com.ixratia.app.module.flashaudio.AudioTitle;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract;
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailPresenterImpl;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioPlayerView;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.SpecialWebActivity;
import com.ixratia.app.ui.dialog.AudioCountDownDialog;
import com.ixratia.app.ui.dialog.AudioSpeedDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ValidateUtil;
import com.ixratia.app.utils.ViewCopyKt;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.stats.DotTracker;
import com.aspsine.multithreaddownload.f;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the view for both presenters, a player callback registered with KrAudioPlayer,
 * and the one-shot play/pause listener that KRAudioPlayerView calls after an article voice starts.
 */
public class AudioDetailActivity extends SwipeBackActivity implements CollectView, AudioDetailContract.AudioDetailView,
        AudioPlayListener, KRAudioPlayerView.PlayControllerListener {

    private static final int DEFAULT_COVER_SIZE = 220;
    /**
     * The value under EXTRA_FROM becomes the presenter's "from" mode. The FROM_* and ACTION_*
     * values choose which branch updateAudioDetail runs.
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_NOTIFICATION = "extra_notification";
    public static final int FROM_LIST = 1;
    public static final int FROM_DETAIL = 2;
    public static final int FROM_SEARCH = 3;
    public static final int FROM_PUSH = 4;
    public static final int FROM_OTHER = 5;
    /**
     * ACTION_PLAY to ACTION_SHARE make updateAudioDetail post a play-list MessageEvent instead of
     * opening audio itself. FROM_AUTO_PLAY is handled like FROM_PUSH.
     */
    public static final int ACTION_PLAY = 100;
    public static final int ACTION_COLLECT = 101;
    public static final int ACTION_COMMENT = 102;
    public static final int ACTION_SHARE = 103;
    public static final int FROM_AUTO_PLAY = 104;

    @OnClick({2131296726, 2131297806, 2131296882, 2131296987, 2131299177, 2131298737, 2131297814, 2131297812,
            2131297807})
    public void onClick(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.c_back:
                SensorTracker.trackClick(MediaEventBuilder
                        .ofBean().setMedia_event_value("click_audio_player_retract"));
                exitActivity();
                break;
            case R.id.share:
                // The share view's tag is the RawAudio set by updateAudioDetail. While it is null,
                // for example after a null detail or a track change, a click only records the dot
                // event.
                Object shareTag = view.getTag();
                if (shareTag instanceof RawAudio) {
                    RawAudio audio = (RawAudio) shareTag;
                    ShareInfo shareEntity = audio.getShare();
                    String url;
                    // On Wi-Fi the 128 URL is preferred and off Wi-Fi the 64 URL, each falling
                    // back to the plain URL when empty. updateAudioDetail picks the play URL the
                    // same way.
                    if (NetworkUtils.isWifi()) {
                        url = TextUtils.isEmpty(audio.getUrl128()) ? audio.getUrl() : audio.getUrl128();
                    } else {
                        url = TextUtils.isEmpty(audio.getUrl64()) ? audio.getUrl() : audio.getUrl64();
                    }
                    ShareEntity shareInfo = new ShareEntity.ShareBuilder()
                            .from(13)
                            .id(audioPresenter.getEntityId())
                            .title(shareEntity.getTitle())
                            .rawTitle(shareEntity.getSTitle())
                            .content(shareEntity.getUrl())
                            .url(shareEntity.getUrl())
                            .imgUrl(shareEntity.getCover())
                            .type("audio")
                            .mediaUrl(url)
                            .build();
                    // The report id mirrors the entity id that the builder received from
                    // audioPresenter.getEntityId().
                    shareInfo.setReportId(shareInfo.getId());
                    shareInfo.setReportType(50);
                    shareInfo.setEntityType(50);
                    ShareHandlerActivity.start(this, shareInfo);
                    SensorTracker.trackMediaShareClick("audio",
                            "contentdetails_bottom", String.valueOf(audioPresenter.getAudioId()));
                }
                DotTracker.getInstance().dotDetail("share", "5", audioPresenter.getEntityId());
                break;
            case R.id.tv_program_website_value:
                // The website link is read from a keyed tag, not the plain tag, so only a String
                // stored under this id is routed.
                Object weDetailObj = view.getTag(R.id.tv_program_website_value);
                if (weDetailObj instanceof String) {
                    String wwwDetailStr = (String) weDetailObj;
                    UriRouter.router(this, wwwDetailStr, MediaEventBuilder
                            .ofBean().setMedia_source("audio"));
                }
                break;
            case R.id.iv_audio_copyright:
                //版权弹窗
                SensorTracker.trackClick("click_audio_copyright");
                // Passing this::onClick lets clicks inside the dialog reach this switch. The info
                // bundle is attached only once updateAudioDetail has produced audioDetailInfos,
                // otherwise the dialog opens without arguments.
                AudioDetailCopyrightDialogFragment fragment = new AudioDetailCopyrightDialogFragment(this::onClick);
                if (audioDetailInfos != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("_INFO", audioDetailInfos);
                    fragment.setArguments(bundle);
                }
                fragment.show(this);
                break;
            case R.id.iv_audio_speed:
                AudioSpeedDialog instance = AudioSpeedDialog.instance();
                instance.setSpeedListener(new AudioSpeedDialog.SpeedListener() {
                    @Override
                    public void speed(float result) {
                        KrAudioPlayer.setAudioPlaySpeed(result);
                        // A speed of exactly 1 clears the label. Any other value, such as 1.5, is
                        // shown as "x" followed by the text that subZeroAndDot returns for it.
                        // initData2 formats the stored speed the same way on open.
                        if (result == 1) {
                            tvAudioSpeed.setText("");
                        } else {
                            String speed = ValidateUtil.subZeroAndDot(String.valueOf(result));
                            tvAudioSpeed.setText(String.format("x%s", speed));
                        }
                        SensorTracker.trackClick("click_audio_speed",
                                String.format("%s倍速", result == 1 ? "正常" : result));
                    }
                });
                instance.show(getSupportFragmentManager());
                break;
            case R.id.iv_audio_timing:
                AudioCountDownDialog countDownDialog = AudioCountDownDialog.instance();
                countDownDialog.setCountDownListener(new AudioCountDownDialog.CountDownListener() {
                    @Override
                    public void countDown(int min) {
                        // Positive minutes become milliseconds, for example 30 gives 30 * 60 *
                        // 1000 = 1,800,000. Zero is passed as 0 and any negative choice as -1.
                        // initData2 and refreshCountDown display the "over" text for -1 and an
                        // empty label for 0.
                        if (min > 0) {
                            KrAudioPlayer.setAudioCountDown(min * 60 * 1000);
                            SensorTracker.trackClick("click_audio_timing",
                                    String.format("%s分钟", min));
                        } else if (min == 0) {
                            KrAudioPlayer.setAudioCountDown(0L);
                            SensorTracker.trackClick("click_audio_timing",
                                    ResourceUtils.getString(R.string.audio_play_count_down_close));
                        } else {
                            KrAudioPlayer.setAudioCountDown(-1L);
                            SensorTracker.trackClick("click_audio_timing",
                                    ResourceUtils.getString(R.string.audio_play_count_down_over2));
                        }
                    }
                });
                countDownDialog.show(getSupportFragmentManager());
                break;
            case R.id.iv_audio_comment:
                // Comments are blocked only when the shield flag is 1 and no comments exist. With
                // the flag set and at least one comment, the comment page still opens and receives
                // the shield status.
                if (commentShieldStatus == 1 && commentCount <= 0) {
                    ToastUtils.showMessage("当前内容已关闭评论");
                    break;
                }
                SensorTracker.trackClick("click_audiodetail_comment");
                CommentFragment.start(this, audioPresenter.getEntityId(), 50, commentShieldStatus);
                DotTracker.getInstance().dotDetail("comment", "5", audioPresenter.getEntityId());
                break;
            case R.id.fl_audio_collect:
                // The favorite icon is the first child of the collect frame. Its old state picks
                // collect or uncollect, and it is flipped at once without waiting for the
                // presenter. onCollectSuccess and onCollectError report the result later.
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    View childAt = group.getChildAt(0);
                    if (childAt instanceof FavoriteView) {
                        boolean activated = childAt.isActivated();
                        ((FavoriteView) childAt).setActivated(!activated, false);
                        if (activated) {
                            collectPresenter.uncollect();
                        } else {
                            collectPresenter.collect();
                        }
                        SensorTracker.trackFavourite("audio", audioPresenter.getEntityId(), !activated);
                    }
                }
                DotTracker.getInstance().dotDetail("collect", "5", audioPresenter.getEntityId());
                break;
            case R.id.play_list:
                SensorTracker.trackClick("click_audiodetail_playlist");
                KRAudioListDialogFragment.instance().show(getSupportFragmentManager());
                break;
            case R.id.column_name:
                if (mColumnNameView != null) {
                    // The tag holds the category id written by updateAudioDetail and is cleared to
                    // null when the page resets, so a click before the details load does nothing.
                    Object tag = mColumnNameView.getTag();
                    if (tag instanceof String) {
                        String id = tag.toString();
                        AudioHomeActivity.start(this, id, MediaEventBuilder.onlySource("audio"));
                        SensorTracker.trackClick("click_audio_audiocolumn");
                    }
                }
                break;
            case R.id.download:
                // 音频下载
                long audioId = KrAudioPlayer.getAudioId();
                // KrAudioPlayer.getAudioId returns -1 when there is no id, and then no download
                // click is tracked. When downloadAudio(this, true, null) returns true, the tips
                // dialog asks first, and its positive button calls downloadAudio again with false.
                if (audioId != -1)
                    SensorTracker.clickAudioDetailDownload(String.valueOf(audioId));
                if (KrAudioPlayer.downloadAudio(this, true, null)) {
                    showDownloadTipsDialog();
                }
                break;
            case R.id.tv_show_notes:
                //简介显示更多跳转
                SpecialWebActivity.startWithoutShareIcon(this, audioDetailInfos.showNotesRoute);
                SensorTracker.trackClick(MediaEventBuilder
                        .ofBean().setMedia_event_value("click_audioplayer_more"));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Registered with the global registerReceiver in initData2. onDestroy unregisters it and then
     * nulls the field, which stops a second unregister of the same receiver.
     */
    BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("com.ixratia.app.error".equals(action)) {
                String extra = intent.getStringExtra("audio_service_error_extra");
                ToastUtils.showMessage(extra);
            }
        }
    };

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent the same way reach it. The
     * JSON extra is parsed into the download model, and a null parse result is ignored.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("com.ixratia.app:action_download_broad_cast".equals(action)) {
                String extraString = intent.getStringExtra("extra_download_info");
                f downloadBroad = JsonUtils.parseJson(extraString, f.class);
                if (downloadBroad == null) return;
                // Only status 105 changes state: it marks the download button as done, the same
                // status handleIntent treats as downloaded. The other listed statuses only show a
                // toast, and unlisted statuses do nothing.
                switch (downloadBroad.getStatus()) {
                    case 105:
                        updateDownloadState(true);
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        break;
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                }
            }
        }
    };

    private final CollectSuccessPopHelper collectSuccessPopHelper = new CollectSuccessPopHelper();

    @BindView(R.id.player_view)
    KRAudioPlayerView mPlayerView;

    @BindView(R.id.cover)
    ImageView mCoverView;

    @BindView(R.id.column_name)
    TextView mColumnNameView;

    @BindView(R.id.download)
    View mDownloadView;

    @BindView(R.id.title)
    AudioTitle audioTitle;

    @BindView(R.id.fl_audio_collect)
    FrameLayout flAudioCollect;

    @BindView(R.id.favorite_view)
    FavoriteView favorite_view;


    @BindView(R.id.share)
    View mShareView;

    @BindView(R.id.audio_detail_cover_color_iv)
    ImageView mCoverColorIv;

    @BindView(R.id.audio_detail_pin_iv)
    ImageView mPinIv;

    @BindView(R.id.iv_audio_speed)
    ImageView ivAudioSpeed;

    @BindView(R.id.tv_audio_speed)
    TextView tvAudioSpeed;

    @BindView(R.id.iv_audio_timing)
    ImageView ivAudioTiming;

    @BindView(R.id.iv_audio_copyright)
    ImageView iv_audio_copyright;

    @BindView(R.id.tv_audio_timing)
    TextView tvAudioTiming;

    @BindView(R.id.iv_audio_comment)
    ImageView ivAudioComment;

    @BindView(R.id.tv_audio_collect)
    TextView tvAudioCollect;

    @BindView(R.id.tv_audio_comment)
    TextView tvAudioComment;

    @BindView(R.id.tv_show_notes)
    AudioNote tv_show_notes;

    /**
     * Created in handleIntent. onPause, onDestroy and the click handlers rely on handleIntent
     * having run with a non-null intent before they use these presenters.
     */
    private AudioDetailPresenterImpl audioPresenter;
    private CollectPresenter collectPresenter;

    /**
     * This index, playPosition and audioList are a snapshot taken when an article voice starts.
     * onClickPlayOrPauseBtn reopens the list from that snapshot.
     */
    private int currentAudioIndex;

    private long playPosition;

    private String coverUrl;

    private List<Audio> audioList;

    /**
     * Holds the flag from isCommentShield; the comment click reads it together with commentCount.
     */
    private int commentShieldStatus;
    // Never set in this version, so finishIfRequested does not close the screen.
    private boolean audioFinishRequested;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_audio_detail;
    }


    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.enableAdjustment(findViewById(R.id.c_toolbar), this, true);

        // The collect-success pop is pushed below the toolbar: its top margin is 44dp plus the
        // status-bar height.
        View collectPopView = findViewById(R.id.cl_collect_success_pop_view);
        ConstraintLayout.LayoutParams popLayoutParams = (ConstraintLayout.LayoutParams) collectPopView.getLayoutParams();
        popLayoutParams.topMargin = ResourceUtils.dp(44) + ResourceUtils.getStatusHeight();
        collectPopView.setLayoutParams(popLayoutParams);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
    }


    /**
     * A null builder is replaced by an empty one, so initData2 always finds a SENSOR_INFO extra
     * when the page is opened through this method.
     */
    public static void start(Context context, int from, long audioId, MediaEventBuilder builder) {
        if (builder == null) builder = MediaEventBuilder.ofBean();
        Intent intent = new Intent(context, AudioDetailActivity.class);
        intent.putExtra("_ID", audioId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra("SENSOR_INFO", builder);
        context.startActivity(intent);
    }

    /**
     * A non-numeric id, such as "abc", throws NumberFormatException; it is swallowed and no
     * activity starts.
     */
    public static void start(Context context, int from, String audioId, MediaEventBuilder builder) {
        try {
            AudioDetailActivity.start(context, from, Long.parseLong(audioId), builder);
        } catch (NumberFormatException ignore) {

        }
    }

    /**
     * Base value for the collect label. updateCollectCount sets it from the server and
     * onCollectSuccess adjusts it by one locally.
     */
    private long collectCount;


    @Override
    protected void initData2(Bundle bundle) {
        // Player callbacks are registered and saved audio info is recovered before handleIntent
        // creates the presenters, so detail loading begins with the player already bound to this
        // page.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app.error");
        registerReceiver(errorReceiver, intentFilter);
        KrAudioPlayer.addKRAudioCallbackAndStartService(AudioDetailActivity.this, AudioDetailActivity.this);
        KrAudioPlayer.recoveryAudioInfo();
        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadIntentFilter);
        Intent intent = getIntent();
        handleIntent(intent);

        // Only 0 and -1 are written to the timer label here. A positive remaining time is left for
        // refreshCountDown to format.
        long id = intent.getLongExtra("_ID", -1);
        long audioCountDown = KrAudioPlayer.getAudioCountDown();
        if (audioCountDown == 0) {
            tvAudioTiming.setText("");
        } else if (audioCountDown == -1) {
            tvAudioTiming.setText(ResourceUtils.getString(R.string.audio_play_count_down_over));
        }
        float speed = KrAudioPlayer.getAudioPlaySpeed();
        String speedString = ValidateUtil.subZeroAndDot(String.valueOf(speed));
        tvAudioSpeed.setText(speed == 1 ? "" : String.format("x%s", speedString));
        SensorTracker.trackTimeBeginMediaRead();
        MediaEventBuilder sensorInfo = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        if (sensorInfo == null) sensorInfo = MediaEventBuilder.ofBean();
        // Audio from the discussion-tag page keeps its own source fields and gets only the content
        // id and type. Any other source gets defaults: source, column, event value and value name
        // are filled in where missing.
        if ("page_discussion_tag".equals(sensorInfo.mediaSource)) {
            //从音频话题过来.
            sensorInfo.setMedia_content_id(String.valueOf(id))
                    .setMedia_content_type("audio");
        } else {
            //其它页面跳转过来或者推送跳转过来.
            sensorInfo
                    .setMedia_source(TextUtils.isEmpty(sensorInfo.mediaSource) ? "page_allnewaudio" : sensorInfo.mediaSource)
                    .setMedia_content_id(String.valueOf(id))
                    .setMedia_content_type("audio")
                    .setMedia_columnname_type(KrApplication.currentSCButtomNav)
                    .setMedia_event_value("音频")
                    .setMedia_value_name(sensorInfo.mediaValueName == null ? "听音频" : sensorInfo.mediaValueName);
        }
        SensorTracker.addReadValueFromPush(sensorInfo);
        SensorTracker.trackDetailMediaRead(sensorInfo);
        // The back view may be absent in some layouts, hence the null check. When present, it goes
        // through the same click switch as c_back.
        if (baseBack != null) {
            baseBack.setOnClickListener(this::onClick);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The start_main flag is written into the intent itself. finish() later reads it and opens
        // MainActivity after this page closes.
        if (AppInfoUtils.shouldStartMain()) {
            intent.putExtra("start_main", true);
        }
        long id = intent.getLongExtra("_ID", -1);
        // An item counts as downloaded only when its database row has status 105 and a file exists
        // at the stored path. The download button is only updated when the intent carries an id.
        if (id != -1) {
            AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, id);
            boolean isDownload = audioInfo != null && audioInfo.getStatus() == 105;
            String filePath = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
            File file = new File(filePath);
            isDownload = isDownload && file.exists();
            updateDownloadState(isDownload);
        }
        int from = intent.getIntExtra(EXTRA_FROM, FROM_LIST);
        // A new pair of presenters is created on every call, including from onNewIntent, so later
        // callbacks come from the presenters of the latest intent.
        audioPresenter = new AudioDetailPresenterImpl(id, String.valueOf(id), from);
        audioPresenter.attachView(this);
        audioPresenter.start();
        collectPresenter = new CollectPresenter(String.valueOf(id), 50);
        collectPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        KrAudioPlayer.removeKRAudioCallback(this);
        // errorReceiver is nulled after unregistering. The download receiver is unregistered from
        // LocalBroadcastManager because that is where it was registered.
        if (errorReceiver != null) {
            unregisterReceiver(errorReceiver);
            errorReceiver = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        if (null != audioPresenter) audioPresenter.detachView();
        collectPresenter.detachView();
        super.onDestroy();
    }

    public void showDownloadTipsDialog() {
        KrDialog dialog = new KrDialog.Builder()
                .content(getString(R.string.download_dialog_net_state))
                .positiveText(getString(R.string.download_dialog_action_download))
                .build();
        dialog.setListener(this::onDownloadDialogResult);
        dialog.showDialog(getSupportFragmentManager());
    }

    private void onDownloadDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) KrAudioPlayer.downloadAudio(this, false, null);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void exitActivity() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);

        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("start_main", false)) {
            MainActivity.start(this);
        }
    }

    @Override
    protected boolean shouldSkipSetup() {
        // Sets the enter slide before the base class decides whether to skip setup, so the
        // animation is applied on either outcome.
        overridePendingTransition(R.anim.slide_right_in, 0);
        return super.shouldSkipSetup();
    }

    @Override
    public void updateAudioDetail(RawAudio audio, int actionFrom) {
        if (null == audio) {
            mCoverView.setImageResource(R.drawable.pic_audio_default);
            loadCoverAndTheme("");
            mColumnNameView.setVisibility(View.INVISIBLE);
            mColumnNameView.setText("");
            mColumnNameView.setTag(null);
            mShareView.setTag(null);
            KrAudioPlayer.reset(true);
            audioDetailInfos = null;
            iv_audio_copyright.setVisibility(View.GONE);
            tv_show_notes.setText("");
            tv_show_notes.setOnClickListener(null);
            return;
        }
        audioDetailInfos = audio.covertAudioDetailInfos();
        iv_audio_copyright.setVisibility(audioDetailInfos.rssFlag == 1 ? View.VISIBLE : View.GONE);
        // For push and auto-play the page opens audio itself, once per intent: audioOpened blocks
        // repeats, and onNewIntent clears it.
        if (actionFrom == FROM_PUSH || actionFrom == FROM_AUTO_PLAY) {
            if (!audioOpened) {
                long audioId = audioPresenter.getAudioId();
                AudioInfo model = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, audioId);
                boolean isDownload = model != null && model.getStatus() == 105;
                String filePath = model != null && model.getFilePath() != null ? model.getFilePath() : "";
                File file = new File(filePath);
                isDownload = isDownload && file.exists();
                // The one-item list keeps the network URL as rawUrl. The play URL is the local
                // file when the download check passes and the network URL otherwise.
                Audio audio1 = new Audio();
                audio1.setId(audioId);
                audio1.setTitle(audio.getTitle());
                audio1.setCover(audio.getCover());
                audio1.setArticleId(audio.getArticleId());
                audio1.setArticleTitle(audio.getArticleTitle());
                audio1.setDuration(audio.getDuration());
                audio1.setDownload(isDownload);
                audio1.setTime(audio.getTime());
                audio1.setFileSize(audio.getFileSize());
                audio1.setRoute(audio.getRoute());
                // A category id that is not a number is logged and the column id is left unset.
                // The push branch below then skips InitJobService while the column id reads 0.
                try {
                    audio1.setColumnId(Long.parseLong(audio.getCategoryId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String url;
                if (NetworkUtils.isWifi()) {
                    url = TextUtils.isEmpty(audio.getUrl128()) ? audio.getUrl() : audio.getUrl128();
                } else {
                    url = TextUtils.isEmpty(audio.getUrl64()) ? audio.getUrl() : audio.getUrl64();
                }
                boolean empty = TextUtils.isEmpty(url);
                audio1.setRawUrl(url);
                if (isDownload) {
                    audio1.setUrl(filePath);
                    Logger.e("File path: " + filePath);
                } else {
                    audio1.setUrl(url);
                }
                audio1.setColumnName(audio.getColumnName());
                List<Audio> audios = new ArrayList<>();
                audios.add(audio1);
                // audioType is set to 1 before opening. refreshAudioInfo only handles type 1, and
                // the refresh methods skip type 2.
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.openAudioList(audios, true);
                if (actionFrom == FROM_PUSH) {
                    if (audio1.getColumn_id() != 0) {
                        InitJobService.startPlayAudio(audioId, String.valueOf(audio1.getColumn_id()));
                    }
                }
                audioOpened = true;
            }
        } else {
            // Any other mode whose value equals one of the ACTION_* constants posts a play-list
            // event. The event code depends on the action, and only the collect action carries the
            // audio id.
            if (actionFrom == ACTION_PLAY || actionFrom == ACTION_COLLECT || actionFrom == ACTION_COMMENT || actionFrom == ACTION_SHARE) {
                int code = 0;
                // post event
                MessageEvent event = new MessageEvent();
                if (actionFrom == ACTION_PLAY) {
                    code = MessageEventCode.PLAY_LOADED_AUDIO_MIAN_LIST;
                } else if (actionFrom == ACTION_COLLECT) {
                    code = MessageEventCode.PLAY_LOADED_AUDIO_COLUMN;
                    event.values = audioPresenter.getAudioId();
                } else if (actionFrom == ACTION_COMMENT) {
                    code = MessageEventCode.PLAY_LOADED_AUDIO_ALL_LATEST;
                } else if (actionFrom == ACTION_SHARE) {
                    code = MessageEventCode.PLAY_LOADED_AUDIO_SUBSCRIBE;
                }
                event.MessageEventCode = code;
                EventBus.getDefault().post(event);
            }
        }

        if (audio.getArticleId() > 0) {
            this.audioTitle.setShowOriginLink(true);
            this.audioTitle.setTag(audio);
        } else {
            this.audioTitle.setShowOriginLink(false);
            this.audioTitle.setTag(null);
        }
        this.audioTitle.setTitle(audio.getTitle());
        ViewCopyKt.longPressCopy(this.audioTitle, audio.getTitle());
        this.audioTitle.setOriginBtnClickListener(view -> onOriginLinkClick(audio, view));
        String time = audio.getTime();
        String columnName = audio.getColumnName();
        if (!TextUtils.isEmpty(columnName)) {
            mColumnNameView.setVisibility(View.VISIBLE);
        } else {
            mColumnNameView.setVisibility(View.INVISIBLE);
        }
        // The arrow icon is shown only when both the column name and the time are non-empty.
        // Otherwise the name, which may be empty, is set without an icon.
        if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(time)) {
            mColumnNameView.setText(columnName);
            Drawable rightAble = ResourceUtils.getDrawable(this, R.drawable.ic_audio_arrow_r);
            rightAble.setBounds(0, 0, rightAble.getMinimumWidth(), rightAble.getMinimumHeight());
            mColumnNameView.setCompoundDrawables(null, null, rightAble, null);
            mColumnNameView.setCompoundDrawablePadding(ResourceUtils.dp(2));
        } else {
            mColumnNameView.setText(columnName);
            mColumnNameView.setCompoundDrawables(null, null, null, null);
        }
        mColumnNameView.setTag(audio.getCategoryId());
        coverUrl = audio.getCover();
        // The cover is loaded through the coverUrl field after 100 ms. If another detail arrives
        // within that time, the delayed load reads the newer URL.
        ResourceUtils.postDelayed(this::loadCoverImage, 100L);
        checkFinishing();
        mShareView.setTag(audio);
        tv_show_notes.setVisibility(TextUtils.isEmpty(audioDetailInfos.showNotes) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(audioDetailInfos.showNotes)) {
            tv_show_notes.setText(audioDetailInfos.showNotes);
            
            // Whether the notes are fully shown is checked in a post, so it runs after the new
            // text has been laid out. Only cut-off notes become clickable and open the full notes
            // page.
            tv_show_notes.post(new Runnable() {
                @Override
                public void run() {
                    if (!tv_show_notes.isShowComplete()) {
                        tv_show_notes.setOnClickListener(AudioDetailActivity.this::onClick);
                    } else {
                        tv_show_notes.setOnClickListener(null);
                    }
                }
            });
        }
        // Pin alignment is posted so it reads the cover's left edge after layout.
        mCoverView.post(this::alignPinToCover);
    }

    private void onOriginLinkClick(RawAudio audio, View view) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        SensorTracker.trackClick("click_audiodetail_text");
        // Routing needs the article's route. The audio URL is appended as a parameter computed by
        // UriRouter.getAudioUrlParam, and nothing happens when the article is null.
        if (audio.getArticle() != null) {
            UriRouter.router(this, audio.getArticle().route +
                    UriRouter.getAudioUrlParam(audio.getArticle().route, audio.getUrl()));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Load the cover image when play audio info changed
     */
    private void loadCoverImage() {
        loadCoverAndTheme(coverUrl);
    }

    /**
     * Checks whether the activity is finishing; has no further effect.
     */
    private void checkFinishing() {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Sets the pin image's left margin relative to the cover view's left edge.
     */
    private void alignPinToCover() {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mPinIv.getLayoutParams();
        // The margin is the cover's left edge minus 28dp. For example, a cover at x = 100 px with
        // 1dp = 2px gives 100 - 56 = 44 px.
        layoutParams.leftMargin = mCoverView.getLeft() - ResourceUtils.dp(28);
    }


    /**
     * Guards the push and auto-play open in updateAudioDetail. updateAudioInfo also ignores track
     * changes while it is false in those modes.
     */
    private boolean audioOpened;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared before handleIntent so a new push intent opens its audio once more.
        audioOpened = false;
        handleIntent(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.COMMENT_NEED_REFRESH:
                // The presenter refreshes the comment count, and the new value arrives through
                // updateAudioCommentCount.
                audioPresenter.refreshCommentCount();
                break;
            case MessageEventCode.START_PLAY_ARTICLE_VOICE:
                audioList = KrAudioPlayer.getAudioList();
                String currAudioUrl = KrAudioPlayer.getCurrAudioUrl();
                // A player position of -1 is stored as 0.
                playPosition = KrAudioPlayer.position() == -1 ? 0 : KrAudioPlayer.position();
                if (StringUtils.notEmpty(audioList)) {
                    // The index of the item whose URL equals the current URL is kept; with
                    // duplicates, the last match wins. With no match, currentAudioIndex keeps its
                    // previous value.
                    for (int i = 0; i < audioList.size(); i++) {
                        Audio audio = audioList.get(i);
                        if (audio != null && TextUtils.equals(currAudioUrl, audio.getUrl())) {
                            currentAudioIndex = i;
                        }
                    }
                }
                // The controller buttons are switched off and this page is registered as the
                // one-time listener for the next play/pause click.
                mPlayerView.setPlayControllerButtonStatus(false);
                mPlayerView.setAudioPlayControllerListener(this);
                break;
        }
    }

    @Override
    public void onClickPlayOrPauseBtn(boolean isPlay) {
        // A play click reopens the snapshot list at the saved index and seeks to the saved
        // position. In every case the listener is removed afterwards, so only the first click
        // after a voice start is intercepted.
        if (isPlay && StringUtils.notEmpty(audioList)) {
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(audioList, currentAudioIndex);
            KrAudioPlayer.seek(playPosition);
            mPlayerView.updateNavigation();
        }
        mPlayerView.removeAudioPlayControllerListener();
    }

    private void updateDownloadState(boolean downloaded) {
        if (null == mDownloadView) return;
        // A downloaded item shows the activated state and is no longer clickable, so the download
        // case in onClick cannot start it again.
        mDownloadView.setActivated(downloaded);
        mDownloadView.setClickable(!downloaded);
    }

    @Override
    public void updateCommentCount(String commentCount) {

    }

    @Override
    public void updateAudioCommentCount(long count) {
        // Stored for the comment-click guard. The icon is activated only for a count above zero.
        commentCount = count;
        ivAudioComment.setActivated(count > 0);

        tvAudioComment.setTypeface(FontManager.INSTANCE.getEnTypeface());
        tvAudioComment.setText(ContentHelper.convertCount(count));
    }

    private AudioDetailInfos audioDetailInfos;
    private long commentCount;


    @Override
    public void doShareForKK(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return;
        }
        if (null != mShareView) {
            Object shareTag = mShareView.getTag();
            if (shareTag instanceof RawAudio) {
                RawAudio raw = (RawAudio) shareTag;
                String redPackTitle = ShareConstants.getRedPackText(this, raw.getArticleTitle());
                String redPackDes = ShareConstants.getRedPackDes(this);
                String imgUrl = raw.getArticleCover();
                ShareHandlerActivity.start(this, new ShareEntity.ShareBuilder()
                        .imgUrl(imgUrl)
                        .title(redPackTitle)
                        .id(String.valueOf(getIntent().getLongExtra("_ID", -1)))
                        .from(13)
                        .description(redPackDes)
                        .url(openUrl)
                        .build());
            }
        }
    }

    @Override
    public void updateCollectStatus(int isCollected) {
        // The collect frame's activated state follows the server flag as read by
        // ResourceUtils.hasBoolean.
        flAudioCollect.setActivated(ResourceUtils.hasBoolean(isCollected));
    }

    @Override
    public void isCommentShield(int flag) {
        this.commentShieldStatus = flag;
    }

    @Override
    public void updateCollectCount(long collect) {
        this.collectCount = collect;
        // The count label is hidden for zero or less and shown otherwise, using the same rule as
        // onCollectSuccess.
        tvAudioCollect.setVisibility(collect > 0 ? View.VISIBLE : View.GONE);
        tvAudioCollect.setText(CommonUtils.transformCollectNum(collect));
    }


    /**
     * Called on a player track change. It ignores a null audio or an id of 0 or less, and in push
     * or auto-play mode it waits until this page has opened its audio.
     */
    public void updateAudioInfo(Audio audio) {
        if (audioPresenter == null) return;
        if (audio == null || audio.getId() <= 0) return;

        int actionFrom = audioPresenter.getFrom();
        if ((actionFrom == FROM_PUSH || actionFrom == FROM_AUTO_PLAY) && !audioOpened) return;

        long audioId = audio.getId();
        // Only when the presenter accepts the new id does the page clear its per-audio state,
        // re-check the download state for that id, point the collect presenter at it and reload
        // the details.
        if (audioPresenter.updateAudioMeta(audioId, String.valueOf(audioId))) {

            this.audioTitle.setTitle(audio.getTitle());
            ViewCopyKt.longPressCopy(this.audioTitle, audio.getTitle());
            mColumnNameView.setVisibility(View.INVISIBLE);
            mColumnNameView.setText("");
            mColumnNameView.setTag(null);
            ivAudioComment.setActivated(false);
            tvAudioComment.setText("");
            flAudioCollect.setActivated(false);
            mShareView.setTag(null);

            AudioInfo model = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, audioPresenter.getAudioId());
            boolean isDownload = model != null && model.getStatus() == 105;
            String filePath = model != null && model.getFilePath() != null ? model.getFilePath() : "";
            File file = new File(filePath);
            isDownload = isDownload && file.exists();
            updateDownloadState(isDownload);

            collectPresenter.update(String.valueOf(audioId));
            audioPresenter.start();
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        if (KrAudioPlayer.audioType != 2 && mPlayerView != null) {
            mPlayerView.updatePlayPauseButton();
        }
    }

    @Override
    public void refreshNavigation() {
        if (KrAudioPlayer.audioType != 2 && mPlayerView != null) {
            mPlayerView.updateNavigation();
        }
    }

    @Override
    public void refreshProgress() {
        if (mPlayerView != null) {
            mPlayerView.updateProgress();
        }
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // Only type-1 playback, the type this page sets when opening lists, updates the dialog
        // list and the page.
        if (KrAudioPlayer.audioType == 1) {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_DIALOG_AUDIO_LIST));
            updateAudioInfo(audio);
        }
    }

    @Override
    public void onPlayOrResume(Audio audio) {
        // Checks the finish flag 200 ms after playback starts or resumes.
        ResourceUtils.postDelayed(this::finishIfRequested, 200L);
    }

    @Override
    public void refreshLoading(boolean isLoading) {
        //do nothing
    }

    private void finishIfRequested() {
        if (audioFinishRequested) finish();
    }

    @Override
    public void refreshControllerButton() {
        if (KrAudioPlayer.audioType != 2 && mPlayerView != null) {
            mPlayerView.updateControllerButton();
        }
    }

    @Override
    public void refreshCountDown(long countDownTime) {
        // Remaining milliseconds become minutes and seconds. For example, 125000 gives m = 2 and a
        // remainder of 5000, shown as "02:05". -1 shows the "over" text and any other value clears
        // the label.
        if (countDownTime > 0) {
            long m = countDownTime / 60000;
            long s = countDownTime % 60000;
            tvAudioTiming.setText(String.format(Locale.CHINA, "%02d:%02d", m, s / 1000));
        } else if (countDownTime == -1) {
            tvAudioTiming.setText(ResourceUtils.getString(R.string.audio_play_count_down_over));
        } else {
            tvAudioTiming.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the read timer on each resume. onPause ends it with the presenter's entity id.
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) return;
        // Both extras default to -1, so a missing value never matches. The dark-mode toggle is
        // posted 300 ms later.
        if (10001 == requestCode && null != data) {
            int channel = data.getIntExtra("extra_channel", -1);
            int status = data.getIntExtra("extra_status", -1);
            // 切换深色模式
            if (channel == 11 && status == 3) {
                ResourceUtils.postDelayed(AudioDetailActivity::toggleDarkMode, 300L);
            }
        }
    }

    private static void toggleDarkMode() {
        DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorTracker.trackTimeEndMediaRead(audioPresenter.getEntityId(), "audio");
    }


    @Override
    public void onCollectError(String entityId, int entityType, int isCollected) {
        // On failure the frame is set to the opposite of the requested state, undoing the state
        // that the click showed at once.
        flAudioCollect.setActivated(!ResourceUtils.hasBoolean(isCollected));
    }


    /* 收藏结果回调 */
    @Override
    public void onCollectSuccess(String entityId, int entityType, int isCollected) {
        // The count changes by one locally without a refetch. For example, 9 becomes 10 on
        // collect, and a drop to 0 hides the label. The success pop appears only when the new
        // state is exactly 1.
        if (ResourceUtils.hasBoolean(isCollected)) {
            collectCount++;
        } else {
            collectCount--;
        }
        tvAudioCollect.setVisibility(collectCount > 0 ? View.VISIBLE : View.GONE);
        tvAudioCollect.setText(CommonUtils.transformCollectNum(collectCount));
        if (isCollected == 1) {
            List<EntityBean> dataList = new ArrayList<>();
            dataList.add(new EntityBean(entityId, 50));
            collectSuccessPopHelper.showCollectSuccessPopView(this, dataList);
        }
    }

    private void loadCoverAndTheme(String url) {
        // Glide loads the URL centre-cropped into the cover. Exceptions thrown while the request
        // is set up are logged and the current cover stays.
        try {
            GlideHelper.with(this)
                    .asBitmap()
                    .load(url)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mCoverView) {

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            super.onResourceReady(resource, transition);
                            // Palette.generate runs asynchronously, so the theme colour is applied
                            // after the bitmap is already shown.
                            Palette.from(resource).generate(this::applyPalette);
                        }

                        private void applyPalette(Palette palette) {
                            Palette.Swatch swatch = null;
                            int maxPopulation = 0;

                            // The swatch covering the most pixels wins, and on a tie the first one
                            // found stays. With no swatches, neither the background nor the player
                            // colour changes.
                            for (Palette.Swatch s : palette.getSwatches()) {
                                if (s.getPopulation() > maxPopulation) {
                                    swatch = s;
                                    maxPopulation = s.getPopulation();
                                }
                            }

                            if (swatch != null) {
                                mCoverColorIv.setBackgroundColor(swatch.getRgb());
                                mPlayerView.setAudioThemeColor(swatch.getRgb());
                            }
                        }
                    });
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
