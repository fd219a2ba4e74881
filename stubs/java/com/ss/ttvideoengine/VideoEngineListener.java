// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): the engine's events.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineListener {

    void onPrepare(TTVideoEngine engine);

    void onPrepared(TTVideoEngine engine);

    void onBufferingUpdate(TTVideoEngine engine, int percent);

    void onVideoSizeChanged(TTVideoEngine engine, int width, int height);

    void onStreamChanged(TTVideoEngine engine, int type);

    void onCompletion(TTVideoEngine engine);

    void onRenderStart(TTVideoEngine engine);

    void onLoadStateChanged(TTVideoEngine engine, int loadState);

    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onVideoStatusException(int status);

    void onError(Error error);
}
