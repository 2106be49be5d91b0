package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;

/**
 * Applies the prepared video's size to PrevueActivity2's video view.
 */
class PrevueActivity2VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final PrevueActivity2PreparedListener owner;

    PrevueActivity2VideoSizeChangedListener(PrevueActivity2PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        owner.activity.videoView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
    }
}
