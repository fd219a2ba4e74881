/*
 * Callback that takes a numeric notification id; the store always passes 0.
 */
package com.prirovio.settings.store;

public interface SettingsListener {
    void onNotify(int notifyID);
}
