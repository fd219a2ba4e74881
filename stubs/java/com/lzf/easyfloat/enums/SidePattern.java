// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): where a float window settles after a drag.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it was dropped. */
    DEFAULT,
    /** Moves to the nearer of the left and right screen edges when the drag ends. */
    RESULT_HORIZONTAL
}
