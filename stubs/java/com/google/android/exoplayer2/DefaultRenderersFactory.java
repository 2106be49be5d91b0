// Stand-in for ExoPlayer 2.9's DefaultRenderersFactory (not served at that version). The stand-in
// player renders nothing, so the factory carries nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
