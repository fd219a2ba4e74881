/*
 * Exposes feature switches kept in a nested Android block. Every public check returns false when
 * that block is absent, so a config without it turns all of these features off. Each method reads
 * exactly one flag of the private Android class.
 */
package com.ixratia.app.entity;

public class SwitchConfig {

    /**
     * No setter or constructor here assigns it, so it stays null unless it is set some other way.
     */
    private Android android;

    public boolean enableShareAddScore() {
        return android != null && android.enableShareAddScore();
    }

    public boolean enableReadAddScore() {
        return android != null && android.enableReadAddScore();
    }

    public boolean enableWatchLiveAddScore() {
        // Named for watching live, but it reads enable_live_add_score.
        return android != null && android.enableLiveAddScore();
    }

    public boolean enableImageSizeOptimize() {
        return android != null && android.enableImageSizeOptimize();
    }

    public boolean enableImageUrlOptimize() {
        return android != null && android.enableImageUrlOptimize();
    }


    public boolean getLiveTabInvite() {
        return android != null && android.liveTabInvite();
    }


    private static class Android {

        private boolean enable_share_add_score;
        private boolean enable_read_add_score;
        private boolean enable_live_add_score;
        private boolean image_size_optimize;
        private boolean image_url_optimize;
        private boolean liveTab_Invite;

        public boolean liveTabInvite() {
            return liveTab_Invite;
        }

        public boolean enableShareAddScore() {
            return enable_share_add_score;
        }

        public boolean enableReadAddScore() {
            return enable_read_add_score;
        }

        public boolean enableLiveAddScore() {
            return enable_live_add_score;
        }

        boolean enableImageSizeOptimize() {
            return image_size_optimize;
        }

        boolean enableImageUrlOptimize() {
            return image_url_optimize;
        }
    }

}
