// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// the default allocator (it keeps only the sizes; nothing is decoded).
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator implements Allocator {

    private final int individualAllocationSize;
    private int allocated;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }

    @Override
    public int getTotalBytesAllocated() {
        return allocated;
    }

    @Override
    public int getIndividualAllocationLength() {
        return individualAllocationSize;
    }
}
