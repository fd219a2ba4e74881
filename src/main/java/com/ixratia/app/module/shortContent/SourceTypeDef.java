/*
 * Annotation with SOURCE retention, so the compiler drops its uses; only the four int constants, 0
 * through 3, remain usable.
 */
package com.ixratia.app.module.shortContent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceTypeDef {

    int TYPE_A = 0;
    int TYPE_B = 1;
    int TYPE_C = 2;
    int TYPE_D = 3;
}
