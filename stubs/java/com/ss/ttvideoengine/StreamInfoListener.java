// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): told when the stream's bitrate changes.
package com.ss.ttvideoengine;

public interface StreamInfoListener {

    void onVideoStreamBitrateChanged(Resolution resolution, int bitrate);
}
