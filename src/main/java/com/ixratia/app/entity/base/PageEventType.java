/*
 * Source-only annotation holding the three page-event codes 0, 1 and 2 that are used when loading
 * lists.
 */
package com.ixratia.app.entity.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageEventType {

    int PAGEEVENT_REFRESH = 0;

    int PAGEEVENT_LOAD_MORE = 1;

    /**
     * 接口取下拉数据
     */
    int PAGEEVENT_DOWN = 2;

}
