/*
 * Source-only int constants one through five used to mark share types.
 */
package com.ixratia.app.module.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareType {
    int SHARE_ONE = 1;
    int SHARE_TWO = 2;
    int SHARE_THREE = 3;
    int SHARE_FOUR = 4;
    int SHARE_FIVE = 5;
}
