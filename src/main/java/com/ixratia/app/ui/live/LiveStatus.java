/*
 * Integer codes for a live stream's state, matched against widgetStatus when choosing tags.
 */
package com.ixratia.app.ui.live;

public @interface LiveStatus {
    int NOTICE = 1;
    int LIVING = 2;
    int SPECIAL = 3;
    int ENDED = 4;
}
