/*
 * Info listener for the splash player that handles no info events.
 */
package cn.belrafen.cinema.view;

import android.media.MediaPlayer;

class SplashInfoListener  implements MediaPlayer.OnInfoListener {

    SplashInfoListener(SplashVideoView splashVideoView) {
        this.splashView=splashVideoView;
    }

    final SplashVideoView splashView;
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer that the event was not handled.
        return false;
    }
}
