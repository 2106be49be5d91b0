// Stand-in for ExoPlayer 2.9's TrackSelectionArray (not served at that version): only named in a
// listener signature; the stand-in player reports no tracks.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
