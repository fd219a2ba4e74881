/*
 * Callback that receives the settings JSON after each fetched update.
 */
package com.prirovio.settings.fetch;

import org.json.JSONObject;

public interface SettingsUpdateListener {
    void onUpdated(JSONObject settings);
}
