// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): its @Id annotation under the minified
// name com.lidroid.xutils.c.a.e that the code uses on id fields.
package com.lidroid.xutils.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface e {
}
