// Stand-in for ExoPlayer 2.9's DataSource (not served at that version): the app only names its
// Factory type, which the media source factories take. The stand-in player reads no data, so the
// factory needs no methods.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
