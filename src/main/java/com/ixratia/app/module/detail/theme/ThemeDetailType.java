/*
 * Source-only int annotation whose constants name the two theme feed kinds, latest as 1 and
 * hottest as 2.
 */
package com.ixratia.app.module.detail.theme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ThemeDetailType {

    int TYPE_LATEST = 1;
    int TYPE_HOTTEST = 2;

}
