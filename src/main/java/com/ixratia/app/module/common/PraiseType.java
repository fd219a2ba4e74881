/*
 * Source-only int constants one through four used to mark praise types.
 */
package com.ixratia.app.module.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PraiseType {
    int PRAISE_ONE = 1;
    int PRAISE_TWO = 2;
    int PRAISE_THREE = 3;
    int PRAISE_FOUR = 4;
}
