// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// decides which content leaves the cache.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {

    long getMaxBytes();
}
