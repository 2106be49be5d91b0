// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection (not served at that version). The stand-in
// player has no tracks to choose from, so the factory carries nothing.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
