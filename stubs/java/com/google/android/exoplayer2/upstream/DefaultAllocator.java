// Stand-in for ExoPlayer 2.9's DefaultAllocator (not served at that version). The stand-in player
// loads no media, so nothing is allocated.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
