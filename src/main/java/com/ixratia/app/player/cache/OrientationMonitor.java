/*
 * Turns raw angles from an OrientationEventListener into three coarse orientations and keeps the
 * latest one in a field, while the static isPortrait reads the application configuration instead.
 * enable starts listening and does nothing while a listener is already active; disable stops and
 * drops the listener so that enable can start a new one. getInstance creates a new monitor on
 * every call, so callers do not share this state.
 */
package com.ixratia.app.player.cache;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.ixratia.app.app.KrApplication;

/**
 * 屏幕方向监控
 */
public class OrientationMonitor {

    public static final int ORIENTATION_PORTRAIT = 0;
    private static final int ORIENTATION_LANDSCAPE = 1;
    private static final int ORIENTATION_REVERSE_LANDSCAPE = 2;
    private OrientationEventListener orientationListener;
    private int orientation;

    private OrientationMonitor() {
    }

    public static OrientationMonitor getInstance() {
        return new OrientationMonitor();
    }

    /**
     * The sensor listener is built on the application context so that it does not hold the
     * caller's context.
     */
    void enable(Context context) {
        Context appContext = context.getApplicationContext();
        if (orientationListener != null) {
            return;
        }
        orientationListener = new OrientationEventListener(appContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Unknown readings are ignored so that the last known orientation is kept.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int newOri;
                // Angles 0 to 45 and above 315 map to portrait, 46 to 135 to reverse landscape,
                // 136 to 225 (upside down) also to portrait, and 226 to 315 to landscape; e.g. 90
                // gives REVERSE_LANDSCAPE and 270 gives LANDSCAPE.
                if ((orientation >= 0 && orientation <= 45) || orientation > 315) {
                    newOri = ORIENTATION_PORTRAIT;
                } else if (orientation > 45 && orientation <= 135) {
                    newOri = ORIENTATION_REVERSE_LANDSCAPE;
                } else if (orientation > 135 && orientation <= 225) {
                    newOri = ORIENTATION_PORTRAIT;
                } else if (orientation > 225 && orientation <= 315) {
                    newOri = ORIENTATION_LANDSCAPE;
                } else {
                    newOri = ORIENTATION_PORTRAIT;
                }
                if (OrientationMonitor.this.orientation == newOri) {
                    return;
                }
                OrientationMonitor.this.orientation = newOri;
            }
        };
        orientationListener.enable();
    }

    void disable() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * Reads the current configuration of the application rather than the sensor-derived field.
     */
    public static boolean isPortrait() {
        int orientation = KrApplication.getBaseApplication().getResources().getConfiguration().orientation;
        return orientation ==  Configuration.ORIENTATION_PORTRAIT;
    }

}
