/*
 * Keeps a record of every placed instance of this widget and refreshes their content whenever the
 * launcher asks for an update. The ids are stored as one joined string in shared preferences, and
 * DeskWidgetUpdater later reads that string to push views to each instance.
 */
package com.ixratia.app.module.deskwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import com.ixratia.app.cache.SharedPrefs;

public class DeskWidgetProvider extends AppWidgetProvider {

    public static final String ID_SEPARATOR = "##";
    private static final int REQUEST_CODE = 10000;
    private PendingIntent alarmIntent = null;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Ids come from the manager for this provider class, not from the appWidgetIds argument,
        // so the stored list covers every placed instance and not just the ones in this update
        // batch.
        saveWidgetIds(appWidgetManager.getAppWidgetIds(new ComponentName(context, DeskWidgetProvider.class)));
        DeskWidgetUpdater.requestAndRefreshDeskWidget(context);
    }

    private void saveWidgetIds(int[] appWidgetIds) {
        // A null or empty array returns early and leaves any previously stored id string
        // unchanged.
        if (appWidgetIds == null || appWidgetIds.length <= 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int id : appWidgetIds) {
            // Each id is followed by the separator, so ids 4 and 7 give "4##7##"; String.split
            // later drops the trailing empty piece.
            builder.append(id).append(ID_SEPARATOR);
        }
        SharedPrefs.get().put("all_desk_widget_ids", builder.toString()).commit();
    }

    @Override
    public void onDisabled(Context context) {
        // The cancel runs only when this instance holds an intent, and the field starts as null.
        if (alarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
        }
    }
}
