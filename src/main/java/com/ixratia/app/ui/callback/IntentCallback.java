/*
 * Declares one parameterless callback that an implementer runs when it is invoked.
 */
package com.ixratia.app.ui.callback;

public interface IntentCallback {
    /**
     * 意图码的回调
     */
    void intentCallBack();
}
