/*
 * Plain started service with no behaviour of its own; binding is refused because onBind returns
 * null.
 */
package com.ixratia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class KrBaseService extends Service {

    public KrBaseService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
