package com.ixratia.app.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the audio service: Robolectric records a start or bind of a service but does not run
 * it, so this creates KRAudioService and hands its binder to the app's bindService, as the system would; after a
 * test it tells the app's connections the service is gone and destroys it.
 */
public final class AudioServiceHost {

    private AudioServiceHost() {
    }

    public static ServiceController<KRAudioService> start(Application app) {
        ServiceController<KRAudioService> service = Robolectric.buildService(KRAudioService.class).create();
        IBinder binder = service.get().onBind(new Intent(app, KRAudioService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KRAudioService.class), binder);
        return service;
    }

    public static void stop(Application app, ServiceController<KRAudioService> service) {
        ComponentName name = new ComponentName(app, KRAudioService.class);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceDisconnected(name);
        }
        if (service != null) service.destroy();
    }
}
