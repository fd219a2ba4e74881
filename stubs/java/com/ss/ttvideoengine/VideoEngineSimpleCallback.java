// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): the engine's events as a callback whose
// methods all do nothing until overridden.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public abstract class VideoEngineSimpleCallback implements VideoEngineListener {

    @Override
    public void onPrepare(TTVideoEngine engine) {
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    @Override
    public void onStreamChanged(TTVideoEngine engine, int type) {
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    @Override
    public void onVideoStatusException(int status) {
    }

    @Override
    public void onError(Error error) {
    }

    public void onVideoURLRouteFailed(Error error, String url) {
    }

    public void onSARChanged(int num, int den) {
    }

    public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {
    }

    public void onBufferStart(int reason, int afterFirstFrame, int action) {
    }

    public void onBufferEnd(int code) {
    }

    public void onABRPredictBitrate(int mediaType, int bitrate) {
    }
}
