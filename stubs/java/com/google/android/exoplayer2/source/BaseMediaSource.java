// Stand-in for ExoPlayer 2.9's BaseMediaSource (not served at that version): the common type of
// the media sources the app hands to SimpleExoPlayer.prepare. The stand-in player loads nothing
// from a source.
package com.google.android.exoplayer2.source;

public abstract class BaseMediaSource {
}
