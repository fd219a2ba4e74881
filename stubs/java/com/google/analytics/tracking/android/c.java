// Stand-in for the old Google Analytics v2 SDK (com.google.analytics.tracking.android, not served by any registry),
// under the minified names the code calls: c.a() is the EasyTracker instance, and its a(Context) starts tracking for
// a context. The analytics service is not here, so tracking records nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public class c {

    private static final c INSTANCE = new c();
    private Context context;

    public static c a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
