// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): marks the primary key field and how its value is assigned.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    com.litesuits.orm.db.enums.AssignType value();
}
