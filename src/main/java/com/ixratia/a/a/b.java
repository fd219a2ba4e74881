package com.ixratia.a.a;

import com.ixratia.app.db.LiteOrmManager;

/**
 * The app's database under the name its callers use: INSTANCE is the {@link LiteOrmManager}
 * singleton.
 */
public final class b {

    public static final LiteOrmManager INSTANCE = LiteOrmManager.INSTANCE;

    private b() {
    }
}
