// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// its SimpleCache under the minified name com.google.android.exoplayer2.upstream.a.r (SimpleCache is one).
package com.google.android.exoplayer2.upstream.a;

import com.google.android.exoplayer2.upstream.cache.Cache;

public interface r extends Cache {

    void release();
}
