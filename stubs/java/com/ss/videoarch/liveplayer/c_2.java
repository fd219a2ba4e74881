// Stand-in for the ByteDance live player SDK parts missing from the tree (com.ss.videoarch.liveplayer, not served by any registry):
// the player's events (ILiveListener) under the minified name com.ss.videoarch.liveplayer.c_2.
package com.ss.videoarch.liveplayer;

import com.ss.videoarch.liveplayer.log.b_2;

public interface c_2 {

    void onError(b_2 error);

    void onFirstFrame(boolean isAudio);

    void onStallStart();

    void onStallEnd();

    void onCompletion();

    void onCacheFileCompletion();

    void onPrepared();

    void onVideoSizeChanged(int width, int height);

    void onSeiUpdate(String sei);

    void onLiveStateResponse(int state);
}
