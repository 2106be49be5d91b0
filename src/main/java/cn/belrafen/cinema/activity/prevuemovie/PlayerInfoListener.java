package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Buffering of PrevueActivity2's player: the loading indicator shows while it buffers.
 */
class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final PrevueActivity2 activity;

    PlayerInfoListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (activity.loadingIndicator != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                activity.loadingIndicator.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
