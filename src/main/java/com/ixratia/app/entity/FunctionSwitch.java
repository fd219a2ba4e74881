/*
 * Exposes Android feature flags that are held in a nested Android object. Each public method
 * forwards to the matching flag. Each one returns false when the nested object is null, so while
 * it is absent every feature reads as off. The nested class holds only the raw boolean fields, and
 * the public methods are the only way out of this class to read them.
 */
package com.ixratia.app.entity;

public class FunctionSwitch {


    /**
     * While this is null, every enable method returns false, whatever the flags would have been.
     */
    private Android android;

    public boolean enableThirdPartyVideo() {
        return android != null && android.enableThirdPartyVideo();
    }

    public boolean enableWebViewOptimization() {
        return android != null && android.enableWebViewOptimization();
    }

    public boolean enableShareAddScore() {
        return android != null && android.enableShareAddScore();
    }

    public boolean enableReadAddScore() {
        return android != null && android.enableReadAddScore();
    }

    public boolean enablePreLoad() {
        return android != null && android.enablePreLoad();
    }

    public boolean enableImageSizeOptimize() {
        return android != null && android.enableImageSizeOptimize();
    }

    public boolean enableImageUrlOptimize() {
        return android != null && android.enableImageUrlOptimize();
    }

    public boolean enableMorningClock() {
        return android != null && android.enableMorningClock();
    }

    /**
     * Private and static, so its flags are reachable only through the FunctionSwitch methods
     * above. Each accessor returns its field unchanged.
     */
    private static class Android {
        private boolean enable_thirdparty_video;
        private boolean article_loading_optimize_fragment;
        private boolean enable_share_add_score;
        private boolean enable_read_add_score;
        private boolean enable_morning_clock;
        private boolean enable_pre_load;
        private boolean image_size_optimize;
        private boolean image_url_optimize;

        /**
         * Reads enable_thirdparty_video, which has no underscore between "third" and "party".
         */
        boolean enableThirdPartyVideo() {
            return enable_thirdparty_video;
        }

        /**
         * Reads article_loading_optimize_fragment. The field name does not match the method name,
         * so search for this field rather than for "webview".
         */
        boolean enableWebViewOptimization() {
            return article_loading_optimize_fragment;
        }

        public boolean enableShareAddScore() {
            return enable_share_add_score;
        }

        public boolean enableReadAddScore() {
            return enable_read_add_score;
        }

        public boolean enablePreLoad() {
            return enable_pre_load;
        }

        boolean enableImageSizeOptimize() {
            return image_size_optimize;
        }

        boolean enableImageUrlOptimize() {
            return image_url_optimize;
        }

        boolean enableMorningClock() {
            return enable_morning_clock;
        }
    }
}
