// Stand-in for ExoPlayer 2.9's MediaSourceEventListener (not served at that version). The stand-in
// sources load nothing, so there are no load events and no methods.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
