package com.ixratia.a.a;

import com.ixratia.app.db.OrmEntity;

/**
 * Base of the classes stored through {@link b}; the same as {@link OrmEntity}.
 */
public class a_2 extends OrmEntity {
}
