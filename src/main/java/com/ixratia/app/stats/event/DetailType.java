/*
 * Constant for the detail type value, plus an empty marker annotation.
 */
package com.ixratia.app.stats.event;

/**
 * detail_type
 */
public interface DetailType {
    // 详情
    String DETAIL = "detail";

    @interface DetailMarker {
    }
}
