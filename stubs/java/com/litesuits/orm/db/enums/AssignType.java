// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The app sets the key. */
    BY_MYSELF,
    /** SQLite assigns an increasing integer key when the entity is first saved. */
    AUTO_INCREMENT
}
