/*
 * When the splash video finishes, logs the event, resets the saved playPosition to 0 and then
 * notifies the optional listener through onComplete().
 */
package cn.belrafen.cinema.view;

import android.media.MediaPlayer;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SplashVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final SplashVideoView splashVideoView;

    SplashVideoCompletionListener( SplashVideoView splashVideoView ) {
        this.splashVideoView = splashVideoView;
    }

    @Override
    public void onCompletion( MediaPlayer mp ) {
        PkLog.d( "SplashVideoView_tag", "---MediaPlayer onCompletion---" );
        // The position is reset before the callback, so code run from onComplete() already sees 0.
        splashVideoView.playPosition = 0;
        if ( null != splashVideoView.listener ) {
            splashVideoView.listener.onComplete();
        }
    }
}
