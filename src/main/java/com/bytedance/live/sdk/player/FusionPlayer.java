/*
 * Wraps two playback engines behind one control surface: a TTVideoEngine for on-demand video
 * chosen by id and auth token, and the object in mLivePlayer, which is fed stream URLs grouped by
 * resolution. The mIsVideo flag decides which engine play, pause, state and resolution calls
 * reach, and only setVideo, setLiveUrls and onStatusChange change it. Both engines share one
 * SurfaceView, so each mode switch stops the other engine and detaches its surface holder before
 * the new one attaches. Engine callbacks go to a FusionPlayerListener, a one-second Handler loop
 * pushes progress and detects frozen playback, and an optional EventBus receives play, pause and
 * prepared messages.
 */
package com.bytedance.live.sdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.databinding.TvuPlayerLayoutBinding;
import com.bytedance.live.sdk.log.Logger;
import com.bytedance.live.sdk.player.listener.FusionPlayerListener;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.model.SettingResolutionModel;
import com.bytedance.live.sdk.player.model.SettingSpeedModel;
import com.bytedance.live.sdk.player.net.NetUtil;
import com.bytedance.live.sdk.player.view.CornerViewOutlineProvider;
import com.bytedance.live.sdk.player.view.PlayerView;
import com.bytedance.live.sdk.player.view.RoundTextView;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;
import com.bytedance.live.sdk.util.MDLUtil;
import com.prirovio.ttlicense.Auth;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.StreamInfoListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoBufferListener;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoEngineSimpleCallback;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.ss.videoarch.liveplayer.a.e;
import com.ss.videoarch.liveplayer.h;
import com.ss.videoarch.liveplayer.log.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FusionPlayer {
    private static final String TAG = "FusionPlayer";
    public TTVideoEngine mTTVideoEngine;
    private h mLivePlayer;

    public final Handler mHandler = new Handler();

    public final PlayerView mPlayerView;
    private final FusionPlayerModel mPlayerModel;
    private FusionPlayerListener mPlayerListener;
    private SettingSpeedModel mSpeedModel;

    public final SurfaceView mSurfaceView;
    /**
     * True sends playback calls to TTVideoEngine and false sends them to mLivePlayer; it starts
     * false until setVideo, setLiveUrls or onStatusChange sets it.
     */
    public boolean mIsVideo;

    private final Handler mRefreshProgressHandler = new Handler();
    /**
     * Playback time read on the previous refresh tick, compared with the next reading to spot a
     * clock that stopped moving.
     */
    private int lastPlayBackTime;
    /**
     * Count of consecutive ticks on which the time did not move; it returns to 0 as soon as the
     * time moves.
     */
    private int playBackSetBufferTimes;
    /**
     * A stall is reported only once the count exceeds this, so on the fourth repeated reading.
     */
    private final int MAX_SET_BUFFER_TIME = 3;

    /**
     * Applied once to the engine in setUpVideoPlayer; setVideoSpeed builds its own params and
     * leaves this one alone.
     */
    private final PlaybackParams mVideoParam = new PlaybackParams();

    private final Context mContext;

    /**
     * Runs on the constructing thread once a second for the player's whole life and does two jobs:
     * stall detection from a frozen playback time, and progress reporting as time plus percent.
     */
    private final Runnable mRefreshProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Checks run only while the engine reports playback state 1, the same value isPlaying
            // tests; getVideoState gives -1 before the engine exists, so early ticks do nothing.
            if (FusionPlayer.this.getVideoState() == 1) {
                // While the seek bar is touched, neither stall detection nor progress updates
                // happen.
                if (!FusionPlayer.this.getIsSeekBarTouched()) {
                    int currentPlaybackTime = getCurrentPlaybackTime();
                    int mVideoDuration = getDuration();

                    // 视频在正常播放状态下，播放器返回同一个时间戳, 即视频缓冲无法继续播放
                    if (currentPlaybackTime > 0) {
                        // Example: readings 5000, 5000, 5000, 5000, 5000 raise the count to 1, 2,
                        // 3 and then 4 on the fifth tick, and only then is a buffer start sent.
                        if (lastPlayBackTime == currentPlaybackTime) {
                            playBackSetBufferTimes++;
                            // This fires on every further frozen tick, not once, until the time
                            // moves again.
                            if (playBackSetBufferTimes > MAX_SET_BUFFER_TIME) {
                                Log.d(TAG, "lastPlayBackTime == currentTime");
                                mPlayerListener.onVideoBufferStart(1, 1, 2);
                            }
                        } else {
                            // Buffer end is sent only if a buffer start was sent, that is, if the
                            // count had passed the limit before the time moved.
                            if (playBackSetBufferTimes > MAX_SET_BUFFER_TIME) {
                                Log.d(TAG, "lastPlayBackTime != currentTime");
                                mPlayerListener.onVideoBufferEnd(2);
                            }
                            playBackSetBufferTimes = 0;
                        }
                        lastPlayBackTime = currentPlaybackTime;
                    }

                    // Duration is 0 in live mode, so this never runs there; load state 2 also
                    // holds back updates.
                    if (currentPlaybackTime >= 0 && mVideoDuration > 0 && getVideoLoadState() != 2) {
                        // Integer percent, truncated: 30000 of 120000 ms gives 25, and 59999 of
                        // 120000 gives 49.
                        int progress = currentPlaybackTime * 100 / mVideoDuration;
                        mPlayerListener.onVideoUpdateCurrentTime(currentPlaybackTime);
                        mPlayerListener.onVideoUpdateProgress(progress);
                    }
                }
            }
            // The repost is unconditional, so the loop keeps ticking while paused and in live mode
            // until release removes it.
            mRefreshProgressHandler.postDelayed(this, 1000); // 每秒更新一次视频进度
        }
    };
    private final TvuPlayerLayoutBinding mBinding;

    /**
     * Forwards each callback from mLivePlayer to mPlayerListener and skips it when no listener is
     * set.
     */
    private final com.ss.videoarch.liveplayer.c_2 mLiveListener = new com.ss.videoarch.liveplayer.c_2() {
        @Override
        public void onError(b_2 error) {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveError(error);
            }
        }

        @Override
        public void onFirstFrame(boolean isAudio) {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveFirstFrame(isAudio);
            }
        }

        @Override
        public void onStallStart() {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveStallStart();
            }
        }

        @Override
        public void onStallEnd() {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveStallEnd();
            }
        }

        @Override
        public void onCompletion() {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveCompletion();
            }
            // After completion, a lost network connection becomes an extra onLiveError carrying
            // code -108 and the message shown.
            if (!NetUtil.isNetworkAvailable(mContext)) {
                Log.d(TAG, "isNetworkAvailable false");
                mPlayerListener.onLiveError(new b_2(-108, "isNetworkAvailable false", null));
            }
        }

        @Override
        public void onCacheFileCompletion() {

        }

        @Override
        public void onPrepared() {
            if (mPlayerListener != null) {
                mPlayerListener.onLivePrepared();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveSizeChanged(width, height);
            }
        }

        @Override
        public void onSeiUpdate(String sei) {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveSeiUpdate(sei);
            }
        }

        @Override
        public void onLiveStateResponse(int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onLiveStateResponse(i);
            }
        }
    };

    /**
     * Registered with setListener in setUpVideoPlayer; every method here has an empty body, so
     * engine events reach mPlayerListener only through mVideoSimpleCallback.
     */
    private final VideoEngineListener mVideoListener = new VideoEngineListener() {
        @Override
        public void onPrepare(TTVideoEngine ttVideoEngine) {

        }

        @Override
        public void onPrepared(TTVideoEngine ttVideoEngine) {

        }

        @Override
        public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int i) {

        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {

        }

        @Override
        public void onStreamChanged(TTVideoEngine ttVideoEngine, int i) {

        }

        @Override
        public void onCompletion(TTVideoEngine ttVideoEngine) {


        }

        @Override
        public void onRenderStart(TTVideoEngine ttVideoEngine) {

        }

        @Override
        public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int i) {

        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int i) {

        }

        @Override
        public void onVideoStatusException(int i) {

        }

        @Override
        public void onError(com.ss.ttvideoengine.utils.Error error) {

        }
    };

    /**
     * Set as the engine's simple callback; it forwards playback state, load, buffer, size,
     * completion and error events to mPlayerListener and also feeds sizes to the PlayerView.
     */
    private final VideoEngineSimpleCallback mVideoSimpleCallback = new VideoEngineSimpleCallback() {
        @Override
        public void onVideoURLRouteFailed(com.ss.ttvideoengine.utils.Error error, String s) {
        }

        @Override
        public void onSARChanged(int i, int i1) {

        }

        @Override
        public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoStateChanged(i);
            }
        }

        @Override
        public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoLoadStateChanged(i);
            }
        }

        @Override
        public void onVideoStreamBitrateChanged(Resolution resolution, int i) {
        }

        @Override
        public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoSizeChanged(width, height);
            }
            // The view receives the new size even when no listener is set.
            mPlayerView.setVideoSize(width, height);
        }

        @Override
        public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoBufferingUpdate(i);
            }
        }

        @Override
        public void onPrepare(TTVideoEngine ttVideoEngine) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoPrepare();
            }
        }

        @Override
        public void onPrepared(TTVideoEngine ttVideoEngine) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoPrepared();
            }
            // The seek bars, disabled in setUpPlayer, first become usable here once the engine has
            // prepared the video.
            mPlayerView.getSeekBar().setEnabled(true);
            mPlayerView.getSimpleSeekBar().setEnabled(true);
            // Pushes the engine's own dimensions at prepare time instead of waiting for a size
            // change callback.
            mPlayerView.setVideoSize(ttVideoEngine.getVideoWidth(), ttVideoEngine.getVideoHeight());
        }

        @Override
        public void onRenderStart(TTVideoEngine ttVideoEngine) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoRenderStart();
            }
        }

        @Override
        public void onStreamChanged(TTVideoEngine ttVideoEngine, int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoStreamChanged(i);
            }
        }

        @Override
        public void onCompletion(TTVideoEngine ttVideoEngine) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoCompletion();
            }
            // Resets the shown progress and time to zero after completion.
            mPlayerListener.onVideoUpdateProgress(0);
            mPlayerListener.onVideoUpdateCurrentTime(0);
        }

        @Override
        public void onError(com.ss.ttvideoengine.utils.Error error) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoError(error);
            }
        }

        @Override
        public void onVideoStatusException(int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoStatusException(i);
            }
        }

        @Override
        public void onBufferEnd(int i) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoBufferEnd(i);
            }
        }

        @Override
        public void onBufferStart(int i, int i1, int i2) {
            if (mPlayerListener != null) {
                mPlayerListener.onVideoBufferStart(i, i1, i2);
            }
        }

        @Override
        public void onABRPredictBitrate(int i, int i1) {

        }
    };

    private boolean mIsSeekBarTouched;
    private EventBus mEventBus;

    /**
     * Binds the layout already inside playerView, creates the models and listener that the binding
     * exposes, starts the progress loop, builds both engines and logs license details.
     */
    public FusionPlayer(Context context, PlayerView playerView) {
        // bind attaches to the existing view tree rather than inflating one, so playerView must be
        // the root of the layout TvuPlayerLayoutBinding belongs to.
        TvuPlayerLayoutBinding binding = DataBindingUtil.bind(playerView);
        mBinding = binding;
        binding.innerPlayerView.setVisibility(View.VISIBLE);
        mPlayerView = playerView;
        mPlayerModel = new FusionPlayerModel(this);
        // mPlayerModel must exist before this line because the listener receives it.
        mPlayerListener = new FusionPlayerListener(this, mPlayerModel);
        mBinding.setPlayerModel(mPlayerModel);

        mSpeedModel = new SettingSpeedModel(this);
        mBinding.setSpeedModel(mSpeedModel);

        SettingResolutionModel resolutionModel = new SettingResolutionModel(this);
        mBinding.setResolutionModel(resolutionModel);
        mBinding.setCustomSettings(CustomSettings.Holder.mSettings);
        mSurfaceView = mBinding.surfaceView;
        // The first tick is a second away and getVideoState copes with a null engine, so posting
        // before setUpPlayer does no harm.
        mRefreshProgressHandler.postDelayed(mRefreshProgressRunnable, 1000);
        // Assigned before setUpPlayer because the engine setups and the animation load both read
        // mContext.
        mContext = context;

        setUpPlayer();

        // Runs the license check, then logs whatever details it exposes; a null result only leaves
        // the log body empty.
        Auth.checkAuth(mContext);
        Auth.LicenseInfo licenseInfo = Auth.getLicenseInfo();
        StringBuilder sb = new StringBuilder();
        if (licenseInfo != null) {
            sb.append("License type:" + licenseInfo.licenseType);
            sb.append("\n");
            sb.append("License issuer:" + licenseInfo.issuer);
            sb.append("\n");
            sb.append("License subject:" + licenseInfo.subject);
            sb.append("\n");
            sb.append("License expireTime:" + licenseInfo.expireTime);
            sb.append("\n");
            sb.append("License valid:" + licenseInfo.valid);
            sb.append("\n");
            sb.append("License trial:" + licenseInfo.trial);
            sb.append("\n");

            if (licenseInfo.modules != null) {
                String modules = "";
                // Modules are joined with a trailing comma, for example modules A and B give
                // "A,B,".
                for (String module : licenseInfo.modules) {
                    modules += module + ",";
                }
                sb.append("License modules:" + modules);
            }
        }
        Log.i(TAG, "FusionPlayerlicense: " + sb.toString());
    }

    /**
     * Builds the video engine, then mLivePlayer, then styles the loading spinner, the network
     * change button, the surface corners and the bottom bar from CustomSettings.
     */
    private void setUpPlayer() {
        setUpVideoPlayer();
        setUpLivePlayer();
        ImageView loadingProgressBar = mBinding.loadingProgressBar;
        Drawable loadingDrawable = CustomSettings.Holder.mSettings.getLoadingDrawable();
        // Without a custom drawable the layout's own image stays.
        if (loadingDrawable != null) {
            loadingProgressBar.setImageDrawable(loadingDrawable);
        }

        Animation mCircleAnime = AnimationUtils.loadAnimation(mContext, R.anim.tvu_loading_repeat);
        // Infinite repeat with a linear interpolator keeps the spin at a constant rate, with no
        // easing at each loop.
        mCircleAnime.setRepeatCount(Animation.INFINITE);
        mCircleAnime.setInterpolator(new LinearInterpolator());
        loadingProgressBar.startAnimation(mCircleAnime);

        RoundTextView networkChangeBtn = mBinding.tvuNetworkChange.networkChangeBtn;
        int btnBackGroundColor = CustomSettings.Holder.mSettings.getBtnBackGround();
        networkChangeBtn.setRadius(CustomSettings.Holder.mSettings.getBtnCorner());
        // A transparent setting keeps the button's default background.
        if (btnBackGroundColor != Color.TRANSPARENT) {
            networkChangeBtn.setBackGroundColor(btnBackGroundColor);
        }

        mBinding.surfaceView.setZOrderOnTop(false);
        // The corner outline clips the surface only because clipping to outline is enabled on the
        // next line.
        mBinding.surfaceView.setOutlineProvider(new CornerViewOutlineProvider(CustomSettings.Holder.mSettings.getPlayerCorner()));
        mBinding.surfaceView.setClipToOutline(true);

        // The cast requires the bottom bar root's background to be a GradientDrawable; any other
        // drawable throws ClassCastException.
        GradientDrawable shape = (GradientDrawable)mBinding.bottomBar.getRoot().getBackground();
        shape.setCornerRadius(CustomSettings.Holder.mSettings.getPlayerCorner());

        // Progress bars start disabled; onPrepared in mVideoSimpleCallback later enables the seek
        // bars that mPlayerView exposes.
        mBinding.bottomBar.progressBar.setEnabled(false);
        mBinding.simpleBottomBar.simpleProgressBar.setEnabled(false);

        Logger.onEvent("sdk_player_ready", null);
    }

    /**
     * Switches to video mode and loads a video by id, with the auth token taken from the
     * PlayAuthToken field of the JSON in assetStr. It does not start playback, so play must
     * follow. An empty vid, an empty token or unparsable JSON each end in stopPlaying, with the
     * surface left hidden.
     */
    public void setVideo(String vid, String assetStr) {
        // Set before any check, so even a failed load leaves the player in video mode.
        mIsVideo = true;
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.setSurfaceHolder(null);
            mSurfaceView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(vid)) {
            stopPlaying();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(assetStr);
            String assJson = jsonObject.optString("PlayAuthToken");
            if (TextUtils.isEmpty(assJson)) {
                stopPlaying();
                return;
            }
            // The surface is attached before the engine gets its source and is made visible again
            // only on success.
            mTTVideoEngine.setSurfaceHolder(mSurfaceView.getHolder());
            mTTVideoEngine.setVideoID(vid);
            mTTVideoEngine.setPlayAuthToken(assJson);
            mSurfaceView.setVisibility(View.VISIBLE);
            // VIDEO_PREPARED is posted as soon as the source is set, before the engine's own
            // onPrepared callback, and only when a bus was given through setEventBus.
            if(mEventBus != null) {
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.VIDEO_PREPARED, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            stopPlaying();
        }

    }

    /**
     * Returns the labels of mResolutionsMap in insertion order, the 智能 label first; null in video
     * mode. setLiveUrls must have filled the map first.
     */
    public String[] getLiveResolutions() {
        if (!mIsVideo) {
            Set<String> resolutionKey = mResolutionsMap.keySet();
            return resolutionKey.toArray(new String[resolutionKey.size()]);
        }
        return null;
    }

    /**
     * Schedules the listener's delayed loading indicator before starting the engine for the
     * current mode, then posts PLAY_OR_PAUSE with true.
     */
    public void play() {
        Log.d(TAG, "play()");
        if (mPlayerListener != null) {
            mPlayerListener.postDelayLoading();
        }
        if (mIsVideo) {
            mTTVideoEngine.play();
        } else {
            mLivePlayer.play();
        }
        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.PLAY_OR_PAUSE, true));
        }
    }

    public void pause() {
        Log.d(TAG, "pause()");
        if (mIsVideo) {
            mTTVideoEngine.pause();
        } else {
            // Live mode stops the stream instead of pausing, and play later calls play on
            // mLivePlayer again.
            mLivePlayer.stop();
        }
        if (mPlayerListener != null) {
            // Cancels the delayed loading indicator that play scheduled.
            mPlayerListener.removeDelayLoading();
        }
        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.PLAY_OR_PAUSE, false));
        }
    }

    /**
     * Stops both engines and detaches both surface holders whatever the mode; mIsVideo stays as it
     * was and nothing is posted. Live playback needs refreshLive afterwards to reattach the
     * surface.
     */
    public void stopPlaying() {
        Log.d(TAG, "stopPlaying()");
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.setSurfaceHolder(null);
        }
        if (mTTVideoEngine != null) {
            mTTVideoEngine.stop();
            mTTVideoEngine.setSurfaceHolder(null);
        }
    }

    /**
     * Releases both engines and ends the progress loop; the fields still point at the released
     * engines, so the player must not be used after this.
     */
    public void release() {
        Log.d(TAG, "release()");
        if (mTTVideoEngine != null) {
            mTTVideoEngine.release();
        }
        if (mLivePlayer != null) {
            mLivePlayer.release();
        }
        mRefreshProgressHandler.removeCallbacks(mRefreshProgressRunnable);
    }

    /**
     * Reattaches the surface and reloads the URLs of the selected live resolution before playing,
     * undoing what stopPlaying or setVideo detached; in video mode it does nothing.
     */
    public void refreshLive() {
        Log.d(TAG, "refreshLive()");
        if (!mIsVideo) {
            mSurfaceView.setVisibility(View.VISIBLE);
            mLivePlayer.setSurfaceHolder(mSurfaceView.getHolder());
            mLivePlayer.setPlayURLs(mResolutionsMap.get(mCurLiveResolution));
            mLivePlayer.play();
        }
    }

    public boolean isPlaying() {
        if (mIsVideo) {
            // Playback state 1 is the same value the progress loop checks.
            return mTTVideoEngine != null && 1 == mTTVideoEngine.getPlaybackState();
        } else {
            return mLivePlayer != null && mLivePlayer.isPlaying();
        }
    }

    public int getCurrentPlaybackTime() {
        // -1 when no engine exists, which the progress loop skips because it needs a non-negative
        // time.
        return mTTVideoEngine != null ? mTTVideoEngine.getCurrentPlaybackTime() : -1;
    }

    public int getDuration() {
        // Live mode reports 0, which keeps the progress loop from computing a percentage.
        return mIsVideo ? mTTVideoEngine.getDuration() : 0;
    }

    public int getVideoState() {
        return mTTVideoEngine != null ? mTTVideoEngine.getPlaybackState() : -1;
    }

    public int getVideoLoadState() {
        return mTTVideoEngine.getLoadState();
    }

    /**
     * Seeks only the video engine, which calls the listener when done; with no engine the call is
     * dropped and the listener never fires.
     */
    public void seekTo(int msec, SeekCompletionListener listener) {
        Log.d(TAG, "seekTo " + msec);
        if (mTTVideoEngine != null) {
            mTTVideoEngine.seekTo(msec, listener);
        }
    }

    public void setIsSeekBarTouched(boolean ib) {
        // While true, the progress loop skips stall detection and progress updates.
        mIsSeekBarTouched = ib;
    }

    public boolean getIsSeekBarTouched() {
        return mIsSeekBarTouched;
    }

    /**
     * A fresh PlaybackParams carries only the speed, for example 1.5f; it is applied in either
     * mode but reaches only the video engine.
     */
    public void setVideoSpeed(float speed) {
        if (mTTVideoEngine != null) {
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            mTTVideoEngine.setPlaybackParams(params);
        }
    }

    /**
     * Compares the label with each supported Resolution's toString, so a value from
     * getVideoResolutions matches. The first match is applied; no match logs an error and keeps
     * the current resolution, and live mode returns silently.
     */
    public void setVideoResolution(String curResolution) {
        if (!mIsVideo) {
            return;
        }
        for (Resolution resolution : mTTVideoEngine.supportedResolutionTypes()) {
            if (resolution.toString().equals(curResolution)) {
                mTTVideoEngine.configResolution(resolution);
                Log.d(TAG, "setVideoResolution " + curResolution);
                return;
            }
        }
        Log.e(TAG,"setVideoResolution failed");
    }

    /**
     * Lists supported resolutions in the same toString form that setVideoResolution compares
     * against; null in live mode.
     */
    public String[] getVideoResolutions() {
        if (!mIsVideo) {
            return null;
        }
        List<String> mResolutionsList = new ArrayList<>();

        Resolution[] resolutions = mTTVideoEngine.supportedResolutionTypes();
        for (Resolution res : resolutions) {
            mResolutionsList.add(res.toString());
        }
        return mResolutionsList.toArray(new String[]{});
    }

    public String getCurVideoResolution() {
        if (mIsVideo) {
            return mTTVideoEngine.getCurrentResolution().toString();
        } else {
            return null;
        }
    }

    /**
     * This and the two methods below dispatch on mIsVideo, so callers get engine Resolution labels
     * in video mode and the display labels of mResolutionsMap in live mode.
     */
    public String getCurrentResolution() {
        if (mIsVideo) {
            return getCurVideoResolution();
        } else {
            return getCurLiveResolution();
        }
    }

    public String[] getResolutions() {
        if (mIsVideo) {
            return getVideoResolutions();
        } else {
            return getLiveResolutions();
        }
    }

    public void setResolution(String resolution) {
        if (mIsVideo) {
            setVideoResolution(resolution);
        } else {
            setCurLiveResolution(resolution);
        }
    }

    /**
     * Every status other than LIVE means video mode; only the flag changes and no engine is
     * stopped or started.
     */
    public void onStatusChange(FusionPlayerModel.PlayStatus status) {
        mIsVideo = status != FusionPlayerModel.PlayStatus.LIVE;
    }

    /**
     * Header map handed to both engines' setAppInfo calls.
     */
    private Map<String, Object> initLog() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("appname", "FusionPlayer");
        return headers;
    }

    /**
     * App info, engine logging and MDLUtil.initMDL are set before the TTVideoEngine is built,
     * since the engine is created after them; the int options are passed as given.
     */
    private void setUpVideoPlayer() {
        TTVideoEngine.setAppInfo(mContext, initLog());
        TTVideoEngineLog.turnOn(1, 1);
        MDLUtil.initMDL(mContext);
        mTTVideoEngine = new TTVideoEngine(mContext, 0);
        mTTVideoEngine.setIntOption(3, 1);
        mTTVideoEngine.setIntOption(160, 1);
        mTTVideoEngine.setIntOption(21, 1);
        // Both a VideoEngineListener and a VideoEngineSimpleCallback are registered, and only the
        // simple callback forwards events.
        mTTVideoEngine.setListener(mVideoListener);
        mTTVideoEngine.setStreamInfoListener(new StreamInfoListener() {
            @Override
            public void onVideoStreamBitrateChanged(Resolution resolution, int p1) {

            }
        });
        mTTVideoEngine.setVideoEngineSimpleCallback(mVideoSimpleCallback);
        mTTVideoEngine.setVideoBufferListener(new VideoBufferListener() {
            @Override
            public void onBufferStart(int p1) {

            }

            @Override
            public void onBufferEnd(int p1) {

            }
        });
        // Starts with the default params in mVideoParam, and looping is on, so a finished video
        // starts again.
        mTTVideoEngine.setPlaybackParams(mVideoParam);
        mTTVideoEngine.setLooping(true);
    }

    /**
     * Builds mLivePlayer from the application context with a fixed retry timeout, player type and
     * listener; option 4 then takes its value from CustomSettings' layout mode.
     */
    private void setUpLivePlayer() {
        h.setAppInfo(mContext, initLog());
        mLivePlayer = h.newBuilder(mContext.getApplicationContext())
                .setRetryTimeout(3)
                .setProjectKey("YOUR_PROJECT_KEY")
                .setNetworkClient(new ByteLiveHttpClient())
                .setForceHttpDns(false)
                .setForceTTNetHttpDns(false)
                .setPlayerType(1)
                .setListener(mLiveListener)
                .build();
        mLivePlayer.setIntOption(4, CustomSettings.Holder.mSettings.getPlayerLayoutMode());
    }

    /**
     * Turns one stream object and its optional backup into three entries, each pairing a main URL
     * with a backup URL and the leftover JSON text.
     */
    private e[] toLiveUrls(JSONObject stream, JSONObject backupStream, String json) {
        String rtmpUrl = stream.optString("RtmpUrl");
        // Backup URLs are built only when BackupUrl was present, otherwise that argument is null;
        // a missing key yields just "http:", because optString returns an empty string.
        String rtmpBackup = backupStream != null ? "http:" + backupStream.optString("RtmpUrl") : null;
        String flvUrl = stream.optString("FlvUrl");
        String flvBackup = backupStream != null ? "http:" + backupStream.optString("FlvUrl") : null;
        String hlsUrl = stream.optString("HlsUrl");
        String hlsBackup = backupStream != null ? "http:" + backupStream.optString("HlsUrl") : null;
        // Entries are ordered FLV, HLS, RTMP, each with the same leftover JSON.
        return new e[] {
                new e("http:" + flvUrl, flvBackup, json),
                new e("http:" + hlsUrl, hlsBackup, json),
                new e("http:" + rtmpUrl, rtmpBackup , json)};
    }

    /**
     * Label to URL entries, kept in insertion order so the first key is the 智能 entry that
     * setLiveUrls puts first; null until setLiveUrls runs.
     */
    private LinkedHashMap<String, e[]> mResolutionsMap;
    /**
     * Label whose URLs are loaded in mLivePlayer; refreshLive reloads from it.
     */
    private String mCurLiveResolution;

    public String getCurLiveResolution() {
        return mCurLiveResolution;
    }

    /**
     * Unknown labels and empty entries are ignored without a log line; only the URLs change and
     * playback is not restarted here.
     */
    public void setCurLiveResolution(String resolution) {
        e[] videoModels = mResolutionsMap.get(resolution);
        if (videoModels != null && videoModels.length > 0) {
            mCurLiveResolution = resolution;
            mLivePlayer.setPlayURLs(videoModels);
            Log.d(TAG, "setCurLiveResolution " + mCurLiveResolution);
        }
    }

    /**
     * Rebuilds the live resolution table, switches to live mode and loads the first entry, without
     * starting playback.
     */
    public void setLiveUrls(JSONArray mStreamUrlArray, List<String> resolutions) {
        mResolutionsMap = new LinkedHashMap<>();
        HashMap<String, e[]> rawMap = new HashMap<>();
        for (int i = 0; i < mStreamUrlArray.length(); i++) {
            // Keyed by each stream's Size field, so a repeated size keeps the later stream; Size
            // is read before resolveURL strips Url and BackupUrl from the same array element.
            rawMap.put(mStreamUrlArray.optJSONObject(i).optString("Size"), resolveURL(mStreamUrlArray.optJSONObject(i)));
        }
        // The first element of resolutions is stored under 智能 whatever its value, so the list
        // needs at least one element. Example: resolutions hd, origin, sd give keys 智能 with the hd
        // streams, then 原画, then 高清.
        mResolutionsMap.put("智能", rawMap.get(resolutions.get(0)));
        for (int i = 1; i < resolutions.size(); i++) {
            // The remaining elements pass through parseResolution in list order, which sets the
            // order of the labels.
            parseResolution(rawMap, resolutions.get(i));
        }

        mIsVideo = false;

        // The video engine is stopped and lets go of the surface before mLivePlayer takes it.
        if (mTTVideoEngine != null) {
            mTTVideoEngine.stop();
            mTTVideoEngine.setSurfaceHolder(null);
            mSurfaceView.setVisibility(View.GONE);
        }

        mLivePlayer.setSurfaceHolder(mSurfaceView.getHolder());
        // The first map entry is the 智能 one, so it becomes the current resolution.
        Map.Entry<String, e[]> model = mResolutionsMap.entrySet().iterator().next();
        mLivePlayer.setPlayURLs(model.getValue());
        mCurLiveResolution = model.getKey();
        mSurfaceView.setVisibility(View.VISIBLE);

        mPlayerView.reset();
    }

    /**
     * Splits one stream object: Url and BackupUrl become the URLs, and all other fields,
     * serialized to a string, travel with each entry. The passed object is changed in place.
     */
    private e[] resolveURL(JSONObject rawJSONObject) {
        JSONObject stream = rawJSONObject.optJSONObject("Url");
        JSONObject backupStream = rawJSONObject.optJSONObject("BackupUrl");
        rawJSONObject.remove("Url");
        rawJSONObject.remove("BackupUrl");
        return toLiveUrls(stream, backupStream, rawJSONObject.toString());
    }

    /**
     * Each call adds at most one label; a key that repeats in the list writes the same label
     * again, and LinkedHashMap keeps it in its first position.
     */
    private void parseResolution(HashMap<String, e[]> rawMap, String resolution) {
        // 将清晰度 key 映射为显示名称，未知 key 忽略
        switch (resolution) {
            case "origin":
                mResolutionsMap.put("原画", rawMap.get(resolution));
                break;
            case "uhd":
                mResolutionsMap.put("蓝光", rawMap.get(resolution));
                break;
            case "hd":
                mResolutionsMap.put("超清", rawMap.get(resolution));
                break;
            case "sd":
                mResolutionsMap.put("高清", rawMap.get(resolution));
                break;
            case "ld":
                mResolutionsMap.put("标清", rawMap.get(resolution));
                break;
        }
    }

    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    public FusionPlayerModel getPlayerModel() {
        return mPlayerModel;
    }

    public SettingSpeedModel getSettingSpeedModel() {
        // Read back from the binding, which holds the model the constructor stored there.
        return mBinding.getSpeedModel();
    }

    public SettingResolutionModel getSettingResolutionModel() {
        return mBinding.getResolutionModel();
    }

    public int getCurrentOrientation() {
        if (mContext != null) {
            // Configuration orientation value, or -1 when there is no context.
            return mContext.getResources().getConfiguration().orientation;
        }
        return -1;
    }

    public boolean isVideo() {
        return mIsVideo;
    }

    public void setEventBus(EventBus eventBus) {
        // Nothing is posted to a bus until this is called; the bus also goes to the player model,
        // the listener and the speed model, but not the resolution model.
        mEventBus = eventBus;
        mPlayerModel.setEventBus(mEventBus);
        mPlayerListener.setEventBus(mEventBus);
        mSpeedModel.setEventBus(mEventBus);
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    private static final int RETRY_TIME_LIMIT = 3000;

}
