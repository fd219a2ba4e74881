/*
 * Contract for sinks that take monitor log JSON and report a device ID.
 */
package com.ss.videoarch.liveplayer.log;

import org.json.JSONObject;

public interface MonitorLogger {
    void onMonitorLog(JSONObject logJson);
    String getDeviceID();
}
