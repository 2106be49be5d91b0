/*
 * Starts full-screen playback once the media player finishes a seek. It reaches the video view
 * through the PreparedListener that registered it.
 */
package cn.belrafen.cinema.view;

import android.media.MediaPlayer;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    SeekCompleteListener(PreparedListener preparedListener) {
        this.owner=preparedListener;
    }
    final PreparedListener owner;
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        PkLog.d("SplashVideoView_tag", "------ seek 完成");
        this.owner.fullScreenView.start();
    }
}
