/*
 * Shows the detail screen for one audio item and connects it to the shared AudioPlayer. On
 * creation and on each new intent, handleIntent reads the audio id, sets the download button from
 * the local database, and builds a detail presenter and a favorite presenter. The detail results
 * arrive in updateAudioDetail, which for the subscribe origin opens the item as a one-item
 * playlist and otherwise posts an EventBus message, then fills the title, column, cover, comments
 * and favorite state. Player callbacks keep the embedded player view and the shown metadata in
 * step with the playing track. Two broadcast receivers, registered in initView and removed in
 * onDestroy, turn service errors and download status changes into toasts and button state.
 */
package com.ixratia.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.data.db.DatabaseManager;
import com.ixratia.core.stat.dot.DotManager;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.favorite.FavoriteView;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.comment.CommentFragment;
import com.ixratia.app.module.common.CollectView;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.common.CollectPresenter;
import com.ixratia.app.module.common.share.RedPackHelper;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract;
import com.ixratia.app.module.userBusiness.manager.UserBusinessManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.KRAudioPlayerView;
import com.ixratia.app.service.InitService;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.dialog.AudioCountDownDialog;
import com.ixratia.app.ui.dialog.AudioSpeedDialog;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.report.ReportDialogFragment;
import com.ixratia.app.ui.report.ReportPresenter;
import com.ixratia.app.ui.report.ReportSelectListener;
import com.ixratia.app.utils.ActivityStackUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeAudioDetailActivity extends SwipeBackActivity implements CollectView,
    AudioDetailContract.DetailView, AudioDetailView, ReportSelectListener, StatusBarUtils.ImmersiveCallback {

    /**
     * Intent extra key for the origin code. start writes it, and handleIntent reads it with 1
     * (FROM_HOME) as the default.
     */
    public static final String EXTRA_FROM = "extra_from";

    public static final int FROM_HOME = 1;

    public static final int FROM_COLUMN = 2;

    public static final int FROM_SEARCH = 3;

    /**
     * Also compared against the kind argument of updateAudioDetail, where it selects the branch
     * that opens the audio in the player. updateAudioInfo compares it against presenter.getFrom().
     */
    public static final int FROM_SUBSCRIBE = 4;

    public static final int FROM_NOTIFICATION = 5;

    public static final String EXTRA_AUDIO_ID = "extra_audio_id";

    public static final String EXTRA_NOTIFICATION = "extra_notification";

    /**
     * KIND_PLAY through KIND_SHARE (100 to 103) are the kind values that updateAudioDetail turns
     * into EventBus message codes; any other kind posts nothing.
     */
    public static final int KIND_PLAY = 100;

    public static final int KIND_COLLECT = 101;

    public static final int KIND_COMMENT = 102;

    public static final int KIND_SHARE = 103;

    @BindView(R.id.root)
    View mRootView;

    @BindView(R.id.audio_container)
    View container;

    @BindView(R.id.audio_group)
    View containerGroup;

    @BindView(R.id.title)
    TextView mAudioTitleView;

    @BindView(R.id.column_name)
    TextView mColumnNameView;

    @BindView(R.id.c_menu)
    TextView mMenuView;

    @BindView(R.id.cover)
    ImageView mCoverView;

    @BindView(R.id.comment_icon)
    View mCommentIconView;

    @BindView(R.id.comment_count)
    TextView mCommentCountView;

    @BindView(R.id.collect)
    View mCollectView;

    @BindView(R.id.img_report)
    ImageView img_report;

    private KRProgressDialog progressDialog;

    @BindView(R.id.share)
    View mShareView;

    @BindView(R.id.download)
    View mDownloadView;

    @BindView(R.id.countDown)
    TextView mTvCountDown;

    @BindView(R.id.play_speed)
    TextView mTvPlaySpeed;

    @BindView(R.id.player_view)
    KRAudioPlayerView mPlayerView;

    private CollectPresenter collectPresenter;

    private AudioDetailPresenter presenter;

    private ReportPresenter reportPresenter;

    /**
     * Result of enabling immersive mode in onCreate, reported back to StatusBarUtils through
     * isImmersive.
     */
    private boolean immersive;

    /**
     * Passed as the auto-play flag of AudioPlayer.openAudioList; no code in this class reassigns
     * it.
     */
    private boolean autoPlay = true;

    /**
     * Becomes true once the current intent's subscribe-origin audio has been opened as a one-item
     * playlist (a new intent sets it back to false). It keeps later updateAudioDetail calls from
     * reopening it, and it makes updateAudioInfo ignore player callbacks until then.
     */
    private boolean audioOpened;

    @Override
    protected void setupActionBar(ActionBar actionBar) {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.app.error");
        // The error receiver is registered on the context rather than through
        // LocalBroadcastManager, so onDestroy must unregister it the same way.
        registerReceiver(errorReceiver, intentFilter);
        // Makes this activity a player callback so the refresh methods below are called; onDestroy
        // removes it.
        AudioPlayer.addKRAudioCallback(this, this);
        IntentFilter downloadIntentFilter = new IntentFilter();
        downloadIntentFilter.addAction("com.ixratia.app:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downloadIntentFilter);
        Intent intent = getIntent();
        // Runs before audioId is read below, so the presenters already exist when tracking starts.
        handleIntent(intent);
        long audioId = intent.getLongExtra(EXTRA_AUDIO_ID, -1);
        // A countdown of 0 shows the default timer label, and -1 shows the "over" label; a
        // positive value leaves the text as it is until refreshCountDown updates it.
        long audioCountDown = AudioPlayer.getAudioCountDown();
        if (audioCountDown == 0) {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down));
        } else if (audioCountDown == -1) {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down_over));
        }
        float audioPlaySpeed = AudioPlayer.getAudioPlaySpeed();
        String s = CollectionUtils.subZeroAndDot(String.valueOf(audioPlaySpeed));
        // A speed of exactly 1 shows the normal-speed label. Any other value goes through
        // CollectionUtils.subZeroAndDot and gets an "x" suffix.
        mTvPlaySpeed.setText(audioPlaySpeed == 1 ? ResourceUtils.getString(R.string.audio_play_count_speed) : String.format("%sx", s));
        // Starts read timing; onResume starts it again and onPause ends it with the entity id.
        SensorTracker.trackTimeBeginMediaRead();
        adjustCoverSize();
        // A caller may omit the sensor info extra, so a fresh instance is used instead. It is then
        // tagged with the audio id, which is -1 if the id extra is missing.
        SensorInfo mSensorInfo = (SensorInfo) intent.getSerializableExtra("SENSOR_INFO");
        if (mSensorInfo == null) {
            mSensorInfo = SensorInfo.instance();
        }
        mSensorInfo.contentId(String.valueOf(audioId)).contentType("audio");
        SensorTracker.trackMediaRead(mSensorInfo);
    }

    private void adjustCoverSize() {
        final int minOffset = ResourceUtils.dp(50);
        // Posted so the heights are read after layout. offset = group height − container height −
        // 50dp. For example, with a group of 1200px, a container of 1100px and 150px for 50dp,
        // offset is −50, so a 600px cover becomes 550×550. A zero or positive offset leaves the
        // cover as it is.
        containerGroup.post(() -> {
            int offset = containerGroup.getHeight() - container.getHeight() - minOffset;
            if (offset < 0) {
                ViewGroup.LayoutParams layoutParams = mCoverView.getLayoutParams();
                layoutParams.height = mCoverView.getHeight() + offset;
                // Width follows height so the cover stays square.
                layoutParams.width = layoutParams.height;
                mCoverView.setLayoutParams(layoutParams);
            }
        });
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Marks the intent so that finish() opens MainActivity when the stack has no main screen
        // to return to.
        if (ActivityStackUtils.shouldStartMain()) {
            intent.putExtra("start_main", true);
        }
        long audioId = intent.getLongExtra(EXTRA_AUDIO_ID, -1);
        // -1 means no id was given, and the download check is skipped.
        if (audioId != -1) {
            AudioInfo audioInfo = DatabaseManager.INSTANCE.getQueryById(AudioInfo.class, audioId);
            // The button is activated only when the stored record has status 105 and its file
            // exists on disk; a missing record gives false.
            boolean download = audioInfo != null && audioInfo.getStatus() == 105;
            String filePath = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
            File file = new File(filePath);
            setDownloadActivated(download && file.exists());
        }
        int from = intent.getIntExtra(EXTRA_FROM, 1);
        // A new presenter is created for every intent, so later calls to presenter.getAudioId()
        // and getEntityId() refer to the most recent intent.
        presenter = new AudioDetailPresenter(audioId, String.valueOf(audioId), from);
        presenter.attachView(this);
        // start() is called after attachView, so any view callback it makes reaches this activity.
        presenter.start();
        // favorite
        collectPresenter = new CollectPresenter(String.valueOf(audioId), 500000);
        collectPresenter.attachView(this);
    }

    BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixratia.app.error".equals(intent.getAction())) {
                // Shows the error text carried by the broadcast as a toast.
                ToastUtils.showMessage(intent.getStringExtra("audio_service_error_extra"));
            }
        }
    };

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixratia.app:action_download_broad_cast".equals(intent.getAction())) {
                String downloadInfoJson = intent.getStringExtra("extra_download_info");
                // The JSON extra is parsed into the download library's info type. An unparsable or
                // missing extra yields null and is ignored.
                com.aspsine.multithreaddownload.f downloadInfo = JsonUtils.parseJson(downloadInfoJson,
                    com.aspsine.multithreaddownload.f.class);
                if (downloadInfo == null) return;
                // Status 105 is the only case that changes the screen: it activates the download
                // button. 106, 107 and 108 only show a toast, and other statuses are ignored.
                switch (downloadInfo.getStatus()) {
                    case 107:
                        ToastUtils.showMessage(getString(R.string.download_toast_cancel));
                        break;
                    case 108:
                        ToastUtils.showMessage(getString(R.string.download_toast_fail));
                        break;
                    case 106:
                        ToastUtils.showMessage(R.string.download_toast_pause);
                        break;
                    case 105:
                        setDownloadActivated(true);
                        ToastUtils.showMessage(R.string.download_toast_complete);
                        break;
                }
            }
        }
    };

    @Override
    public int provideLayoutId() {
        return R.layout.activity_play_audio;
    }

    @Override
    protected void initData() {}

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersive = StatusBarUtils.enableImmersiveMode(this);
        StatusBarUtils.enableAdjustment(findViewById(R.id.c_toolbar), this, 1);
        StatusBarUtils.setStatusBarMode(this, true);
        // The progress dialog is shown while a "kk" share link is requested and dismissed in
        // doShareForKK.
        progressDialog = new KRProgressDialog(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared so the subscribe-origin audio of the new intent can be opened again by
        // updateAudioDetail.
        audioOpened = false;
        handleIntent(intent);
    }

    public static void start(Context context, int from, String audioId, SensorInfo sensorInfo) {
        try {
            // A non-numeric id is swallowed, and no screen opens.
            long audioIdNumber = Long.parseLong(audioId);
            start(context, from, audioIdNumber, sensorInfo);
        } catch (NumberFormatException e) {
            // do nothing
        }
    }

    public static void start(Context context, int from, long id, SensorInfo sensorInfo) {
        // Replaced with a fresh instance so the extra is never null. initView also handles a null
        // extra.
        if (sensorInfo == null) {
            sensorInfo = SensorInfo.instance();
        }
        Intent intent = new Intent(context, SubscribeAudioDetailActivity.class);
        intent.putExtra(EXTRA_AUDIO_ID, id);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Undoes, in the same pairs, the registrations made in initView and handleIntent.
        AudioPlayer.removeKRAudioCallback(this);
        if (errorReceiver != null) {
            unregisterReceiver(errorReceiver);
            // Nulled after unregistering so it is unregistered only once.
            errorReceiver = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        if (presenter != null) {
            presenter.detachView();
        }
        collectPresenter.detachView();
        // reportPresenter exists only after a report has been chosen in onSelected.
        if (reportPresenter != null) {
            reportPresenter.detachView();
        }
        super.onDestroy();
    }

    private void onAudioCoverUrl(final String url) {
        if (isFinishing()) {
            return;
        }
    }

    public void showDownloadTipsDialog() {
        KrDialog dialog = new KrDialog.Builder().content(getString(R.string.download_dialog_net_state))
            .positiveText(getString(R.string.download_dialog_action_download))
            .build();
        // The listener receives the dialog and the pressed button; see onDownloadDialogResult.
        dialog.setListener((di, i) -> onDownloadDialogResult(di, i));
        dialog.showDialog(getSupportFragmentManager());
    }

    @SensorsDataInstrumented
    private void onDownloadDialogResult(DialogInterface dialog, int which) {
        // Only the positive button starts the download, calling downloadAudio again with false
        // where the click handler passed true. Every button press is tracked.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AudioPlayer.downloadAudio(this, false, null);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @OnClick({R.id.c_back, R.id.c_menu, R.id.column_name, R.id.collect, R.id.play_speed, R.id.share, R.id.play_list, R.id.download, R.id.comment_detail, R.id.img_report, R.id.countDown})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeated click is still tracked but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.c_back:
                closeActivity();
                break;
            case R.id.c_menu: {
                // The tag is the RawAudio set by updateAudioDetail only when its article id is
                // above 0, so the button opens the linked article entity.
                Object tag = view.getTag();
                if (tag instanceof RawAudio) {
                    SensorTracker.trackClick("click_audiodetail_text");
                    RawAudio audioBean = (RawAudio) tag;
                    String type = audioBean.getArticleType();
                    SensorInfo parent = SensorInfo.create("article", "audio", null);
                    ContentHelper.startEntityDetail(this, new CommonData(type, String.valueOf(audioBean.getArticleId())),
                        parent);

                }
                break;
            }
            case R.id.column_name:
                if (mColumnNameView != null) {
                    // The tag is the Columns object stored by updateAudioDetail. A null tag, as
                    // after a reset, makes the click do nothing.
                    Object tag = mColumnNameView.getTag();
                    if (tag instanceof Columns) {
                        AudioHomeActivity.start(this, String.valueOf(((Columns) tag).id),
                            SensorInfo.onlySource("audio"));
                        SensorTracker.trackClick("click_audio_audiocolumn");
                    }
                }
                break;
            case R.id.collect:
                if (view instanceof FavoriteView) {
                    // The view is flipped at once (second argument true) before the request.
                    // updateStatusView or onCollectError flips it back if the request fails.
                    boolean activated = view.isActivated();
                    ((FavoriteView) view).setActivated(!activated, true);
                    if (activated) {
                        collectPresenter.uncollect();
                    } else {
                        collectPresenter.collect();
                    }
                    SensorTracker.trackFavourite("audio", presenter.getEntityId(), !activated);
                }
                // The dot is recorded even when the view is not a FavoriteView.
                DotManager.getInstance().dotDetail("collect", "5", presenter.getEntityId());
                break;
            case R.id.comment_detail:
                SensorTracker.trackClick("click_audiodetail_comment");
                CommentFragment.start(this, presenter.getEntityId(), 500000);
                DotManager.getInstance().dotDetail("comment", "5", presenter.getEntityId());
                break;
            case R.id.img_report:
                ReportDialogFragment.instance(
                    String.valueOf(getIntent().getLongExtra(EXTRA_AUDIO_ID, -1)), 500000).show(this);
                break;
            case R.id.share: {
                Object tag = view.getTag();
                if (tag instanceof RawAudio) {
                    RawAudio audioBean = (RawAudio) tag;
                    // Articles of type "kk" get their share link from the presenter. The progress
                    // dialog stays up until doShareForKK receives the link.
                    if ("kk".equals(audioBean.getArticleType())) {
                        progressDialog.show();
                        presenter.requestKKShareUrl(String.valueOf(audioBean.getArticleId()));
                    } else {
                        ShareInfo shareInfo = audioBean.getShare();
                        String mediaUrl;
                        // Wi-Fi prefers url128 and other networks prefer url64, each falling back
                        // to the plain url when empty. updateAudioDetail uses the same rule for
                        // the play URL.
                        if (NetworkUtils.isWifi()) {
                            mediaUrl = TextUtils.isEmpty(audioBean.getUrl128()) ? audioBean.getUrl() : audioBean
                                .getUrl128();
                        } else {
                            mediaUrl = TextUtils.isEmpty(audioBean.getUrl64()) ? audioBean.getUrl() : audioBean
                                .getUrl64();
                        }
                        long audioId = getIntent().getLongExtra(EXTRA_AUDIO_ID, -1);
                        ShareEntity build = new ShareEntity.Builder().from(13)
                            .id(String.valueOf(audioId))
                            .title(shareInfo.getTitle())
                            .rawTitle(shareInfo.getSTitle())
                            .content(shareInfo.getUrl())
                            .url(shareInfo.getUrl())
                            .imgUrl(shareInfo.getCover())
                            .type("audio")
                            .mediaUrl(mediaUrl)
                            .build();
                        ShareHandlerActivity.start(this, build);
                        SensorTracker.trackMediaShareClick("audio",
                            "contentdetails_bottom",
                            String.valueOf(presenter.getAudioId()));
                    }
                }
                DotManager.getInstance().dotDetail("share", "5", presenter.getEntityId());
                break;
            }
            case R.id.play_list:
                SensorTracker.trackClick("click_audiodetail_playlist");
                KRAudioListDialogFragment.instance().show(getSupportFragmentManager());
                break;
            case R.id.download:
                // Tracking is skipped when the player reports no current audio (-1).
                long audioId = AudioPlayer.getAudioId();
                if (audioId != -1L) {
                    SensorTracker.clickAudioDetailDownload(String.valueOf(audioId));
                }
                // A true result from downloadAudio leads to the confirmation dialog; on false
                // nothing more happens here.
                if (AudioPlayer.downloadAudio(this, true, null)) {
                    showDownloadTipsDialog();
                }
                break;
            case R.id.countDown:
                AudioCountDownDialog audioCountDownDialog = AudioCountDownDialog.instance();
                audioCountDownDialog.setCountDownListener(new AudioCountDownDialog.CountDownListener() {
                    @Override
                    public void countDown(int selectedIndex) {
                        // A positive index is read as minutes. For example, 30 gives 30 × 60 ×
                        // 1000 = 1,800,000 ms. 0 sets the timer to 0, matching the default label
                        // in initView, and any negative index sets -1, the "over" mode.
                        if (selectedIndex > 0) {
                            long timeOut = selectedIndex * 60 * 1000;
                            AudioPlayer.setAudioCountDown(timeOut);
                            SensorTracker.trackClick("click_audio_timing",
                                String.format("%s分钟", selectedIndex));
                        } else if (selectedIndex == 0) {
                            AudioPlayer.setAudioCountDown(0);
                            SensorTracker.trackClick("click_audio_timing",
                                ResourceUtils.getString(R.string.audio_play_count_down_close));
                        } else {
                            AudioPlayer.setAudioCountDown(-1);
                            SensorTracker.trackClick("click_audio_timing",
                                ResourceUtils.getString(R.string.audio_play_count_down_over2));
                        }
                    }
                });
                audioCountDownDialog.show(getSupportFragmentManager());
                break;
            case R.id.play_speed:
                AudioSpeedDialog audioSpeedDialog = AudioSpeedDialog.instance();
                audioSpeedDialog.setSpeedListener(new AudioSpeedDialog.SpeedListener() {
                    @Override
                    public void speed(float speed) {
                        // The label follows the same rule as in initView: exactly 1 shows the
                        // normal label, and other speeds get an "x" suffix.
                        AudioPlayer.setAudioPlaySpeed(speed);
                        if (speed == 1) {
                            mTvPlaySpeed.setText(ResourceUtils.getString(R.string.audio_play_count_speed));
                        } else {
                            String s = CollectionUtils.subZeroAndDot(String.valueOf(speed));
                            mTvPlaySpeed.setText(String.format("%sx", s));
                        }
                        SensorTracker.trackClick("click_audio_speed",
                            String.format("%s倍速", speed == 1 ? "正常" : speed));
                    }

                });
                audioSpeedDialog.show(getSupportFragmentManager());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes through closeActivity, so the overridden finish() can open the main
                // screen.
                closeActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void finish() {
        // The start_main flag comes from handleIntent. When it is set, leaving this screen opens
        // MainActivity after finishing.
        super.finish();
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("start_main", false)) {
            MainActivity.start(this);
        }
    }

    @Override
    public void updateCollectStatus(int status) {
    }

    @Override
    public void updateStatusView(boolean receiveData, int type, @Nullable Status status) {
        // Only type 1 is handled; other types are ignored.
        if (type == 1) {
            if (receiveData) {
                // On success the button takes the server's status. A null status leaves the state
                // from the click in place.
                if (status == null) {
                    return;
                }
                if (mCollectView != null) {
                    mCollectView.setActivated(status.status);
                }
            } else {
                if (mCollectView != null) {
                    // On failure the button is flipped back, undoing the change made in onClick.
                    boolean collect = mCollectView.isActivated();
                    mCollectView.setActivated(!collect);
                }
            }
        }
    }

    private void setDownloadActivated(boolean activated) {
        if (mDownloadView == null) {
            return;
        }
        // A downloaded item's button becomes unclickable, so it cannot be downloaded again from
        // here.
        mDownloadView.setActivated(activated);
        mDownloadView.setClickable(!activated);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MessageEvent event) {
        // Only comment-refresh events act here; the presenter then reloads the comment count.
        if (event.MessageEventCode == MessageEventCode.COMMENT_NEED_REFRESH) {
            presenter.refreshCommentCount();
        }
    }

    @Override
    public void updateAudioDetail(final RawAudio audioBean, int kind) {
        // With no detail data, the title and cover come from the player's current audio if there
        // is one. Column, menu, comment, favorite and share state are reset.
        if (audioBean == null) {
            mCoverView.setImageResource(R.drawable.pic_audio_default);
            Audio audio = AudioPlayer.getCurrentAudio();
            if (audio != null) {
                mAudioTitleView.setText(audio.getTitle());
                final String cover = audio.getCover();
                // Loading is posted so mCoverView has its measured height, which is used as the
                // crop size.
                mCoverView.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.instance().disCropRoundForAudioCover(KrApplication.getBaseApplication(), cover, mCoverView,
                            mCoverView.getHeight());
                    }
                });
                onAudioCoverUrl(cover);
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
        }

        // Runs once per intent for the subscribe origin. The fetched bean becomes a one-item Audio
        // playlist opened in the player, and audioOpened then stops repeat calls from opening it
        // again.
        if (kind == FROM_SUBSCRIBE && !audioOpened) {
            long audioId = presenter.getAudioId();
            AudioInfo audioInfo = DatabaseManager.INSTANCE.getQueryById(AudioInfo.class, audioId);
            // Uses the same downloaded check as handleIntent: status 105 and an existing file.
            boolean download = audioInfo != null && audioInfo.getStatus() == 105;
            String filePath = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
            File file = new File(filePath);
            download = download && file.exists();
            Audio audio = new Audio();
            audio.setId(audioId);
            audio.setTitle(audioBean.getTitle());
            audio.setCover(audioBean.getCover());
            audio.setArticleId(audioBean.getArticleId());
            audio.setArticleTitle(audioBean.getArticleTitle());
            audio.setDuration((int) (audioBean.getDuration()));
            audio.setDownload(download);
            audio.setTime(audioBean.getTime());
            audio.setFileSize(audioBean.getFileSize());
            String playUrl;
            // Wi-Fi prefers url128 and other networks prefer url64, falling back to url. The
            // result is stored as the raw URL even when a local file is played.
            if (NetworkUtils.isWifi()) {
                playUrl = TextUtils.isEmpty(audioBean.getUrl128()) ? audioBean.getUrl() : audioBean.getUrl128();
            } else {
                playUrl = TextUtils.isEmpty(audioBean.getUrl64()) ? audioBean.getUrl() : audioBean.getUrl64();
            }
            if (TextUtils.isEmpty(playUrl)) {
                // do nothing
            }
            audio.setRawUrl(playUrl);
            // A downloaded item plays from its local file path; otherwise it plays from the chosen
            // network URL.
            if (download) {
                audio.setUrl(filePath);
                com.ixratia.app.widget.Logger.e("File path: " + filePath);
            } else {
                audio.setUrl(playUrl);
            }
            audio.setColumnName(audioBean.getColumnName());
            List<Audio> audioList = new ArrayList<>();
            audioList.add(audio);
            AudioPlayer.openAudioList(audioList, autoPlay);
            Columns columns = audioBean.getColumns();
            long columnId = columns != null ? columns.id : 0;
            // A column id of 0, which is also used when the bean has no columns, skips starting
            // InitService.
            if (columnId != 0) {
                InitService.start("com.ixratia.app.kk.audios", audioId, String.valueOf(columnId));
            }
            audioOpened = true;
        } else if (kind == KIND_PLAY || kind == KIND_COLLECT || kind == KIND_COMMENT || kind == KIND_SHARE) {
            MessageEvent event = new MessageEvent();
            int eventCode = 0;
            switch (kind) {
                case KIND_PLAY:
                    eventCode = MessageEventCode.PLAY_LOADED_AUDIO_MIAN_LIST;
                    break;
                case KIND_COLLECT:
                    eventCode = MessageEventCode.PLAY_LOADED_AUDIO_COLUMN;
                    event.values = presenter.getAudioId();
                    break;
                case KIND_COMMENT:
                    eventCode = MessageEventCode.PLAY_LOADED_AUDIO_ALL_LATEST;
                    break;
                case KIND_SHARE:
                    eventCode = MessageEventCode.PLAY_LOADED_AUDIO_SUBSCRIBE;
                    break;
            }
            event.MessageEventCode = eventCode;
            EventBus.getDefault().post(event);
        }
        mAudioTitleView.setText(audioBean.getTitle());
        String articleTime = audioBean.getTime();
        String columnName = audioBean.getColumnName();
        // The column label is visible only for audio beans that have a column name; otherwise it
        // stays INVISIBLE and keeps its space.
        if (audioBean.isAudio() && !TextUtils.isEmpty(columnName)) {
            mColumnNameView.setVisibility(View.VISIBLE);
        } else {
            mColumnNameView.setVisibility(View.INVISIBLE);
        }
        // The suffixed string is used only when both a column name and a time are present;
        // otherwise the bare name is shown.
        if (TextUtils.isEmpty(columnName) || TextUtils.isEmpty(articleTime)) {
            mColumnNameView.setText(columnName);
        } else {
            mColumnNameView.setText(ResourceUtils.getString(R.string.m_column_name_suffix, columnName));
        }
        Columns columns = audioBean.getColumns();
        // This tag is what the column_name click reads to open the column page.
        mColumnNameView.setTag(columns);
        final String cover = audioBean.getCover();
        mCoverView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.instance().disCropRoundForAudioCover(KrApplication.getBaseApplication(), cover, mCoverView,
                        mCoverView.getHeight());
            }
        });
        onAudioCoverUrl(cover);
        String count = audioBean.getCommentCount();
        // The icon is activated by any non-empty count string.
        mCommentIconView.setActivated(!TextUtils.isEmpty(count));
        mCommentCountView.setTypeface(UserBusinessManager.INSTANCE.getEnTypeface());
        mCommentCountView.setText(count);
        mCollectView.setActivated(audioBean.isFavorite());
        // The menu button and its tag appear only when the audio has an article id above 0.
        if (audioBean.getArticleId() > 0) {
            mMenuView.setVisibility(View.VISIBLE);
            mMenuView.setTag(audioBean);
        } else {
            mMenuView.setVisibility(View.GONE);
            mMenuView.setTag(null);
        }
        // The share click and doShareForKK both read this tag to build the share entity.
        mShareView.setTag(audioBean);
    }

    @Override
    public void updateAudioCommentCount(long count) {
        // Any count above 0 activates the icon, and the number is formatted by
        // ContentHelper.convertCount.
        mCommentIconView.setActivated(count > 0);
        mCommentCountView.setTypeface(UserBusinessManager.INSTANCE.getEnTypeface());
        mCommentCountView.setText(ContentHelper.convertCount(count));
    }

    @Override
    public void updateCommentCount(String count) {
        mCommentIconView.setActivated(!TextUtils.isEmpty(count));
        mCommentCountView.setTypeface(UserBusinessManager.INSTANCE.getEnTypeface());
        mCommentCountView.setText(count);
    }

    @Override
    public void doShareForKK(String url) {
        if (progressDialog != null) {
            // The dialog is dismissed first, so it closes even when the link is empty and nothing
            // is shared.
            progressDialog.dismiss();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mShareView != null) {
            Object tag = mShareView.getTag();
            // 放入的是 RawAudio 对象...
            if (tag instanceof RawAudio) {
                RawAudio audioBean = (RawAudio) tag;
                // The title and description come from RedPackHelper, and the cover is the
                // article's, not the audio's.
                String shareTitle = RedPackHelper.getRedPackText(this, audioBean.getArticleTitle());
                String shareDesc = RedPackHelper.getRedPackDes(this);
                String coverUrl = audioBean.getArticleCover();
                ShareEntity build = new ShareEntity.Builder().imgUrl(coverUrl).title(shareTitle)
                        .id(String.valueOf(getIntent().getLongExtra(EXTRA_AUDIO_ID, -1)))
                        .from(13).description(shareDesc).url(url).build();
                ShareHandlerActivity.start(this, build);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timing started in initView or onResume, using the presenter's entity id.
        SensorTracker.trackTimeEndMediaRead(presenter.getEntityId(), "audio");
    }

    @Override
    public void onCollectError(String errorCode, int code, int status) {
        // The status value decides the restored button state through ResourceUtils.hasBoolean,
        // replacing the optimistic toggle from onClick.
        mCollectView.setActivated(!ResourceUtils.hasBoolean(status));
    }

    @Override
    public void onSelected(String id, int kind, int position) {
        // Created and attached on the first report, then reused; onDestroy detaches it.
        if (reportPresenter == null) {
            reportPresenter = new ReportPresenter();
            reportPresenter.attachView(this);
        }
        reportPresenter.report(id, kind, position);
    }

    public void updateAudioInfo(Audio audio) {
        if (null == presenter) {
            return;
        }

        // Player callbacks are ignored until this intent's subscribe audio has been opened, so a
        // track that was already playing does not replace the screen.
        if (FROM_SUBSCRIBE == presenter.getFrom() && !audioOpened) {
            return;
        }

        long audioId = audio.getId();
        // Only when updateAudioMeta returns true are the views cleared, the download state read
        // again for the new id, and the presenter restarted for the new audio.
        if (presenter.updateAudioMeta(audioId, String.valueOf(audioId))) {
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
            // 更新下载状态的显示...
            long audioId1 = presenter.getAudioId();
            AudioInfo audioInfo = DatabaseManager.INSTANCE.getQueryById(AudioInfo.class, audioId1);
            boolean download = audioInfo != null && audioInfo.getStatus() == 105;
            String filePath = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
            File file = new File(filePath);
            download = download && file.exists();
            setDownloadActivated(download);
            // Restarting lets fresh detail data replace the cleared views.
            presenter.start();
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        if (null != mPlayerView) {
            mPlayerView.updatePlayPauseButton();
        }
    }

    @Override
    public void refreshNavigation() {
        if (null != mPlayerView) {
            mPlayerView.updateNavigation();
        }
    }

    @Override
    public void refreshProgress() {
        if (null != mPlayerView) {
            mPlayerView.updateProgress();
        }
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // The playlist dialog is told to refresh before the screen itself updates.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_DIALOG_AUDIO_LIST));
        updateAudioInfo(audio);
    }

    @Override
    public void refreshLoading(boolean isLoading) {

    }

    @Override
    public void refreshControllerButton() {
        if (null != mPlayerView) {
            mPlayerView.updateControllerButton();
        }
    }

    @Override
    public void refreshCountDown(long countDown) {
        // Milliseconds become mm:ss. For example, 125,000 ms gives 125 s, shown as "02:05". Values
        // under 1000 show "00:00".
        if (countDown > 0) {
            countDown = countDown / 1000;
            long mute = countDown / 60;
            long second = countDown % 60;
            mTvCountDown.setText(String.format(Locale.CHINA, "%02d:%02d", mute, second));
        } else if (countDown == -1) {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down_over));
        } else {
            mTvCountDown.setText(ResourceUtils.getString(R.string.audio_play_count_down));
        }
    }
}
