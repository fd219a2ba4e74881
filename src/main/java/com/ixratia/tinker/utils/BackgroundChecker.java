package com.ixratia.tinker.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells KrPatchResultService whether the app can be restarted quietly: either it is in the
 * background now, or it waits for the screen to turn off.
 */
public class BackgroundChecker {

    /**
     * True when this process has no foreground UI (importance below IMPORTANCE_FOREGROUND).
     */
    public static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Registers for ACTION_SCREEN_OFF on creation and calls the listener once, on the first screen
     * off; the receiver is then unregistered.
     */
    public static class ScreenOffWatcher {

        public interface OnScreenOffListener {
            void onScreenOff();
        }

        public ScreenOffWatcher(final Context context, final OnScreenOffListener listener) {
            final Context appContext = context.getApplicationContext();
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        return;
                    }
                    appContext.unregisterReceiver(this);
                    if (listener != null) {
                        listener.onScreenOff();
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
