/*
 * Declares the callbacks a player reports to. The onLive methods cover the live stream: prepared,
 * stall, error, first frame, SEI text, size, state and completion. The onVideo methods cover
 * on-demand playback: prepare, render start, buffering, time, progress, load and play state,
 * status exceptions and size. FusionPlayerListener implements all of them.
 */
package com.bytedance.live.sdk.player.listener;

import com.ss.ttvideoengine.utils.Error;
import com.ss.videoarch.liveplayer.log.b_2;

public interface IFusionPlayerListener {

    void onLiveCompletion();

    /**
     * 出错时调用
     */
    void onLiveError(b_2 liveError);

    /**
     * 第一帧渲染时调用
     */
    void onLiveFirstFrame(boolean isFirstFrame);

    void onLiveSeiUpdate(String sei);

    void onLiveSizeChanged(int width, int height);

    // 播放缓冲开始时调用
    void onLiveStallStart();

    // 播放缓冲结束时调用
    void onLiveStallEnd();

    void onLivePrepared();

    void onLiveStateResponse(int state);



    void onVideoError(Error error);

    void onVideoPrepare();

    void onVideoPrepared();

    void onVideoRenderStart();

    void onVideoCompletion();

    void onVideoBufferStart(int videoId, int afterFirstFrame, int bufferId);

    void onVideoBufferEnd(int videoId);

    void onVideoUpdateCurrentTime(int secondTime);

    void onVideoUpdateProgress(int progress);

    /**
     * The state is a raw int; FusionPlayerListener acts on 1, 2 and 3 and only logs the rest.
     */
    void onVideoLoadStateChanged(int state);

    void onVideoStateChanged(int state);

    void onVideoStatusException(int status);

    void onVideoBufferingUpdate(int percent);


    void onVideoSizeChanged(int width, int height);

    void onVideoStreamChanged(int type);


}
