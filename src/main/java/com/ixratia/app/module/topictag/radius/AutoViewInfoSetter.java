/*
 * Lets callers set a view's aspect ratio, optionally with the side (MODE_WIDTH or MODE_HEIGHT)
 * that gets derived.
 */
package com.ixratia.app.module.topictag.radius;

public interface AutoViewInfoSetter {

    int MODE_WIDTH = 0;
    int MODE_HEIGHT = 1;

    @interface RatioMode {

    }

    void setAutoViewInfo(int autoViewWidth, int autoViewHeight);

    void setAutoViewInfo(int ratioMode, int autoViewWidth, int autoViewHeight);
}
