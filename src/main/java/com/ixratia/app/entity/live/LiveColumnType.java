/*
 * Source-only codes for the three column types, with the same 0, 1 and 2 meanings as columnType in
 * LiveColumnItemList.
 */
package com.ixratia.app.entity.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 专栏直播类型（普通 系列课 热销课程）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LiveColumnType {
    int COLUMN_TYPE_THEME = 0; // 普通直播
    int COLUMN_TYPE_COLUMN = 1; // 系列课
    int COLUMN_TYPE_HOT = 2; // 热销课
}
