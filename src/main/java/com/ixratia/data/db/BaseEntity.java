package com.ixratia.data.db;

import com.ixratia.app.db.OrmEntity;

/**
 * Base of the classes stored through {@link DbManager}; the same as {@link OrmEntity}.
 */
public class BaseEntity extends OrmEntity {
}
