// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// makes the extractors of a container format (nothing is extracted here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
