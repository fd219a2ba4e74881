// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// a bandwidth meter from the bytes and time of each transfer.
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    private long bytes;
    private long startMs;
    private long estimate = NO_ESTIMATE;

    @Override
    public synchronized long getBitrateEstimate() {
        return estimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        bytes = 0;
        startMs = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        long elapsed = SystemClock.elapsedRealtime() - startMs;
        if (elapsed > 0) estimate = bytes * 8000 / elapsed;
    }
}
