/*
 * Holds the fixed table of optional modules whose versions are sent with the settings request.
 * Each probe names a class to load by reflection and the query key for its parsed version.
 */
package com.prirovio.settings.fetch;

public class ModuleVersions {
    public static class Probe {
        public String packageName;
        public String className;
        public String versionKey;
        public Probe(String packageName, String className, String versionKey) {
            this.packageName = packageName;
            this.className = className;
            this.versionKey = versionKey;
        }
    }

    /**
     * Each listed class is read through a public static String VERSION_NAME field, and any probe
     * that fails to resolve is skipped.
     */
    public static Probe[] probes = {
            new Probe("com.ss.ttm",                  "player.TTVersion", "player_v"),
            new Probe("com.ss.ttvideoengine",        "BuildConfig",      "vod_v"),
            new Probe("com.ss.videoarch.liveplayer", "BuildConfig",      "live_v"),
            new Probe("com.ss.ttvesdk",              "BuildConfig",      "ve_v"),
            new Probe("com.ss.ttuploader",           "BuildConfig",      "uploader_v"),
    };
}
