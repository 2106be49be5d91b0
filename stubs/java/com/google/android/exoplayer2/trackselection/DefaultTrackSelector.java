// Stand-in for ExoPlayer 2.9's DefaultTrackSelector (not served at that version). The stand-in
// player has no tracks to choose from.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
