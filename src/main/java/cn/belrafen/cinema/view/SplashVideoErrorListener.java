/*
 * Logs splash video playback errors and returns false. That tells MediaPlayer the error was not
 * handled, so it goes on to call its completion listener, if one is set.
 */
package cn.belrafen.cinema.view;

import android.media.MediaPlayer;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SplashVideoErrorListener implements MediaPlayer.OnErrorListener {

    final SplashVideoView splashVideoView;

    SplashVideoErrorListener( SplashVideoView splashVideoView ) {
        this.splashVideoView = splashVideoView;
    }

    @Override
    public boolean onError( MediaPlayer mp, int what, int extra ) {
        PkLog.d( "SplashVideoView_tag", "---MediaPlayer onError---" );
        return false;
    }
}
