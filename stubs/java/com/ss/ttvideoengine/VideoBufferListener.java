// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): told when buffering starts and ends.
package com.ss.ttvideoengine;

public interface VideoBufferListener {

    void onBufferStart(int reason);

    void onBufferEnd(int code);
}
