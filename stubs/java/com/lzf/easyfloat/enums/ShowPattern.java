// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): when a float window shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Only while one of the app's screens is in front. */
    FOREGROUND,
    /** Only while the app is in the background. */
    BACKGROUND,
    /** Always. */
    ALL_TIME
}
