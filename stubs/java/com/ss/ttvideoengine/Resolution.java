// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): the video resolutions; toString gives
// the label.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard("360p"),
    High("480p"),
    SuperHigh("720p"),
    ExtremelyHigh("1080p"),
    FourK("4k"),
    Auto("auto");

    private final String label;

    Resolution(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
