/*
 * Hosts the full-screen player page for one audio item and keeps it in step with the shared player
 * behind KrAudioPlayer. An incoming intent carries the audio id, which handleIntent uses to build
 * the presenters. AudioPresenter2 pushes details back through updateAudioDetail. KrAudioPlayer
 * callbacks such as refreshAudioInfo and refreshCountDown keep the controls and labels current.
 * Collect state comes from StateSyncPresenter and CollectPresenter, whose results both feed
 * mCollectCount. Two broadcast receivers and an EventBus subscription report playback errors,
 * download progress and comment changes, and they are registered in initData2 and released in
 * onDestroy.
 */
package com.ixratia.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.StateSyncInfo;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.StateSyncPresenter;
import com.ixratia.app.module.common.StateSyncView;
import com.ixratia.app.module.common.share.ShareConstants;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioPlayerView;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.AudioCountDownDialog;
import com.ixratia.app.ui.dialog.AudioSpeedDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ValidateUtil;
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
 * Acts as the view for the collect, state-sync and audio-detail presenters and as the player
 * listener, so one instance receives callbacks from all of them and updates the same set of bound
 * views.
 */
public class KaiKeAudioDetailActivity extends SwipeBackActivity implements CollectView, StateSyncView, AudioDetailContract.AudioDetailView,
        AudioPlayListener {

    /**
     * Intent extra holding the audio id as a long; -1 is read as "no id" wherever it is fetched.
     */
    public static final String EXTRA_AUDIO_ID = "extra_audio_id";
    /**
     * Intent extra giving the entry source as one of the FROM_* codes; it defaults to FROM_LIST
     * when absent.
     */
    public static final String EXTRA_FROM = "extra_from";
    public static final int FROM_LIST = 1;
    public static final int FROM_DETAIL = 2;
    public static final int FROM_PUSH = 3;
    /**
     * With this entry source, updateAudioDetail builds and opens a one-item play list itself
     * instead of relying on an already loaded list.
     */
    public static final int FROM_OTHER = 4;
    /**
     * STATE_* values arrive as modeLoadType in updateAudioDetail and are turned into EventBus
     * codes there; they sit in a range apart from the FROM_* codes, so the two branches cannot
     * clash.
     */
    public static final int STATE_PREPARING = 100;
    public static final int STATE_PLAYING = 101;
    public static final int STATE_PAUSED = 102;
    public static final int STATE_STOPPED = 103;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_multilayer_bg)
    ImageView ivMultilayerBg;
    @BindView(R.id.c_menu)
    TextView mMenuView;
    @BindView(R.id.title)
    TextView mAudioTitleView;
    @BindView(R.id.cover)
    ImageView mCoverView;
    @BindView(R.id.column_name)
    TextView mColumnNameView;
    @BindView(R.id.collect)
    View mCollectView;
    @BindView(R.id.comment_icon)
    View mCommentIconView;
    @BindView(R.id.comment_count)
    TextView mCommentCountView;
    @BindView(R.id.share)
    View mShareView;
    @BindView(R.id.download)
    View mDownloadView;
    @BindView(R.id.audio_container)
    View container;
    @BindView(R.id.player_view)
    KRAudioPlayerView mPlayerView;
    @BindView(R.id.countDown)
    TextView mTvCountDown;
    @BindView(R.id.play_speed)
    TextView mTvPlaySpeed;
    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.collect_count)
    TextView collectCount;

    /**
     * Created afresh in handleIntent for each intent; it supplies the current audio id, the entry
     * source and the entity id used for read-time tracking.
     */
    private AudioPresenter2 mAudioPresenter;
    private StateSyncPresenter mDetailPresenter;
    private CollectPresenter mCommentPresenter;
    private KRProgressDialog mProgressDialog;
    /**
     * Local copy of the collect count. onSyncCallback seeds it from the server state and
     * onCollectSuccess moves it by one, so the shown number changes without another sync.
     */
    private int mCollectCount;

    private boolean mUnusedFlag;
    /**
     * Shows the error text that the audio service sends under the error action; it is registered
     * with the global registerReceiver in initData2.
     */
    BroadcastReceiver mErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("com.ixratia.app.error".equals(action)) {
                String errorMessage = intent.getStringExtra("audio_service_error_extra");
                ToastUtils.showMessage(errorMessage);
            }
        }
    };

    /**
     * 下载完成后刷新下载button
     */
    BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        // Registered on LocalBroadcastManager, so it only sees download broadcasts sent inside
        // this app process.
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if ("com.ixratia.app:action_download_broad_cast".equals(action)) {
                String extra = intent.getStringExtra("extra_download_info");
                // A null parse result, for example from a missing extra, ends handling without any
                // toast.
                com.aspsine.multithreaddownload.f downloadInfo = JsonUtils.parseJson(extra,
                        com.aspsine.multithreaddownload.f.class);
                if (downloadInfo == null) {
                    return;
                }
                // Status 105 is the one case that also changes the UI: it activates the download
                // button, which makes it unclickable. This matches the check in handleIntent and
                // updateAudioInfo, which treat 105 with an existing file as downloaded. Any status
                // not listed here is ignored.
                switch (downloadInfo.getStatus()) {
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                    case 105:
                        setDownloadState(true);
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        break;
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                }
            }
        }
    };
    /**
     * Passed to KrAudioPlayer.openAudioList when this page builds its own play list; nothing in
     * this class sets it to false.
     */
    private boolean mAutoPlay = true;
    /**
     * Guards the FROM_OTHER branch so the one-item list is opened only once per intent.
     * onNewIntent resets it so the next item can open its own list.
     */
    private boolean mAudioListLoaded;

    /**
     * Falls back to an empty MediaEventBuilder so the SENSOR_INFO extra is never null for the
     * analytics read in initData2.
     */
    public static void start(Context from, int fromType, long audioId, MediaEventBuilder mediaEventBuilder) {
        if (null == mediaEventBuilder) {
            mediaEventBuilder = MediaEventBuilder.ofBean();
        }
        Intent intent = new Intent(from, KaiKeAudioDetailActivity.class);
        intent.putExtra(EXTRA_AUDIO_ID, audioId);
        intent.putExtra(EXTRA_FROM, fromType);
        intent.putExtra("SENSOR_INFO", mediaEventBuilder);
        from.startActivity(intent);
    }

    /**
     * Takes a string id. An id that does not parse as a long, such as "abc", is dropped silently
     * and no page opens.
     */
    public static void start(Context from, int fromType, String id, MediaEventBuilder mediaEventBuilder) {
        try {
            long audioId = Long.parseLong(id);
            start(from, fromType, audioId, mediaEventBuilder);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Only status-bar styling and the progress dialog are set up here; receivers, presenters and
     * labels are prepared in initData2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.enableAdjustment(findViewById(R.id.c_toolbar), this, true);
        StatusBarUtils.setStatusBarMode(this, !DarkModeUtils.isAppDarkMode());
        mProgressDialog = new KRProgressDialog(this);
    }


    /**
     * With an existing instance, the old presenters are detached before handleIntent replaces
     * them, so callbacks from the previous audio no longer reach the views.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAudioListLoaded = false;
        mAudioPresenter.detachView();
        mCommentPresenter.detachView();
        mDetailPresenter.detachView();
        handleIntent(intent);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 注册以接收音频播放异常广播
        IntentFilter errorFilter = new IntentFilter();
        // Must match the action checked in mErrorReceiver.onReceive, or error broadcasts are
        // delivered but never shown.
        errorFilter.addAction("com.ixratia.app.error");
        registerReceiver(mErrorReceiver, errorFilter);

        // Registers this activity for player callbacks before handleIntent starts the presenter,
        // so refreshes from the player can reach the page from the first load on.
        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this);
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(mDownloadReceiver, downloadFilter);

        // Reads the launch intent once, both to start the presenters and to tag the analytics
        // event with the same audio id.
        final Intent intent = getIntent();
        handleIntent(intent);
        long audioId = intent.getLongExtra(EXTRA_AUDIO_ID, -1);
        // A countdown of 0 shows the default label and -1 shows the over label. A positive
        // remaining time is left to refreshCountDown callbacks, which format it as mm:ss.
        long countDown = KrAudioPlayer.getAudioCountDown();
        if (countDown == 0) {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down));
        } else if (countDown == -1) {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down_over));
        }
        // Normal speed (1.0) shows the plain speed label. Any other speed shows the value
        // formatted by ValidateUtil.subZeroAndDot with an x appended.
        float audioSpeed = KrAudioPlayer.getAudioPlaySpeed();
        String speedStr = ValidateUtil.subZeroAndDot(String.valueOf(audioSpeed));
        mTvPlaySpeed.setText(audioSpeed == 1.0f ? ResourceUtils.getString(R.string.audio_play_count_speed)
                : String.format("%sx", speedStr));
        SensorTracker.trackTimeBeginMediaRead();
        configureSwipeBackLayout();
        // SENSOR_INFO is written by start(); a launch that did not go through start() gets an
        // empty builder here.
        MediaEventBuilder mediaEventBuilder = (MediaEventBuilder) intent.getSerializableExtra("SENSOR_INFO");
        if (null == mediaEventBuilder) mediaEventBuilder = MediaEventBuilder.ofBean();
        mediaEventBuilder.setMedia_content_id(String.valueOf(audioId))
                .setMedia_content_type("audio")
                .setMedia_columnname_type(KrApplication.currentSCButtomNav);
        SensorTracker.trackDetailMediaRead(mediaEventBuilder);
    }

    /**
     * Sets up everything tied to one audio id. It flags start_main when needed, sets the download
     * button state and builds the three presenters. It runs from initData2 and again from
     * onNewIntent.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The flag is read back in finish(), which then opens MainActivity after this page closes.
        if (AppInfoUtils.shouldStartMain()) {
            intent.putExtra("start_main", true);
        }
        // The button counts as downloaded only when the stored record has status 105 and its file
        // still exists on disk. A record whose file was deleted leaves the button clickable. A
        // missing record or path gives an empty path, which does not exist.
        long audioId = intent.getLongExtra(KaiKeAudioDetailActivity.EXTRA_AUDIO_ID, -1);
        if (audioId != -1) {
            AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, audioId);
            boolean hasFinished = audioInfo != null && audioInfo.getStatus() == 105;
            String filePath = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
            File file = new File(filePath);
            boolean exists = file.exists();
            setDownloadState(hasFinished && exists);
        }
        // The presenters are built even when the id is -1, in which case they receive "-1" as
        // their string id.
        int mFrom = intent.getIntExtra(EXTRA_FROM, FROM_LIST);
        mDetailPresenter = new StateSyncPresenter(String.valueOf(audioId), 500000);
        mDetailPresenter.attachView(this);
        mAudioPresenter = new AudioPresenter2(audioId, String.valueOf(audioId), mFrom);
        mAudioPresenter.attachView(this);
        // Starting the presenter begins loading the details, which come back through
        // updateAudioDetail.
        mAudioPresenter.start();//开始执行Presenter
        mCommentPresenter = new CollectPresenter(String.valueOf(audioId), 500000);
        mCommentPresenter.attachView(this);
    }

    /**
     * Undoes the registrations made in initData2. mErrorReceiver is set to null after
     * unregistering so a second pass skips it.
     */
    @Override
    protected void onDestroy() {
        KrAudioPlayer.removeKRAudioCallback(this);
        if (mErrorReceiver != null) {
            unregisterReceiver(mErrorReceiver);
            mErrorReceiver = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDownloadReceiver);
        if (mAudioPresenter != null)
            mAudioPresenter.detachView();
        mCommentPresenter.detachView();
        if (null != mDetailPresenter) mDetailPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onRelease() {
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_kaike_play_audio;
    }

    /**
     * Shown when downloadAudio reports that the user must confirm first. Only the positive button
     * leads to a download.
     */
    public void showDownloadTipsDialog() {
        KrDialog krDialog = new KrDialog.Builder().content(getString(R.string.download_dialog_net_state))
                .positiveText(getString(R.string.download_dialog_action_download))
                .build();
        // Routes the dialog result through onDownloadDialogResult, which also records the dialog
        // click for analytics.
        krDialog.setListener((dialogInterface, which) -> onDownloadDialogResult(dialogInterface, which));
        krDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The second downloadAudio call passes false instead of true, the flag the download button
     * passes on its first call, so this call does not ask for confirmation again.
     */
    private void onDownloadDialogResult(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                KrAudioPlayer.downloadAudio(this, false, null); // 继续下载
                break;
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    /**
     * One handler for all toolbar and control buttons. Every path ends in trackViewOnClick,
     * including the early return for a fast repeat tap.
     */
    @OnClick({R.id.c_back, R.id.c_menu, R.id.column_name, R.id.countDown, R.id.download,
            R.id.play_speed, R.id.play_list})
    public void onClick(View v) {
        // A second tap within ClickUtils' double-click window is still tracked, but performs no
        // action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.c_back:
                updatePopActivation();
                break;
            // The column tag is set in updateAudioDetail and cleared on reset. Without a Columns
            // tag the tap does nothing.
            case R.id.column_name:
                if (mColumnNameView != null) {
                    Object tag = mColumnNameView.getTag();
                    if (tag instanceof Columns) {
                        Columns columns = (Columns) tag;
                        AudioHomeActivity.start(this, String.valueOf(columns.id), MediaEventBuilder.onlySource("audio"));
                        SensorTracker.trackClick("click_audio_audiocolumn");
                    }
                }
                break;
            // The analytics event uses the player's current audio id. That id can differ from the
            // intent id after the player moves to another item.
            case R.id.download: {
                long audioId = KrAudioPlayer.getAudioId();
                if (audioId != -1) {
                    SensorTracker.clickAudioDetailDownload(String.valueOf(audioId));
                }
                // A return of true means the user must confirm the download first, which
                // showDownloadTipsDialog handles.
                boolean needShowDialog = KrAudioPlayer.downloadAudio(this, true, null);
                if (needShowDialog) {
                    showDownloadTipsDialog();
                }
            }
            break;
            // The tag is a RawAudio only while the item has a related article (article id > 0).
            // The tap then opens that article's detail using its article type and article id.
            case R.id.c_menu:
                Object tag = v.getTag();
                if (tag instanceof RawAudio) {
                    SensorTracker.trackClick("click_audiodetail_text");
                    RawAudio rawAudio = (RawAudio) tag;
                    String articleType = rawAudio.getArticleType();
                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.create("article", "audio", null);
                    ContentHelper.startEntityDetail(this, new CommonData(articleType, String.valueOf(rawAudio.getArticleId())), mediaEventBuilder);
                }
                break;
            case R.id.play_list:
                SensorTracker.trackClick("click_audiodetail_playlist");
                KRAudioListDialogFragment.instance().show(getSupportFragmentManager());
                break;
            // Maps the chosen minutes onto the player's countdown. A positive value is converted
            // to milliseconds, 0 turns the timer off and a negative value is stored as -1.
            case R.id.countDown:
                AudioCountDownDialog countDownDialog = AudioCountDownDialog.instance();
                countDownDialog.setCountDownListener(new AudioCountDownDialog.CountDownListener() {
                    @Override
                    public void countDown(int minute) {
                        if (minute > 0) {
                            // Worked example: 30 minutes gives 30 × 60 × 1000 = 1,800,000 ms,
                            // which refreshCountDown later shows counting down from 30:00.
                            long countDown = minute * 60 * 1000;
                            KrAudioPlayer.setAudioCountDown(countDown);
                            SensorTracker.trackClick("click_audio_timing", String.format("%s分钟", minute));
                        } else if (minute == 0) {
                            KrAudioPlayer.setAudioCountDown(0);
                            SensorTracker.trackClick("click_audio_timing", ResourceUtils.getString(R.string.audio_play_count_down_close));
                        } else {
                            KrAudioPlayer.setAudioCountDown(-1);
                            SensorTracker.trackClick("click_audio_timing", ResourceUtils.getString(R.string.audio_play_count_down_over2));
                        }
                    }
                });
                countDownDialog.show(getSupportFragmentManager());
                break;
            // Applies the chosen speed to the player first, then updates the label using the same
            // rule as initData2.
            case R.id.play_speed:
                AudioSpeedDialog speedDialog = AudioSpeedDialog.instance();
                speedDialog.setSpeedListener(new AudioSpeedDialog.SpeedListener() {
                    @Override
                    public void speed(float speed) {
                        KrAudioPlayer.setAudioPlaySpeed(speed);
                        // For speed 1 the tracked label uses the normal-speed text. Otherwise it
                        // embeds the raw float, for example 1.5 gives "1.5倍速".
                        if (speed == 1) {
                            mTvPlaySpeed.setText(ResourceUtils.getString(R.string.audio_play_count_speed));
                        } else {
                            String speedStr = ValidateUtil.subZeroAndDot(String.valueOf(speed));
                            mTvPlaySpeed.setText(String.format("%sx", speedStr));
                        }
                        SensorTracker.trackClick("click_audio_speed",
                                String.format("%s倍速", speed == 1 ? "正常" : speed));
                    }
                });
                speedDialog.show(getSupportFragmentManager());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The back key is consumed here and routed through the same finish path as the toolbar back
     * button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                updatePopActivation();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updatePopActivation() {
        finish();
    }

    /**
     * Runs after super.finish() so MainActivity opens behind the closing page only when
     * handleIntent set start_main.
     */
    @Override
    public void finish() {
        super.finish();
        final Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("start_main", false)) {
            MainActivity.start(this);
        }
    }

    /**
     * Activated means downloaded. Clickability is turned off in that state so a finished download
     * cannot be started again. The check guards against a call before the view is bound.
     */
    private void setDownloadState(boolean state) {
        if (mDownloadView == null) return;
        mDownloadView.setActivated(state);
        mDownloadView.setClickable(!state);
    }

    /**
     * Main-thread delivery lets the presenter's comment-count result go straight into the views
     * through updateAudioCommentCount.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        if (message.MessageEventCode == MessageEventCode.COMMENT_NEED_REFRESH) {
            //修改评论数
            mAudioPresenter.refreshCommentCount();
        }
    }

    /**
     * Handles three cases before the shared view update. A null detail falls back to the player's
     * current audio and resets the page, then returns. A FROM_OTHER first load builds and opens a
     * one-item play list. A STATE_* code is forwarded as an EventBus message. In the last two
     * cases, and whenever modeLoadType matches neither, the page is then filled from rawAudio.
     */
    @Override
    public void updateAudioDetail(RawAudio rawAudio, int modeLoadType) {
        // With no details, title and cover come from KrAudioPlayer when it has a current audio.
        // Column, menu, comments, collect and share are cleared so no stale data stays from an
        // earlier item.
        if (null == rawAudio) {
            mCoverView.setImageResource(R.drawable.pic_audio_default);
            loadBlurBackground("");
            Audio currentAudio = KrAudioPlayer.getCurrentAudio();
            if (null != currentAudio) {
                mAudioTitleView.setText(currentAudio.getTitle());
                // 加载cover
                String cover = currentAudio.getCover();
                // Posting to the view defers the load until after layout, so getHeight() returns
                // the measured height used for the rounded crop.
                mCoverView.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.instance().disCropRoundForAudioCover(KrApplication.getBaseApplication(), cover, mCoverView, mCoverView.getHeight());
                    }
                });
                loadCover(cover);
            }
            mColumnNameView.setVisibility(View.INVISIBLE);
            mColumnNameView.setText("");
            mColumnNameView.setTag(null);
            mMenuView.setVisibility(View.GONE);
            mMenuView.setTag(null);
            mCommentIconView.setActivated(false);
            mCommentCountView.setText("");
            mCollectView.setActivated(false);
            mShareView.setTag(null);
            return;
        } else if (modeLoadType == FROM_OTHER && !mAudioListLoaded) {
            long audioId = mAudioPresenter.getAudioId();
            AudioInfo info = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, audioId);
            boolean downloadFinished = info != null && info.getStatus() == 105;
            boolean fileExist = false;
            String filePath = info != null && info.getFilePath() != null ? info.getFilePath() : "";
            File file = new File(filePath);
            fileExist = file.exists();

            // The play-list entry is marked as downloaded only when the record has status 105 and
            // the file exists, the same test used for the download button.
            Audio audio = new Audio();
            audio.setId(audioId);
            audio.setTitle(rawAudio.getTitle());
            audio.setCover(rawAudio.getCover());
            audio.setArticleId(rawAudio.getArticleId());
            audio.setArticleTitle(rawAudio.getArticleTitle());
            audio.setDuration((int) rawAudio.getDuration());
            audio.setDownload(downloadFinished && fileExist);
            audio.setTime(rawAudio.getTime());
            audio.setFileSize(rawAudio.getFileSize());

            // The raw URL depends on the network. On Wi‑Fi, url128 is used when present and url
            // otherwise. On other networks, url64 is used when present and url otherwise.
            String audioUrl = "";
            if (NetworkUtils.isWifi()) {
                if (TextUtils.isEmpty(rawAudio.getUrl128())) {
                    audioUrl = rawAudio.getUrl();
                } else {
                    audioUrl = rawAudio.getUrl128();
                }
            } else {
                if (TextUtils.isEmpty(rawAudio.getUrl64())) {
                    audioUrl = rawAudio.getUrl();
                } else {
                    audioUrl = rawAudio.getUrl64();
                }
            }
            if (TextUtils.isEmpty(audioUrl)) {
            }
            audio.setRawUrl(audioUrl);
            // A finished local file is played from its path, while rawUrl still keeps the network
            // address chosen above.
            if (downloadFinished && fileExist) {
                audio.setUrl(filePath);
                Logger.e("File path: " + filePath);
            } else {
                audio.setUrl(audioUrl);
            }

            audio.setColumnName(rawAudio.getColumnName());

            List<Audio> playList = new ArrayList<>();
            playList.add(audio);
            // The audio type is set before the list opens, so the player sees it when it starts
            // the list.
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            // With mAutoPlay true, the single item starts playing as soon as the list opens.
            KrAudioPlayer.openAudioList(playList, mAutoPlay);
            Columns columns = rawAudio.getColumns();
            int columnId = 0;
            if (columns != null) {
                columnId = columns.id;
            }
            // The background job is started only when the item belongs to a column; a missing
            // Columns object or an id of 0 skips it.
            if (columnId != 0) {
                InitJobService.startPlayAudio(audioId, String.valueOf(columnId));
            }
            mAudioListLoaded = true;
        } else if (modeLoadType == STATE_PREPARING || modeLoadType == STATE_PLAYING || modeLoadType == STATE_PAUSED || modeLoadType == STATE_STOPPED) {
            MessageEvent messageEvent = new MessageEvent<>();
            int state = 0;
            switch (modeLoadType) {
                case STATE_PREPARING:
                    state = MessageEventCode.PLAY_LOADED_AUDIO_MIAN_LIST;
                    break;
                case STATE_PLAYING:
                    state = MessageEventCode.PLAY_LOADED_AUDIO_COLUMN;
                    messageEvent.values = mAudioPresenter.getAudioId();
                    break;
                case STATE_PAUSED:
                    state = MessageEventCode.PLAY_LOADED_AUDIO_ALL_LATEST;
                    break;
                case STATE_STOPPED:
                    state = MessageEventCode.PLAY_LOADED_AUDIO_SUBSCRIBE;
                    break;
            }
            messageEvent.MessageEventCode = state;
            EventBus.getDefault().post(messageEvent);
        }
        // Shared update for all non-null details, including the FROM_OTHER and STATE_* cases
        // handled above.
        mAudioTitleView.setText(rawAudio.getTitle());
        String pubDate = rawAudio.getTime();
        String columnName = rawAudio.getColumnName();
        // The column name is shown only for actual audio with a non-empty column name. Otherwise
        // the view stays invisible, so the layout keeps its space.
        if (rawAudio.isAudio() && !TextUtils.isEmpty(columnName)) {
            mColumnNameView.setVisibility(View.VISIBLE);
        } else {
            mColumnNameView.setVisibility(View.INVISIBLE);
        }
        // The right arrow is drawn only when both a column name and a publish time exist.
        // setBounds is needed because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        if (TextUtils.isEmpty(columnName) || TextUtils.isEmpty(pubDate)) {
            mColumnNameView.setText(columnName);
            mColumnNameView.setCompoundDrawables(null, null, null, null);
        } else {
            mColumnNameView.setText(columnName);
            Drawable drawable = ResourceUtils.getDrawable(this, R.drawable.ic_audio_arrow_r);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mColumnNameView.setCompoundDrawables(null, null, drawable, null);
            mColumnNameView.setCompoundDrawablePadding(ResourceUtils.dp(2));
        }
        // The tag lets onClick open the column page; a null Columns value leaves that tap inert.
        Columns columns = rawAudio.getColumns();
        mColumnNameView.setTag(columns);
        final String cover = rawAudio.getCover();
        mCoverView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.instance().disCropRoundForAudioCover(KrApplication.getBaseApplication(), cover, mCoverView, mCoverView.getHeight());
            }
        });
        loadBlurBackground(cover);
        loadCover(cover);

        // An empty count string deactivates the comment icon and shows no number.
        String commentCount = rawAudio.getCommentCount();
        mCommentIconView.setActivated(!TextUtils.isEmpty(commentCount));
        mCommentCountView.setTypeface(FontManager.INSTANCE.getEnTypeface());
        mCommentCountView.setText(commentCount);

        // Only an item with a related article (article id > 0) shows the article menu and keeps
        // the detail as its tag for onClick.
        if (rawAudio.getArticleId() > 0) {
            mMenuView.setVisibility(View.VISIBLE);
            mMenuView.setTag(rawAudio);
        } else {
            mMenuView.setVisibility(View.GONE);
            mMenuView.setTag(null);
        }
        // doShareForKK needs this tag; it returns early when the tag is missing.
        mShareView.setTag(rawAudio);
    }

    /**
     * Called after a comment refresh. Any count above 0 activates the icon, and the number is
     * shown in ContentHelper.convertCount's format.
     */
    @Override
    public void updateAudioCommentCount(long commentCount) {
        mCommentIconView.setActivated(commentCount > 0);
        mCommentCountView.setTypeface(FontManager.INSTANCE.getEnTypeface());
        mCommentCountView.setText(ContentHelper.convertCount(commentCount));
    }

    @Override
    public void refreshLoading(boolean isShow) {
    }

    @Override
    public void isCommentShield(int isShield) {
    }

    private void loadCover(String cover) {
        if (isFinishing()) return;
    }

    private void configureSwipeBackLayout() {
    }

    /**
     * Same handling as the comment count in updateAudioDetail: an empty string deactivates the
     * icon.
     */
    @Override
    public void updateCommentCount(String commentCount) {
        mCommentIconView.setActivated(!TextUtils.isEmpty(commentCount));
        mCommentCountView.setTypeface(FontManager.INSTANCE.getEnTypeface());
        mCommentCountView.setText(commentCount);
    }

    //转发到红包页
    @Override
    public void doShareForKK(String url) {
        // The progress dialog is closed before any check, so it goes away even when sharing is
        // abandoned.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (TextUtils.isEmpty(url)) return;
        // Sharing needs the RawAudio stored on the share view by updateAudioDetail; after a reset
        // the tag is null and nothing is shared.
        if (this.mShareView != null) {
            Object tag = this.mShareView.getTag();
            if (null == tag || !(tag instanceof RawAudio)) {
                return;
            }
            RawAudio rawAudio = (RawAudio) tag;
            String title = ShareConstants.getRedPackText(this, rawAudio.getArticleTitle());
            String des = ShareConstants.getRedPackDes(this);
            String cover = rawAudio.getArticleCover();
            // The share id is the intent's audio id, which becomes "-1" when the extra is missing.
            ShareEntity shareEntity = new ShareEntity.ShareBuilder().imgUrl(cover).title(title).id(String.valueOf
                    (getIntent().getLongExtra(EXTRA_AUDIO_ID, -1))).from(131)
                    .description(des).url(url).build();
            ShareHandlerActivity.start(this, shareEntity);
        }
    }

    @Override
    public void updateCollectStatus(int type) {
        // do nothing;
    }

    /**
     * Handles a change of the playing item that the player reports. While a FROM_OTHER page has
     * not yet opened its own list, it waits, because the player's item is not this page's audio
     * yet.
     */
    public void updateAudioInfo(Audio audio) {
        if (null == mAudioPresenter) {
            return;
        }
        if (mAudioPresenter.getFrom() == FROM_OTHER && !mAudioListLoaded) {
            return;
        }
        long audioId = audio.getId();
        // The reset runs only when updateAudioMeta returns true for the new id. The page is then
        // cleared, the download button is recomputed for the presenter's id and the presenter
        // restarts to load the new details.
        if (mAudioPresenter.updateAudioMeta(audioId, String.valueOf(audioId))) {
            mAudioTitleView.setText(audio.getTitle());
            mColumnNameView.setVisibility(View.INVISIBLE);
            mColumnNameView.setText("");
            mColumnNameView.setTag(null);
            mMenuView.setVisibility(View.GONE);
            mMenuView.setTag(null);
            mCommentIconView.setActivated(false);
            mCommentCountView.setText("");
            mCollectView.setActivated(false);
            mShareView.setTag(null);

            AudioInfo info = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, mAudioPresenter.getAudioId());
            boolean hasFinished = info != null && info.getStatus() == 105;
            String filePath = info != null && info.getFilePath() != null ? info.getFilePath() : "";
            File file = new File(filePath);
            boolean exists = file.exists();
            setDownloadState(hasFinished && exists);
            mAudioPresenter.start();
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        if (null != mPlayerView) mPlayerView.updatePlayPauseButton();
    }

    @Override
    public void refreshNavigation() {
        if (null != mPlayerView) mPlayerView.updateNavigation();
    }

    @Override
    public void refreshProgress() {
        if (null != mPlayerView) mPlayerView.updateProgress();
    }

    /**
     * The audio-list dialog is told to refresh before this page switches to the new item.
     */
    @Override
    public void refreshAudioInfo(Audio audio) {
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UPDATE_DIALOG_AUDIO_LIST));
        updateAudioInfo(audio);
    }

    @Override
    public void refreshControllerButton() {
        if (null != mPlayerView) mPlayerView.updateControllerButton();
    }

    /**
     * Formats the remaining time as minutes:seconds. For example, 125,000 ms gives m = 2 and a
     * remainder of 5,000, shown as 02:05. A value of -1 shows the over label. Zero or any other
     * value shows the default label.
     */
    @Override
    public void refreshCountDown(long coutnDown) {
        if (coutnDown > 0) {
            long m = coutnDown / (60 * 1000);
            long s = coutnDown % (60 * 1000);
            mTvCountDown.setText(String.format(Locale.CHINA, "%02d:%02d", m, s / 1000));
        } else if (coutnDown == -1) {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down_over));
        } else {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down));
        }
    }

    /**
     * Restarts the read-time measurement each time the page returns to the foreground; onPause
     * closes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        SensorTracker.trackTimeBeginMediaRead();
    }

    /**
     * Ends the read-time measurement for the presenter's entity id each time the page leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        SensorTracker.trackTimeEndMediaRead(mAudioPresenter.getEntityId(), "audio");
    }

    /**
     * Undoes the optimistic change by setting the icon to the opposite of the status that was
     * requested.
     */
    @Override
    public void onCollectError(String id, int type, int status) {
        //收藏失败
        boolean isCollect = !ResourceUtils.hasBoolean(status);
        mCollectView.setActivated(isCollect);
    }

    /**
     * Moves the local count by one according to the new status. The number is hidden once the
     * count drops to 0 or below.
     */
    @Override
    public void onCollectSuccess(String id, int type, int status) {
        if (ResourceUtils.hasBoolean(status)) {
            mCollectCount += 1;
        } else {
            mCollectCount -= 1;
        }
        collectCount.setVisibility(mCollectCount > 0 ? View.VISIBLE : View.GONE);
        collectCount.setText(CommonUtils.transformCollectNum(mCollectCount));
    }

    /**
     * Server state replaces the local count and the collect icon state, so later onCollectSuccess
     * changes start from this value.
     */
    @Override
    public void onSyncCallback(StateSyncInfo stateSyncInfo) {
        if (stateSyncInfo == null) return;
        mCollectCount = stateSyncInfo.getStatCollect();
        mCollectView.setActivated(stateSyncInfo.isHasCollect());
        collectCount.setVisibility(stateSyncInfo.getStatCollect() > 0 ? View.VISIBLE : View.GONE);
        collectCount.setText(CommonUtils.transformCollectNum(stateSyncInfo.getStatCollect()));
    }

    /**
     * Draws a blurred copy of the cover into ivBg, with the default picture for an empty URL. On
     * top, ivMultilayerBg gets a layered drawable: a colour layer over the whole view and a
     * gradient layer inset from the top. Any failure is logged and leaves the background as it
     * was.
     */
    private void loadBlurBackground(String imgUrl) {
        Drawable[] drawables = new Drawable[3];
        try {
            ImageLoader.instance().disImageBlurRound2Dp(this, imgUrl, R.drawable.pic_audio_default,
                    new jp.wasabeef.glide.transformations.BlurTransformation(25), ivBg);
            Drawable bgColor = ResourceUtils.getDrawable(this, R.color.C_70FFFFFF_80262626);
            drawables[0] = bgColor;
            Drawable grad = ResourceUtils.getDrawable(this, R.drawable.gradient_00ffffff_ffffffff);
            drawables[1] = grad;
            // The top inset leaves the gradient covering the bottom 300 dp of the root view. For
            // example, a 2,000 px root at density 3 gives an inset of 2,000 − 900 = 1,100 px. This
            // uses the root's current height, so it depends on the root already having been laid
            // out.
            int topH = mRootView.getHeight() - ResourceUtils.dp(300);
            LayerDrawable drawable = new LayerDrawable(drawables);
            drawable.setLayerInset(0, 0, 0, 0, 0);
            drawable.setLayerInset(1, 0, topH, 0, 0);
            ivMultilayerBg.setBackground(drawable);
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
