/*
 * Plays one video on a detail screen with an ExoPlayer that is created and released along with the
 * activity lifecycle, while VideoDetailFragment fills the container and the URL arrives through
 * initSource. Playback state (position, window, play-when-ready and whether it ended) is copied
 * out of the player on release, on pause and on network switches, and play() restores it by
 * seeking before starting. play() starts by itself only on Wi-Fi or when the user forces it;
 * otherwise it shows a tip or a loading view. A connectivity receiver classifies the network as
 * none, Wi-Fi or mobile and calls play() or shows the tip when the type changes. Back,
 * orientation, share and end callbacks from the video view are routed through this activity to the
 * window, toolbar or fragment.
 */
package com.ixratia.app.player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.module.tabHome.video.VideoDetailFragment;
import com.ixratia.app.player.controller.PlayerController;
import com.ixratia.app.player.ui.KRVideoControlsView;
import com.ixratia.app.player.ui.KRVideoView;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.VersionUtils;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class VideoDetailActivity2 extends SwipeBackActivity implements View.OnClickListener, VideoDetailFragment.PlaybackListener,
        VideoDetailFragment.ShareListener, KRVideoControlsView.ControlsListener, KRVideoView.VideoViewListener, ExoPlayer.EventListener {

    private static final String TAG = "VideoDetailActivity";

    private static final String KEY_URL = "key_url";
    private static final String KEY_IS_END = "key_is_end";

    /**
     * Network states set by the receiver; NETWORK_UNKNOWN is only the starting value before any
     * broadcast arrives.
     */
    private static final int NETWORK_UNKNOWN = -1;
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    private Toolbar toolbar;

    private String url = "";
    /**
     * Once true, play() shows the end view instead of playing; it is kept across player release
     * and saved instance state, and only onReplay clears it.
     */
    private boolean playbackEnded;
    /**
     * Position and duration captured by handleBack and returned to the fragment through
     * getPlayTimeState.
     */
    private long savedPosition;
    private long savedDuration;
    private PlayerController playerController;

    private KRVideoView videoView;

    private SimpleExoPlayer player;
    /**
     * Where playback resumes after the player is recreated or re-prepared; onReplay resets it to
     * the start.
     */
    private int resumeWindow;
    private long resumePosition;
    private boolean isReady = false;
    /**
     * Play-when-ready flag captured at release; play() honours it only when a URL was already
     * known at player creation.
     */
    private boolean playWhenReady;

    private boolean isDirty;
    /**
     * Type seen at the previous broadcast, compared with networkType to detect transitions between
     * Wi-Fi, mobile and none.
     */
    private int previousNetworkType = NETWORK_UNKNOWN;
    private int networkType = NETWORK_UNKNOWN;
    private boolean hasSource;
    private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();

    public static void start(Context context, String _id, SensorInfo sensorInfo) {
        start(context, _id, false, sensorInfo);
    }

    /**
     * Extras go into a nested bundle under "fbundle", which initViews passes unchanged to
     * VideoDetailFragment as its arguments.
     */
    public static void start(Context context, String _id, boolean startMain, SensorInfo sensorInfo) {
        Bundle bs = new Bundle();
        bs.putString("_ID", _id);
        bs.putBoolean("start_main", startMain);
        bs.putSerializable("forSensor", sensorInfo);
        Intent intent = new Intent(context, VideoDetailActivity2.class);
        intent.putExtra("fbundle", bs);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.c_toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        ImageView backImg = (ImageView) toolbar.findViewById(R.id.c_back);
        backImg.setImageResource(R.drawable.ic_nav_back_dark);
        backImg.setOnClickListener(this);

        StatusBarUtils.setStatusBarMode(this, false);
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);

        videoView = (KRVideoView) findViewById(R.id.video_view);
        videoView.setOrientationListener(this);
        videoView.setActionDispatcher(this);
        // Touches on the toolbar are forwarded to the video view so gestures over the toolbar
        // still reach the player; the toolbar consumes the event when the video view does.
        toolbar.setOnTouchListener((v, event) -> videoView.dispatchTouchEvent(event));

        if (savedInstanceState != null) {
            // After recreation the URL and end flag come back here, so the next initPlayer finds a
            // source without waiting for initSource.
            url = savedInstanceState.getString(KEY_URL);
            playbackEnded = savedInstanceState.getBoolean(KEY_IS_END);
        }

        Bundle bundle = getIntent().getBundleExtra("fbundle");
        // The tag is the fragment class's simple name, the same tag onEnd looks up.
        Fragment fragment = Fragment.instantiate(this, VideoDetailFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName()).commit();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When VersionUtils.isN() is true the player lives from onStart to onStop; otherwise it
        // lives from onResume to onPause.
        if (VersionUtils.isN()) {
            initPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In the isN case the null check only creates a player here when onStart did not leave
        // one.
        if ((!VersionUtils.isN() || player == null)) {
            initPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.c_back) handleBack();
    }

    @Override
    protected void onPause() {
        if (!VersionUtils.isN()) {
            releasePlayer();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (VersionUtils.isN()) {
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        if (playerController != null) {
            playerController.disable();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_IS_END, playbackEnded);
    }

    private void initPlayer() {
        // A new player every time; the previous one was released and set to null by releasePlayer.
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());
        player.addListener(this);
        videoView.setPlayer(player);
        videoView.hideController();
        videoView.hideSimpleTimeBar();
        // True only when a URL is already known, such as one kept from before a release or
        // restored from saved state; on a first start it is false and loading waits for
        // initSource.
        hasSource = !TextUtils.isEmpty(url);
        loadSource();
    }

    private void loadSource() {
        if (hasSource) initSource(url);
    }

    @Override
    public void initSource(String s) {
        this.url = s;
        play(false);
    }

    public void play(boolean fromUser) {
        // Calls made while no player exists, for example between release and the next init, do
        // nothing.
        if (player == null || videoView == null) return;
        if (playbackEnded) {
            videoView.showEnd();
        } else if (fromUser || NetworkUtils.isWifi()) {
            // Only an idle player is prepared, so a player that already has the source is just
            // seeked and restarted rather than reloaded.
            if (player.getPlaybackState() == ExoPlayer.STATE_IDLE) {
                MediaSource mediaSource = buildMediaSource(Uri.parse(url));
                player.prepare(mediaSource);
            }
            player.seekTo(resumeWindow, resumePosition);
            // Example: on a first start hasSource is false, so playback begins as soon as the
            // source is ready; after a pause, release and resume, hasSource is true and playback
            // resumes only if the player was playing when it was released.
            player.setPlayWhenReady(!hasSource || playWhenReady);
        } else if (NetworkUtils.isAvailable()) {
            // Not on Wi-Fi and not forced by the user: ask before playing
            videoView.showTips();
        } else {
            videoView.updateLoadingView(true);
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Each source gets its own OkHttp client that retries failed connections and uses 25
        // second connect and read timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(25, TimeUnit.SECONDS)
                .connectTimeout(25, TimeUnit.SECONDS);
        return new ExtractorMediaSource(uri, new OkHttpDataSourceFactory(builder.build(), "36kr", null),
                new DefaultExtractorsFactory(), null, null);
    }

    private void releasePlayer() {
        if (player != null) {
            // Captured before release so the next player can seek back to the same spot; an
            // earlier end stays recorded even if this player is not in the ended state.
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            playbackEnded = player.getPlaybackState() == ExoPlayer.STATE_ENDED || playbackEnded;
            player.release();
            player = null;
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onOrientationChange(int orientation) {
        Window window = getWindow();
        // Orientation values 1 and 2 hide the status and navigation bars, hide the toolbar and
        // disable swipe back; 0 restores all three; any other value changes nothing.
        switch (orientation) {
            case 1:
            case 2:
                int flag = View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                window.getDecorView().setSystemUiVisibility(flag);
                toolbar.setVisibility(View.GONE);
                setSwipeBackEnabled(false);
                break;
            case 0:
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                toolbar.setVisibility(View.VISIBLE);
                setSwipeBackEnabled(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as consumed so the default handling does not run; onBackPressed
        // takes the same path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void handleBack() {
        // The video view acts on back first, and the current position and duration are stored
        // afterwards for getPlayTimeState.
        if (videoView != null) videoView.performBackAction();
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            savedDuration = player.getDuration();
        }
    }

    @Override
    public void onBack(boolean isLandScape) {
        // The activity finishes only when the flag is true; a false value leaves it open.
        if (isLandScape) finish();
    }

    @Override
    public void onShare() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The cast requires the container to hold a VideoDetailFragment.
        if (fragment != null) ((VideoDetailFragment) fragment).doShare();
    }

    @Override
    public void onForcePlay() {
        // A forced play skips the Wi-Fi check in play().
        if (player != null) play(true);
    }

    @Override
    public void onToolbarShow(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReplay() {
        if (player != null) {
            SensorTracker.trackClick("click_video_finishreplay");
            // Resets position and the end flag so play() seeks to the start and plays instead of
            // showing the end view again.
            resumePosition = 0;
            resumeWindow = 0;
            playbackEnded = false;
            playWhenReady = true;
            play(false);
        }
    }

    @Override
    public void onEnd() {
        // Looks the fragment up by the tag it was given in initViews.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(VideoDetailFragment.class.getSimpleName());
        if (fragment != null && fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).onEnd();
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Where VersionUtils.isM() is false, Wi-Fi and mobile are checked separately and
                // Wi-Fi wins when both are up; otherwise the active network decides, with any
                // non-Wi-Fi type counted as mobile.
                if (!VersionUtils.isM()) {
                    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetInfo != null && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
                        networkType = NETWORK_WIFI;
                    } else if (mobNetInfo != null && (mobNetInfo.isConnected() || mobNetInfo.isConnectedOrConnecting())) {
                        networkType = NETWORK_MOBILE;
                    } else {
                        networkType = NETWORK_NONE;
                    }
                } else {
                    if (activeNetworkInfo != null && (activeNetworkInfo.isConnected() || activeNetworkInfo.isConnectedOrConnecting())) {
                        if (ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType()) {
                            networkType = NETWORK_WIFI;
                        } else {
                            networkType = NETWORK_MOBILE;
                        }
                    } else {
                        networkType = NETWORK_NONE;
                    }
                }
                handleNetworkChange();
            }
        }
    }

    private void handleNetworkChange() {
        // After playback has ended nothing happens, and previousNetworkType is not updated either.
        if (player != null && player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
            return;
        }
        // Example: Wi-Fi to mobile shows the tip; mobile to Wi-Fi resumes with play(true); from
        // none, Wi-Fi plays and mobile shows the tip. Because previousNetworkType starts as
        // NETWORK_UNKNOWN, the first broadcast matches no action and only records the type.
        if (previousNetworkType == NETWORK_WIFI && networkType == NETWORK_MOBILE) {
            if (videoView != null) {
                videoView.showTips();
            }
        } else if (previousNetworkType == NETWORK_MOBILE && networkType == NETWORK_WIFI) {
            // The position is saved only from a player past the idle state, so play(true) seeks
            // back to where playback was.
            if (player != null && player.getPlaybackState() != ExoPlayer.STATE_IDLE) {
                resumePosition = player.getCurrentPosition();
                resumeWindow = player.getCurrentWindowIndex();
            }
            play(true);
        } else if (previousNetworkType == NETWORK_NONE && networkType != NETWORK_NONE) {
            if (networkType == NETWORK_WIFI) {
                play(true);
            } else if (networkType == NETWORK_MOBILE && videoView != null) {
                videoView.showTips();
            }
        } else if (previousNetworkType != NETWORK_NONE && networkType == NETWORK_NONE) {
        }
        previousNetworkType = networkType;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object o) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // When a prepared player is paused, its position is recorded so a later play() seeks back
        // to it.
        if (!playWhenReady && playbackState != ExoPlayer.STATE_IDLE && player != null) {
            resumePosition = player.getCurrentPosition();
            resumeWindow = player.getCurrentWindowIndex();
        }
    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException playbackError) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public VideoDetailFragment.PlayTimeState getPlayTimeState() {
        // Returns the values captured by the last handleBack; both are 0 until back has been
        // handled once.
        return new VideoDetailFragment.PlayTimeState(savedPosition, savedDuration);
    }
}
