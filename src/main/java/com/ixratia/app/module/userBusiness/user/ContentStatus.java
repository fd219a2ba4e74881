/*
 * Source-only annotation defining two int content states: normal (1) and hidden (2).
 */
package com.ixratia.app.module.userBusiness.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ContentStatus {
    int STATE_NORMAL = 1;
    int STATE_HIDDEN = 2;

}
