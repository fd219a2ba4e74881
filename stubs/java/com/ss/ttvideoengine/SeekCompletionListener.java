// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): told when a seek has finished.
package com.ss.ttvideoengine;

public interface SeekCompletionListener {

    void onCompletion(boolean success);
}
