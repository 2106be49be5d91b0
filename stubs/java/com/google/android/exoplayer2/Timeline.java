// Stand-in for ExoPlayer 2.9's Timeline (not served at that version): only named in a listener
// signature; the stand-in player never reports a timeline.
package com.google.android.exoplayer2;

public class Timeline {
}
