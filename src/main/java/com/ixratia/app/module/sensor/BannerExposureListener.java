/*
 * Declares one callback, exposureSingleBanner, with no arguments and no result.
 */
package com.ixratia.app.module.sensor;

public interface BannerExposureListener {
    void exposureSingleBanner();
}
