package com.ixratia.data.db;

import com.ixratia.app.db.LiteOrmManager;

/**
 * The app's database (orm_list.db) under the name its callers use: INSTANCE is the
 * {@link LiteOrmManager} singleton.
 */
public final class FeedStore {

    public static final LiteOrmManager INSTANCE = LiteOrmManager.INSTANCE;

    private FeedStore() {
    }
}
