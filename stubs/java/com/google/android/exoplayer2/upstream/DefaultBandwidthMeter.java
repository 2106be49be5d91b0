// Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (not served at that version). The stand-in
// player loads no media, so there is no bandwidth to measure.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
