/*
 * Turns player callbacks from both live and on-demand playback into state on FusionPlayerModel,
 * such as buffering, network error, cover visibility, time and progress. Completion and status
 * exceptions go out as MessageWrapper events on an EventBus. The bus is set later, and until then
 * those events are dropped. A 1000 ms delayed runnable on a Handler can raise the buffering flag
 * later, and removeDelayLoading both cancels it and clears buffering; several start and state
 * callbacks call that.
 */
package com.bytedance.live.sdk.player.listener;

import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import com.bytedance.live.sdk.player.FusionPlayer;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;
import com.ss.ttvideoengine.utils.Error;
import com.ss.videoarch.liveplayer.log.b_2;

import org.greenrobot.eventbus.EventBus;

public class FusionPlayerListener implements IFusionPlayerListener  {

    private final FusionPlayerModel mFusionPlayerModel;

    /**
     * Stays null until setEventBus is called, and every post checks for it.
     */
    private EventBus mEventBus;

    public static final String TAG = "FusionPlayerListener";

    public FusionPlayerListener(FusionPlayer video, FusionPlayerModel videoModel) {
        mFusionPlayer = video;
        mFusionPlayerModel = videoModel;
    }


    @Override
    public void onVideoError(Error error) {
        Log.d(TAG, "onVideoError: " + error);

        // 错误码 -9990 不视为网络错误
        if (error.code != -9990) {
            mFusionPlayerModel.setNetworkError(true);
        }
    }

    @Override
    public void onVideoPrepare() {

        Log.d(TAG, "onVideoPrepare!");

    }

    @Override
    public void onVideoPrepared() {

        Log.d(TAG, "onVideoPrepared!");

    }

    @Override
    public void onVideoRenderStart() {

        Log.d(TAG, "onVideoRenderStart!");

        mFusionPlayerModel.setCoverImageShow(false);

        // The playback time is divided by 1000 before formatting, so 65000 becomes 65 and shows as
        // "01:05".
        mFusionPlayerModel.setCurrentTime(DateUtils.formatElapsedTime(mFusionPlayer.getCurrentPlaybackTime() / 1000));
        // Progress is a percentage of duration, for example 30000 * 100 / 120000 = 25.
        mFusionPlayerModel.setProgress(mFusionPlayer.getCurrentPlaybackTime() * 100 / mFusionPlayer.getDuration());
        mFusionPlayerModel.setDuration();

        mFusionPlayerModel.displayAndDelayHideControlBar();
        // Cancels any pending delayed-loading runnable and clears buffering, now that frames are
        // showing.
        removeDelayLoading();

        // Closes the resolution and speed panels, and reloads the resolution list for the new
        // stream.
        mFusionPlayer.getSettingResolutionModel().setResolutionSettingVisibility(false);
        mFusionPlayer.getSettingResolutionModel().refreshResolutions();
        mFusionPlayer.getSettingSpeedModel().setSpeedSettingVisibility(false);

    }

    @Override
    public void onVideoCompletion() {

        Log.d(TAG, "onVideoCompletion!");

        if (mEventBus != null) {
            // The true flag marks on-demand completion; onLiveCompletion posts the same code with
            // false.
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.PlAY_COMPLETION, true));
        }
    }


    @Override
    public void onVideoBufferStart(int videoId, int afterFirstFrame, int bufferId) {
        Log.d(TAG, "onVideoBufferStart: " + videoId + " afterFirstFrame " + afterFirstFrame + " action " + bufferId);

        mFusionPlayerModel.setBuffering(true);
    }

    @Override
    public void onVideoBufferEnd(int videoId) {
        Log.d(TAG, "onVideoBufferEnd " + videoId);

        mFusionPlayerModel.setBuffering(false);
    }

    @Override
    public void onVideoUpdateCurrentTime(int secondTime) {
        // The value is divided by 1000 before it is formatted as seconds, so 90000 shows as
        // "01:30".
        mFusionPlayerModel.setCurrentTime(DateUtils.formatElapsedTime(secondTime / 1000));
    }

    @Override
    public void onVideoUpdateProgress(int progress) {
        mFusionPlayerModel.setProgress(progress);
    }

    @Override
    public void onVideoLoadStateChanged(int state) {
        Log.d(TAG, "onVideoLoadStateChanged: " + state);
        // State 1 clears buffering, 2 sets it and 3 flags a network error; any other value is only
        // logged.
        switch (state) {
            case 1:
                mFusionPlayerModel.setBuffering(false);
                break;
            case 2: // 缓冲
                mFusionPlayerModel.setBuffering(true);
                break;
            case 3:
                mFusionPlayerModel.setNetworkError(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoStateChanged(int state) {
        Log.d(TAG, "onVideoStateChanged: " + state);
        switch (state) {
            case 1:
                removeDelayLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoStatusException(int status) {
        Log.d(TAG, "onVideoStatusException: " + status);

        // Statuses 3, 4, 20, 30, 40 and any value not listed keep the generic text. Only 2001,
        // 1000 and 1002 get specific messages.
        String errorTip = "播放异常";

        switch (status) {
            case 3:
            case 4:
            case 20:
            case 30:
            case 40:

                errorTip = "播放异常";
                break;

            case 2001:
                errorTip = "未授权，禁止访问";
                break;
            case 1000:
                errorTip = "转码中，视频暂时无法播放";
                break;
            case 1002:
                errorTip = "视频已删除，无法播放";
                break;
        }

        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.VIDEO_STATUS_EXCEPTION, errorTip));
        }

    }


    @Override
    public void onVideoSizeChanged(int width, int height) {
        Log.d(TAG, "onVideoSizeChanged: " + width + " " + height);
    }

    @Override
    public void onVideoStreamChanged(int type) {
        Log.d(TAG, "onVideoStreamChanged: " + type);
    }

    @Override
    public void onVideoBufferingUpdate(int percent) {
    }

    private final FusionPlayer mFusionPlayer;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this listener, so the
     * runnable runs on that thread.
     */
    public final Handler mHandler = new Handler();
    public static final int DELAY_TIME = 1000;
    public final Runnable mDelayLoadingRunnable = new Runnable() {
        @Override
        public void run() {

            if (mFusionPlayerModel != null) {
                Log.d(TAG, "postDelayLoading timeout");
                mFusionPlayerModel.setBuffering(true);
            }
        }
    };

    public void postDelayLoading() {

        // Removing first means repeated calls restart the 1000 ms wait instead of queuing several
        // runnables.
        mHandler.removeCallbacks(mDelayLoadingRunnable);
        mHandler.postDelayed(mDelayLoadingRunnable, DELAY_TIME);

        Log.d(TAG, "postDelayLoading");
    }

    public void removeDelayLoading() {

        Log.d(TAG, "removeDelayLoading");

        // Buffering is cleared even when no runnable was pending.
        mHandler.removeCallbacks(mDelayLoadingRunnable);

        mFusionPlayerModel.setBuffering(false);

    }

    @Override
    public void onLivePrepared() {
        Log.d(TAG, "onLivePrepared");

        // Cancels the delayed spinner before the cover is hidden and the control bar is shown.
        removeDelayLoading();

        // 隐藏封面图
        mFusionPlayerModel.setCoverImageShow(false);
        mFusionPlayerModel.displayAndDelayHideControlBar();

        mFusionPlayer.getSettingResolutionModel().refreshResolutions();
    }

    @Override
    public void onLiveError(b_2 liveError) {
        Log.d(TAG, "onLiveError: " + liveError);
        mFusionPlayerModel.setNetworkError(true);
    }

    @Override
    public void onLiveFirstFrame(boolean isFirstFrame) {
        Log.d(TAG, "onLiveFirstFrame: " + isFirstFrame);
    }

    @Override
    public void onLiveSeiUpdate(String sei) {
        Log.d(TAG, "onLiveSeiUpdate: " + sei);
    }

    /**
     * A live stall sets and clears the same buffering flag as the on-demand buffer callbacks.
     */
    @Override
    public void onLiveStallStart() {
        Log.d(TAG, "onLiveStallStart");
        mFusionPlayerModel.setBuffering(true);
    }

    @Override
    public void onLiveStallEnd() {
        Log.d(TAG, "onLiveStallEnd");
        mFusionPlayerModel.setBuffering(false);
    }

    @Override
    public void onLiveStateResponse(int i) {

        Log.d(TAG, "onLiveStateResponse: " + i);
    }

    @Override
    public void onLiveCompletion() {
        Log.d(TAG, "onLiveCompletion");

        if (mEventBus != null) {
            mEventBus.post(new MessageWrapper(MessageWrapper.Code.PlAY_COMPLETION, false));
        }

    }

    @Override
    public void onLiveSizeChanged(int width, int height) {
        Log.d(TAG, "onLiveSizeChanged: " + width + " - " + height);
    }

    public void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }
}
