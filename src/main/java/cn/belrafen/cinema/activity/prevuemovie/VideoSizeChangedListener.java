/*
 * Passes the player's new video size to the activity's video view. It reads width and height from
 * the MediaPlayer rather than from the callback arguments, and keeps them in the activity's
 * unusedCounter and unusedValue fields.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final PrevueActivityPreparedListener owner;

    VideoSizeChangedListener(PrevueActivityPreparedListener prevueActivityPreparedListener) {
        owner = prevueActivityPreparedListener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        owner.activity.unusedCounter = mp.getVideoWidth();
        owner.activity.unusedValue = mp.getVideoHeight();
        owner.activity.videoView.setVideoSize(owner.activity.unusedCounter, owner.activity.unusedValue);
    }
}
