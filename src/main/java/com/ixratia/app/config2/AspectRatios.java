/*
 * Holds three fixed float ratios, shared as interface constants.
 */
package com.ixratia.app.config2;

public interface AspectRatios {
    float WIDESCREEN_RATIO = 1.778f;
    float PORTRAIT_RATIO = 1.135f;
    float TABLET_RATIO = 1.673f;
}
