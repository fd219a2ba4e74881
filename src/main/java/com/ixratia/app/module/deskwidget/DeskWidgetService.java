/*
 * A started service that, on each start command, reports the start to the analytics helper and
 * then triggers a widget refresh. onBind returns null, so clients cannot bind to it.
 */
package com.ixratia.app.module.deskwidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DeskWidgetService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        DeskWidgetUpdater.requestAndRefreshDeskWidget(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
