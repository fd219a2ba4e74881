/*
 * Tag styles passed to the tag view. The values mirror LiveStatus one to one.
 */
package com.ixratia.app.ui.live;

public @interface LiveTagType {
    int NOTICE = 1;
    int LIVING = 2;
    int SPECIAL = 3;
    int ENDED = 4;
}
