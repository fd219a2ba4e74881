// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// playback speed and pitch, under the minified field names the code reads (b speed, c pitch).
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    /** Speed. */
    public final float b;
    /** Pitch. */
    public final float c;

    public PlaybackParameters(float speed, float pitch) {
        this.b = speed;
        this.c = pitch;
    }

    public long getMediaTimeUsForPlayoutTimeMs(long timeMs) {
        return (long) (timeMs * 1000 * b);
    }
}
