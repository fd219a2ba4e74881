/*
 * Source-retained annotation holding two int mode constants: default 0 and alternate 1.
 */
package com.ixratia.app.module.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模块中常量定义.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModeDef {
    int MODE_DEFAULT = 0;
    int MODE_ALTERNATE = 1;
}
