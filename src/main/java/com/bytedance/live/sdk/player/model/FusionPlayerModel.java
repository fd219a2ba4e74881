/*
 * Holds the UI state of a player screen as a data-binding observable, where each bindable field
 * has a setter that calls notifyPropertyChanged, most of them only when the value really changes.
 * setData reads a server JSON object and maps its Status to a PlayStatus. It then fills the title,
 * images, colors and flags, and picks the playback path for that status: a preview video for
 * FORE_SHOW, pull-stream URLs for LIVE, the first replay for PLAYBACK, or a stop for END. Click
 * handlers and the seek-bar listener drive the FusionPlayer and keep the play-button, buffering,
 * network-error and control-bar flags consistent with each other. A Handler hides the control bar
 * and the mobile-network notice after HIDE_INTERVAL, and an optional EventBus receives status,
 * replay and full-screen messages.
 */
package com.bytedance.live.sdk.player.model;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bytedance.live.sdk.BR;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.FusionPlayer;
import com.bytedance.live.sdk.player.ServiceApi;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.ss.ttvideoengine.SeekCompletionListener;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class FusionPlayerModel extends BaseObservable {

    private static final String TAG = "FusionPlayerModel";
    /**
     * Player this model drives; every playback action (play, pause, seekTo, stopPlaying,
     * refreshLive, setVideo) goes through it.
     */
    private final FusionPlayer mPlayer;

    /**
     * Public and bindable, but it should still be changed through setControlBarVisible so that
     * bound views are notified.
     */
    @Bindable
    public boolean mControlBarVisible;
    @Bindable
    private String mVid;
    @Bindable
    private String mCoverImageUrl;
    @Bindable
    private String mCurrentTime;
    @Bindable
    private String mDuration;
    @Bindable
    private String mName;
    @Bindable
    private String mHeaderImageUrl;
    @Bindable
    private String mWatermarkImageUrl;
    @Bindable
    private PlayStatus mStatus;
    @Bindable
    private String mPreviewPrompt;
    @Bindable
    private String mMobileBackImage;
    @Bindable
    private String mColorThemeIndex;
    @Bindable
    private String mAnnouncement;
    @Bindable
    private int mVirtualPeopleCount;
    @Bindable
    private int mProgress;
    @Bindable
    private int mBackgroundColor;
    @Bindable
    private int mFontColor;
    @Bindable
    private boolean mPeopleCountEnable;
    @Bindable
    private boolean mFullScreen;
    @Bindable
    private boolean mVideoEnd;
    @Bindable
    private boolean mNetworkError;
    @Bindable
    private boolean mIsPlaying;
    @Bindable
    private boolean mCoverImageShow;
    @Bindable
    private boolean mPlayOrPauseVideoBtnShow;
    @Bindable
    private boolean mHeaderImageEnable;
    @Bindable
    private boolean mPreviewPromptEnable;
    @Bindable
    private boolean mAnnouncementEnable;
    @Bindable
    private boolean mMobileBackImageEnable;
    @Bindable
    private boolean mThumbUpEnable;
    @Bindable
    private boolean mNonWIFI;
    @Bindable
    private boolean mBuffering;
    @Bindable
    private SeekBar.OnSeekBarChangeListener mSeekBarListener;

    /**
     * False until the first setData finishes; it gates auto-play in setData and makes
     * isControlBarVisible report false before then.
     */
    private boolean mPlayerInit;

    public boolean isPlayerInit() {
        return mPlayerInit;
    }

    public void setPlayerInit(boolean playerInit) {
        mPlayerInit = playerInit;
    }

    public boolean isNonWIFI() {
        return mNonWIFI;
    }

    /**
     * Static, so it is shared by every instance: once any model has shown the mobile-network
     * notice, later requests to show it are ignored for the life of the process.
     */
    private static boolean mMobileNetHasShow = false;

    /**
     * Showing the notice (true) clears buffering and network error first, so that only one overlay
     * is up. It also hides the play button while paused and schedules an automatic hide after
     * HIDE_INTERVAL ms. A call with false always goes through. Either call sets the static flag,
     * so no later true call in the process takes effect.
     */
    public void setNonWIFI(boolean nonWIFI) {
        if (mMobileNetHasShow && nonWIFI) {
            return;
        }
        mMobileNetHasShow = true;
        if (nonWIFI && isBuffering()) {
            setBuffering(false);
        }
        if (isNetworkError() && nonWIFI) {
            setNetworkError(false);
        }
        mNonWIFI = nonWIFI;
        notifyPropertyChanged(BR.nonWIFI);
        if (nonWIFI) {
            if (!mIsPlaying) {
                setPlayOrPauseVideoBtnShow(false);
            }
            // After 3000 ms the notice hides itself. The play button then comes back only if
            // nothing is playing and the status is not LIVE, because a live stream has no play
            // button.
            mHandler.postDelayed(() -> {
                setNonWIFI(false);
                if (!mIsPlaying && mStatus != PlayStatus.LIVE) {
                    setPlayOrPauseVideoBtnShow(true);
                }
            }, HIDE_INTERVAL);
        }
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    /**
     * Turning buffering on is refused while not playing or while a network error is shown, so the
     * spinner can't cover a paused or failed player. Turning it off is always accepted.
     */
    public void setBuffering(boolean buffering) {
        if (buffering) {
            if (!mIsPlaying) {
                Log.d(TAG, "can't set buffering when not playing");
                return;
            }
            if (isNetworkError()) {
                Log.d(TAG, "can't set buffering when net error");
                return;
            }
        }
        Log.d(TAG, "buffering = " + buffering);
        if (mBuffering != buffering) {
            mBuffering = buffering;
            notifyPropertyChanged(BR.buffering);
        }
    }

    public FusionPlayerModel(FusionPlayer player) {
        mPlayer = player;
        // Seek-bar progress is a percentage of the duration, and durations and positions are in
        // milliseconds, which is why they are divided by 1000 before formatElapsedTime.
        mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label. For example, a duration of 200000 ms at
                // progress 25 gives 200000*25/100 = 50000 ms, so the label shows
                // formatElapsedTime(50) = "00:50" while the finger is still down.
                if (fromUser) {
                    setProgress(progress);
                    int targetTime = mPlayer.getDuration() * progress / 100;
                    setCurrentTime(DateUtils.formatElapsedTime(targetTime / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Tells the player a drag is in progress and cancels the pending hide, so the
                // control bar stays up during the drag.
                mPlayer.setIsSeekBarTouched(true);
                cancelHideControlBar();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPlayer.setIsSeekBarTouched(false);
                // The real seek happens only on release. Once it completes, the label is refreshed
                // from the player's actual position rather than the dragged estimate, and the hide
                // timer restarts.
                mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 100, new SeekCompletionListener() {
                    @Override
                    public void onCompletion(boolean success) {
                        setCurrentTime(DateUtils.formatElapsedTime(mPlayer.getCurrentPlaybackTime() / 1000));
                    }
                });
                delayHideControlBar();
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        };
    }

    /**
     * Expects a "Basic" object; without one nothing changes, not even mPlayerInit. Status must lie
     * in 1..4: it is shifted down by one and used as an ordinal, so server value 1 gives
     * values()[0] = LIVE and 4 gives END.
     */
    public void setData(JSONObject data) {
        JSONObject basic = data.optJSONObject("Basic");
        if (basic == null) {
            Log.d(TAG, "setData, Basic is null ");
            return;
        }
        int serverStatus = basic.optInt("Status") - 1;
        boolean statusChanged = setStatus(PlayStatus.values()[serverStatus]);

        // A new status resets playback. mVid is emptied so that the later setVid sees a change and
        // requests a fresh token, and FORE_SHOW and PLAYBACK start paused, with the cover and play
        // button showing.
        if (statusChanged) {
            mVid = "";
            mPlayer.stopPlaying();
            setIsPlaying(false);
            setNetworkError(false);
            setVideoEnd(false);
            if (mStatus == PlayStatus.FORE_SHOW || mStatus == PlayStatus.PLAYBACK) {
                setCoverImageShow(true);
                setPlayOrPauseVideoBtnShow(true);
                setCurrentTime(DateUtils.formatElapsedTime(mPlayer.getCurrentPlaybackTime() / 1000));
            }
        }

        setName(basic.optString("Name", ""));
        // Each "enable" flag is set before its content, because setMobileBackImage,
        // setHeaderImageUrl, setAnnouncement and setPreviewPrompt store a value only while their
        // flag is already on. parseBoolean treats only 1 as true.
        boolean mobileBackImageEnable = parseBoolean(basic.optInt("IsMobileBackImageEnable"));
        setMobileBackImageEnable(mobileBackImageEnable);
        setMobileBackImage(basic.optString("MobileBackImage", ""));
        setPeopleCountEnable(parseBoolean(basic.optInt("IsPeopleCountEnable")));
        setHeaderImageEnable(parseBoolean(basic.optInt("IsHeaderImageEnable")));
        setHeaderImageUrl(basic.optString("HeaderImageUrl", ""));

        String announcement = basic.optString("Announcement");
        // The announcement counts as enabled only when the flag is 1 and the text is non-empty.
        // When it is disabled, setAnnouncement keeps the previous text.
        boolean announcementEnable = basic.optInt("IsAnnouncementEnable") == 1 && !TextUtils.isEmpty(announcement);
        setAnnouncementEnable(announcementEnable);
        setAnnouncement(announcement);

        setWatermarkImageUrl(basic.optString("WatermarkImageUrl", ""));
        // An empty color string falls back to opaque black for the background and opaque white for
        // the font.
        setBackgroundColor(parseColor(basic.optString("BackgroundColor"), 0xFF000000));
        setFontColor(parseColor(basic.optString("FontColor"), 0xFFFFFFFF));
        setColorThemeIndex(basic.optString("ColorThemeIndex", ""));

        // VirtualPeopleCount sits at the top level of data, not inside Basic, and a missing key
        // gives 0.
        setVirtualPeopleCount(data.optInt("VirtualPeopleCount"));
        setThumbUpEnable(parseBoolean(basic.optInt("IsThumbUpEnable")));

        String previewVideoUrl = "";
        // previewVideoUrl stays empty for every status except FORE_SHOW; the auto-play block below
        // relies on that.
        switch (mStatus) {
            case FORE_SHOW:
                // The preview loops. If the URL is empty, the play button is hidden and
                // isForceShowUrlEmpty remembers it, so that when a URL later arrives the model
                // returns to a paused state with the play button shown.
                isPlayBackPlayed = false;
                mPlayer.mTTVideoEngine.setLooping(true);
                previewVideoUrl = basic.optString("PreviewVideoUrl", "");
                if (previewVideoUrl.isEmpty()) {
                    setPlayOrPauseVideoBtnShow(false);
                    isForceShowUrlEmpty = true;
                } else if (isForceShowUrlEmpty) {
                    setIsPlaying(false);
                    setPlayOrPauseVideoBtnShow(true);
                    isForceShowUrlEmpty = false;
                }
                setVid(previewVideoUrl);
                setPreviewPromptEnable(parseBoolean(basic.optInt("IsPreviewPromptEnable")));
                setPreviewPrompt(basic.optString("PreviewPrompt"));
                setCoverImageUrl(basic.optString("CoverImageUrl", ""));
                break;
            case LIVE:
                isPlayBackPlayed = false;
                // The stream is set up only when the status has just become LIVE; repeated LIVE
                // updates leave the running stream alone.
                if (statusChanged) {
                    mVid = "";
                    JSONArray pullStreamUrl = data.optJSONArray("PullStreamUrl");
                    try {
                        JSONObject object;
                        JSONArray mainUrl;
                        String mainDefaultSize;
                        List<String> allowedSizeList;
                        String allowedSize;
                        object = pullStreamUrl.getJSONObject(0);
                        mainUrl = object.optJSONArray("Main");
                        // Without a "Main" array this returns from setData entirely, so the cover,
                        // play-state and auto-play steps and setPlayerInit(true) below are all
                        // skipped.
                        if (mainUrl == null) {
                            return;
                        }
                        allowedSize = object.optString("AllowedSize");
                        mainDefaultSize = object.optString("MainDefaultSize");
                        // AllowedSize is a comma list, and any "auto" entry is replaced by
                        // MainDefaultSize: "auto,720p" with a default of "1080p" becomes
                        // ["1080p","720p"]. Arrays.asList gives a fixed-size list, which allows
                        // set but not add or remove.
                        allowedSizeList = Arrays.asList(allowedSize.split(","));
                        int autoIndex = allowedSizeList.indexOf("auto");
                        if (autoIndex >= 0) {
                            allowedSizeList.set(autoIndex, mainDefaultSize);
                        }
                        mPlayer.setLiveUrls(mainUrl, allowedSizeList);
                        setCoverImageUrl(basic.optString("CoverImageUrl", ""));
                        setPlayOrPauseVideoBtnShow(false);
                        setIsPlaying(true);
                        mPlayer.play();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PLAYBACK:
                // Replays do not loop. The first replay's name, vid and cover override the values
                // taken from Basic, and a missing "Replays" array leaves them as they were.
                mPlayer.mTTVideoEngine.setLooping(false);

                JSONArray replays = basic.optJSONArray("Replays");
                try {
                    if (replays == null) {
                        Log.d(TAG, "setData, Replays is null ");
                        // This break leaves the switch, not just the try block, so the auto-play
                        // step below still runs.
                        break;
                    }
                    JSONObject json = replays.getJSONObject(0);
                    setName(json.optString("Name"));
                    setVid(json.optString("Vid"));
                    setCoverImageUrl(json.optString("CoverImage"));
                } catch (JSONException e) {
                    Log.d(TAG, "setData, replays.getJSONObject(0) error");
                    e.printStackTrace();
                }
                break;
            case END:
                // On entering END, playback stops and the controls hide. If the screen is in
                // landscape, the FULL_SCREEN event that a user click would send is posted.
                if (statusChanged) {
                    mVid = "";
                    mPlayer.stopPlaying();
                    setIsPlaying(false);
                    setControlBarVisible(false);
                    setPlayOrPauseVideoBtnShow(false);
                    Log.d(TAG, "setData: " + mPlayer.getCurrentOrientation());
                    if (mPlayer.getCurrentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        onClickFullScreen(null);
                    }
                }
                setCoverImageShow(true);
                setCoverImageUrl(basic.optString("CoverImageUrl", ""));
                break;
        }

        // Auto-play is considered only on the first setData. In FORE_SHOW the play button is
        // hidden whenever the setting is on, but play starts only if a preview URL exists.
        if (!isPlayerInit()) {
            if (getStatus() == PlayStatus.FORE_SHOW && CustomSettings.Holder.mSettings.isForceShowAutoPlay()) {
                setPlayOrPauseVideoBtnShow(false);
                if (!previewVideoUrl.isEmpty()) {
                    setIsPlaying(true);
                    mPlayer.play();
                }
            }
            if (getStatus() == PlayStatus.PLAYBACK && CustomSettings.Holder.mSettings.isPlayBackAutoPlay()) {
                setPlayOrPauseVideoBtnShow(false);
                setIsPlaying(true);
                mPlayer.play();
            }
        }
        setPlayerInit(true);
    }

    /**
     * Flips mIsPlaying first and then acts on the new value. Starting clears the mobile-network
     * notice, hides the play button and arms the hide timer. Pausing shows the play button (except
     * in LIVE) and cancels the timer, so the control bar stays visible while paused.
     */
    public void playOrPauseVideo(View view) {
        setIsPlaying(!mIsPlaying);
        if (mIsPlaying) {
            if (isNonWIFI()) {
                setNonWIFI(false);
            }
            setPlayOrPauseVideoBtnShow(false);
            mPlayer.play();
            if (!isPlayBackPlayed) {
                isPlayBackPlayed = true;
            }
            delayHideControlBar();
        } else {
            mPlayer.pause();
            if (mStatus != PlayStatus.LIVE) {
                setPlayOrPauseVideoBtnShow(true);
            }
            cancelHideControlBar();
        }
    }

    /**
     * Relies on showReplayView having set mIsPlaying to false, so the toggle in playOrPauseVideo
     * starts playback again.
     */
    public void onClickReplay(View view) {
        playOrPauseVideo(null);
        setVideoEnd(false);
        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.USER_REPLAY, null));
        }
    }

    /**
     * Taps are ignored after END, while a preview has no vid, and while an error or mobile notice
     * is up. While playing, the first tap reveals the control bar and a second tap pauses, except
     * in LIVE. While paused, a tap starts playback, except in LIVE.
     */
    public void onClickPlayerView(View view) {
        if (mStatus == PlayStatus.END ||  (mStatus == PlayStatus.FORE_SHOW && TextUtils.isEmpty(mVid)) || isNetworkError() || isNonWIFI()) {
            return;
        }
        if (mIsPlaying) {
            if (!mControlBarVisible) {
                setControlBarVisible(true);
            } else {
                if (mStatus != PlayStatus.LIVE) {
                    playOrPauseVideo(null);
                }
            }
        } else {
            if (mStatus == PlayStatus.LIVE) {
                return;
            }
            playOrPauseVideo(null);
        }
        // Re-arms the hide timer; delayHideControlBar posts nothing unless playback is on.
        delayHideControlBar();
    }

    public void onClickFullScreen(View view) {
        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.FULL_SCREEN, null));
        }
    }

    /**
     * Delay in milliseconds before the control bar or the mobile-network notice hides itself.
     */
    public static final int HIDE_INTERVAL = 3000;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this model, so the
     * delayed hides run on that thread.
     */
    public final Handler mHandler = new Handler();

    /**
     * Removing before posting keeps at most one pending hide, so each call restarts the full 3000
     * ms countdown.
     */
    public void delayHideControlBar() {
        mHandler.removeCallbacks(mHideControlBarRunnable);
        if (mIsPlaying) {
            // Hide the control bar after a delay while playing
            mHandler.postDelayed(mHideControlBarRunnable, HIDE_INTERVAL);
        }
    }

    /**
     * Does nothing if the bar is already visible, so a call at that point neither shows the bar
     * nor restarts its timer.
     */
    public void displayAndDelayHideControlBar() {
        if (!mControlBarVisible) {
            setControlBarVisible(true);
            delayHideControlBar();
        }
    }

    public void cancelHideControlBar() {
        mHandler.removeCallbacks(mHideControlBarRunnable);
    }

    public final Runnable mHideControlBarRunnable = new Runnable() {
        @Override
        public void run() {
            setControlBarVisible(false);
        }
    };

    /**
     * Puts the end-of-video screen in place. Playback, controls, spinner and play button are all
     * cleared, so only the replay view remains.
     */
    public void showReplayView() {
        setVideoEnd(true);
        setIsPlaying(false);
        setControlBarVisible(false);
        setBuffering(false);
        setPlayOrPauseVideoBtnShow(false);
    }

    /**
     * setBuffering(true) is called last because it is refused until mIsPlaying is true and the
     * network error is cleared, which the two lines before it do. Non-video (live) sources are
     * also refreshed.
     */
    public void onClickReconnect(View view) {
        mPlayer.play();
        setNetworkError(false);
        setIsPlaying(true);
        setBuffering(true);
        if (!mPlayer.mIsVideo) {
            mPlayer.refreshLive();
        }
    }

    public void onClickRefresh(View view) {
        mPlayer.stopPlaying();
        mPlayer.refreshLive();
        setIsPlaying(true);
    }

    public PlayStatus getStatus() {
        return mStatus;
    }

    /**
     * Returns true only when the status actually changes, and setData uses that to decide whether
     * to reset. A null current status never equals the argument, so the first call always counts
     * as a change. The player is told before the bound views and the EventBus.
     */
    public boolean setStatus(PlayStatus status) {
        if (!status.equals(mStatus)) {
            mStatus = status;
            Log.d(TAG, "setStatus " + status);
            mPlayer.onStatusChange(status);
            notifyPropertyChanged(com.bytedance.live.sdk.BR.status);
            if (mEventBus != null) {
                mEventBus.post(new MessageWrapper(MessageWrapper.Code.STATUS_CHANGED, null));
            }
            return true;
        }
        return false;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    /**
     * Callers must pass a non-null string. setData always does so through optString, which returns
     * "" for missing keys.
     */
    public void setCoverImageUrl(String coverImageUrl) {
        if (!coverImageUrl.equals(mCoverImageUrl)) {
            mCoverImageUrl = coverImageUrl;
            notifyPropertyChanged(com.bytedance.live.sdk.BR.coverImageUrl);
        }
    }

    public String getMobileBackImage() {
        return mMobileBackImage;
    }

    public void setMobileBackImage(String mobileBackImage) {
        if (mMobileBackImageEnable && !mobileBackImage.equals(mMobileBackImage)) {
            mMobileBackImage = mobileBackImage;
            notifyPropertyChanged(com.bytedance.live.sdk.BR.mobileBackImage);
        }
    }

    public String getVid() {
        return mVid;
    }

    /**
     * An empty vid shows the cover and clears the player's video. A non-empty vid first needs an
     * auth token: the request is asynchronous, and the vid property is notified right away, before
     * the token arrives.
     */
    public void setVid(String vid) {
        if (!vid.equals(mVid)) {
            mVid = vid;
            if (TextUtils.isEmpty(mVid)) {
                setCoverImageShow(true);
                mPlayer.setVideo("", null);
            } else {
                ServiceApi.requestAuthToken(mVid, new ServiceApi.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        Log.d(TAG, "requestAuthToken success");
                        try {
                            JSONObject obj = new JSONObject(res);
                            JSONObject result = obj.optJSONObject("Result");
                            // The player reads the token under "GetPlayInfoToken", so
                            // PlayAuthToken is copied to that key before the Result object is
                            // handed over.
                            result.put("GetPlayInfoToken", result.optString("PlayAuthToken"));
                            mPlayer.setVideo(mVid, result.toString());
                            // Playback starts here only if the model was marked playing while the
                            // token was pending, for example by auto-play in setData.
                            if (mIsPlaying) {
                                setIsPlaying(true);
                                mPlayer.play();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String msg) {
                        Log.d(TAG, "requestAuthToken fail");
                        // A failed token request is shown as a network error, which also pauses
                        // the player and hides the controls.
                        setNetworkError(true);
                    }
                });
            }
            notifyPropertyChanged(BR.vid);
        }
    }

    public boolean isPeopleCountEnable() {
        return mPeopleCountEnable;
    }

    public void setPeopleCountEnable(boolean peopleCountEnable) {
        if (mPeopleCountEnable != peopleCountEnable) {
            mPeopleCountEnable = peopleCountEnable;
            notifyPropertyChanged(BR.peopleCountEnable);
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * When a custom live name is configured, it wins: any changed incoming name puts the custom
     * name into mName instead.
     */
    public void setName(String name) {
        if (!name.equals(mName)) {
            if (CustomSettings.Holder.mSettings.getCustomLiveName() == null) {
                if (!name.equals(mName)) {
                    mName = name;
                    notifyPropertyChanged(BR.name);
                }
            } else {
                mName = CustomSettings.Holder.mSettings.getCustomLiveName();
                notifyPropertyChanged(BR.name);
            }
        }
    }

    public boolean isHeaderImageEnable() {
        return mHeaderImageEnable;
    }

    public void setHeaderImageEnable(boolean headerImageEnable) {
        if (mHeaderImageEnable != headerImageEnable) {
            mHeaderImageEnable = headerImageEnable;
            notifyPropertyChanged(BR.headerImageEnable);
        }
    }

    public String getHeaderImageUrl() {
        return mHeaderImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        if (mHeaderImageEnable && !headerImageUrl.equals(mHeaderImageUrl)) {
            mHeaderImageUrl = headerImageUrl;
            notifyPropertyChanged(BR.headerImageUrl);
        }
    }

    public String getWatermarkImageUrl() {
        return mWatermarkImageUrl;
    }

    public void setWatermarkImageUrl(String watermarkImageUrl) {
        if (!watermarkImageUrl.equals(mWatermarkImageUrl)) {
            mWatermarkImageUrl = watermarkImageUrl;
            notifyPropertyChanged(BR.watermarkImageUrl);
        }
    }

    public boolean isIsPlaying() {
        return mIsPlaying;
    }

    /**
     * Always notifies, even when the value is unchanged, so bound views refresh on every call.
     */
    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
        notifyPropertyChanged(BR.isPlaying);
    }

    public boolean isPreviewPromptEnable() {
        return mPreviewPromptEnable;
    }

    public String getPreviewPrompt() {
        return mPreviewPrompt;
    }

    public void setPreviewPrompt(String previewPrompt) {
        if (mPreviewPromptEnable && !previewPrompt.equals(mPreviewPrompt)) {
            mPreviewPrompt = previewPrompt;
            notifyPropertyChanged(BR.previewPrompt);
        }
    }

    public boolean isMobileBackImageEnable() {
        return mMobileBackImageEnable;
    }

    public void setMobileBackImageEnable(boolean mobileBackImageEnable) {
        if (mMobileBackImageEnable != mobileBackImageEnable) {
            mMobileBackImageEnable = mobileBackImageEnable;
            notifyPropertyChanged(BR.mobileBackImageEnable);
        }
    }

    public void setThumbUpEnable(boolean isThumbUpEnable) {
        if (isThumbUpEnable != mThumbUpEnable) {
            mThumbUpEnable = isThumbUpEnable;
            notifyPropertyChanged(BR.thumbUpEnable);
        }
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        if (backgroundColor != mBackgroundColor) {
            mBackgroundColor = backgroundColor;
            notifyPropertyChanged(BR.backgroundColor);
        }
    }

    public int getFontColor() {
        return mFontColor;
    }

    public void setFontColor(int fontColor) {
        if (fontColor != mFontColor) {
            mFontColor = fontColor;
            notifyPropertyChanged(BR.fontColor);
        }
    }

    public String getColorThemeIndex() {
        return mColorThemeIndex;
    }

    public void setColorThemeIndex(String colorThemeIndex) {
        if (!colorThemeIndex.equals(mColorThemeIndex)) {
            mColorThemeIndex = colorThemeIndex;
            notifyPropertyChanged(BR.colorThemeIndex);
        }
    }

    public void setPreviewPromptEnable(boolean previewPromptEnable) {
        if (mPreviewPromptEnable != previewPromptEnable) {
            mPreviewPromptEnable = previewPromptEnable;
            notifyPropertyChanged(BR.previewPromptEnable);
        }
    }

    public int getVirtualPeopleCount() {
        return mVirtualPeopleCount;
    }

    public void setVirtualPeopleCount(int virtualPeopleCount) {
        if (mVirtualPeopleCount != virtualPeopleCount) {
            mVirtualPeopleCount = virtualPeopleCount;
            notifyPropertyChanged(BR.virtualPeopleCount);
        }
    }

    public boolean isPlayOrPauseVideoBtnShow() {
        return mPlayOrPauseVideoBtnShow;
    }

    /**
     * Showing the play button also clears the buffering spinner so the two never show together.
     */
    public void setPlayOrPauseVideoBtnShow(boolean playOrPauseVideoBtnShow) {
        if (mPlayOrPauseVideoBtnShow != playOrPauseVideoBtnShow) {
            if (playOrPauseVideoBtnShow) {
                setBuffering(false);
            }
            mPlayOrPauseVideoBtnShow = playOrPauseVideoBtnShow;
            notifyPropertyChanged(BR.playOrPauseVideoBtnShow);
        }

    }

    public boolean isCoverImageShow() {
        return mCoverImageShow;
    }

    public void setCoverImageShow(boolean coverImageShow) {
        if (mCoverImageShow != coverImageShow) {
            mCoverImageShow = coverImageShow;
            notifyPropertyChanged(BR.coverImageShow);
        }
    }

    /**
     * Color.parseColor returns an ARGB int, and subtracting 16777216 (0x01000000) lowers the alpha
     * byte by one. For example, "#FFFFFF" gives 0xFFFFFFFF - 0x01000000 = 0xFEFFFFFF.
     * Color.parseColor throws IllegalArgumentException on a string it can't parse.
     */
    private int parseColor(String colorString, int defaultColor) {
        if (TextUtils.isEmpty(colorString)) {
            return defaultColor;
        }
        return Color.parseColor(colorString) - 16777216;
    }

    /**
     * Reports false before the first setData has run, whatever the field holds.
     */
    public boolean isControlBarVisible() {
        return mPlayerInit && mControlBarVisible;
    }

    public void setControlBarVisible(boolean controlBarVisible) {
        if (controlBarVisible != mControlBarVisible) {
            mControlBarVisible = controlBarVisible;
            notifyPropertyChanged(BR.controlBarVisible);
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        notifyPropertyChanged(BR.fullScreen);
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        mCurrentTime = currentTime;
        notifyPropertyChanged(BR.currentTime);
    }

    public String getDuration() {
        return mDuration;
    }

    /**
     * Takes the duration from the player rather than from an argument, and formats it from
     * milliseconds to an elapsed-time string.
     */
    public void setDuration() {
        String duration = DateUtils.formatElapsedTime(mPlayer.getDuration() / 1000);
        if (!duration.equals(mDuration)) {
            mDuration = duration;
            notifyPropertyChanged(BR.duration);
        }
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return mSeekBarListener;
    }

    public boolean isNetworkError() {
        return mNetworkError;
    }

    /**
     * True while FORE_SHOW has had no preview URL; setData uses it to reset to a paused state once
     * a URL appears.
     */
    private boolean isForceShowUrlEmpty;

    /**
     * An error pauses the player and hides the controls and the play button. Buffering is cleared
     * either way, and the property is always notified.
     */
    public void setNetworkError(boolean networkError) {
        mNetworkError = networkError;
        if (networkError) {
            mPlayer.pause();
            setControlBarVisible(false);
            setPlayOrPauseVideoBtnShow(false);
        }
        if (isBuffering()) {
            setBuffering(false);
        }
        notifyPropertyChanged(BR.networkError);
    }

    public String getAnnouncement() {
        return mAnnouncement;
    }

    public void setAnnouncement(String announcement) {
        if (!announcement.equals(mAnnouncement) && mAnnouncementEnable) {
            mAnnouncement = announcement;
            notifyPropertyChanged(BR.announcement);
        }
    }

    public boolean isAnnouncementEnable() {
        return mAnnouncementEnable;
    }

    public void setAnnouncementEnable(boolean AnnouncementEnable) {
        if (mAnnouncementEnable != AnnouncementEnable) {
            mAnnouncementEnable = AnnouncementEnable;
            notifyPropertyChanged(BR.announcementEnable);
        }
    }

    public boolean isVideoEnd() {
        return mVideoEnd;
    }

    public void setVideoEnd(boolean videoEnd) {
        mVideoEnd = videoEnd;
        notifyPropertyChanged(BR.videoEnd);
    }

    public boolean isForeShowComplete() {
        return mForeShowComplete;
    }

    public void setForeShowComplete(boolean foreShowComplete) {
        mForeShowComplete = foreShowComplete;
    }

    private boolean mForeShowComplete;

    /**
     * Server flags are integers: only 1 is true, and anything else, including a missing key read
     * as 0, is false.
     */
    private boolean parseBoolean(int b) {
        return b == 1;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        notifyPropertyChanged(BR.progress);
    }

    private boolean mAudioFocusLoss;
    /**
     * Events are posted only after setEventBus has supplied a bus; until then each post is
     * skipped.
     */
    private EventBus mEventBus;
    private boolean isPlayBackPlayed;
    private boolean mStatusChanged;

    public boolean isAudioFocusLoss() {
        return mAudioFocusLoss;
    }

    public void setAudioFocusLoss(boolean audioFocusLoss) {
        mAudioFocusLoss = audioFocusLoss;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * value equals the server's Status code, but setData picks by ordinal (Status - 1), so the
     * constants must stay declared in this order.
     */
    public enum PlayStatus {
        LIVE(1), FORE_SHOW(2), PLAYBACK(3), END(4);

        PlayStatus(int v) {
            value = v;
        }

        public final int value;
    }
}
