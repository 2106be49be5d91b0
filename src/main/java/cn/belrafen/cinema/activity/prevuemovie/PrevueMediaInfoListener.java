/*
 * Follows MediaPlayer info events for PrevueActivity's video. The first rendered frame clears the
 * video view's background. Buffering start and end swap the loading indicator with the switch
 * button, and all other event codes are ignored.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;

class PrevueMediaInfoListener implements MediaPlayer.OnInfoListener {
    private final PrevueActivity activity;
    PrevueMediaInfoListener(PrevueActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // A background colour on a VideoView is drawn over its video surface, so it is
                // cleared once frames are being rendered.
                activity.videoView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The switch button is toggled only when the loading indicator exists, so the two
                // never show at once.
                if (activity.loadingIndicator != null) {
                    activity.loadingIndicator.setVisibility(View.VISIBLE);
                    activity.setSwitchButtonVisibility(View.GONE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (activity.loadingIndicator != null) {
                    activity.loadingIndicator.setVisibility(View.GONE);
                    activity.setSwitchButtonVisibility(View.VISIBLE);
                }
                break;
        }
        return false;
    }
}
