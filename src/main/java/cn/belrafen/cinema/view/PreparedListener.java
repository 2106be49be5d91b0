/*
 * Runs when the splash media player is ready. It turns off looping and registers a seek-complete
 * handler that starts playback. It then sizes the full-screen view to the width and height stored
 * on the splash view.
 */
package cn.belrafen.cinema.view;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    PreparedListener(SplashVideoView splashVideoView, FullScreenVideoView fullScreenVideoView) {
        this.splashView=splashVideoView;
        this.fullScreenView=fullScreenVideoView;
    }

    final FullScreenVideoView fullScreenView;
    final SplashVideoView splashView;
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(false);
        mp.setOnSeekCompleteListener(new SeekCompleteListener(this));
        this.fullScreenView.setVideoSize(splashView.viewWidth, splashView.viewHeight);
    }
}
