/*
 * Runs when the MediaPlayer for PrevueActivity2 has prepared a trailer. It stores the player,
 * fades out the thumbnail, hides the loading indicator, sizes the progress bar to the video and
 * logs the start of play. The one-slot mp array is shared with whoever created this listener, so
 * they can reach the prepared player later. Size changes go to a
 * PrevueActivity2VideoSizeChangedListener, and the method ends by sending message 10001 to the
 * activity's handler.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevueActivity2PreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayer[] mp;
    final ImageView mExoPlayerThumbnailImageView;
    final PrevueActivity2 activity;

    PrevueActivity2PreparedListener(PrevueActivity2 activity, MediaPlayer[] mp, ImageView mExoPlayerThumbnailImageView) {
        this.activity = activity;
        this.mp = mp;
        this.mExoPlayerThumbnailImageView = mExoPlayerThumbnailImageView;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        // Slot 0 is overwritten on each prepare, so it holds the most recently prepared player.
        mp[0] = mediaPlayer;
        mExoPlayerThumbnailImageView.animate()
                .alpha(0)
                .setDuration(200L)
                .start();
        if (activity.loadingIndicator != null && activity.loadingIndicator.getVisibility() == View.VISIBLE) {
            activity.loadingIndicator.setVisibility(View.GONE);
        }

        mediaPlayer.setOnVideoSizeChangedListener(new PrevueActivity2VideoSizeChangedListener(this));
        PkLog.e("PrevueActivity","videoH:" + mediaPlayer.getVideoHeight()
                + ";videoW:" + mediaPlayer.getVideoWidth());

        PkLog.e("PrevueActivity","videoViewH:" + activity.videoView.getHeight() + ";videoViewW:" + activity.videoView.getWidth());

        activity.playProgressBar.setVisibility(View.VISIBLE);
        // getDuration() is in milliseconds, so any progress set on this bar later must also be a
        // position in milliseconds.
        activity.playProgressBar.setMax(mediaPlayer.getDuration());
        activity.startPosition = activity.savedPosition;
        // Guards against a null list, an empty list or an index past the end before reading
        // prevue_id. With 3 movies, currentIndex 3 skips the log.
        if (activity.movies != null && activity.movies.size() > 0 && activity.currentIndex < activity.movies.size() && activity.movies.get(activity.currentIndex) != null) {
            activity.setMoviePlayerLog(activity.videoUrl, activity.movies.get(activity.currentIndex).prevue_id,0);
        }
        activity.bufferEndTime = System.currentTimeMillis();
        PkLog.e("CCCC","mBufferingEndTime:" + activity.bufferEndTime + ";mBufferingStartTime:" + activity.playStartTime);
        // With playStartTime 1000 and an end time of 1450, the gap is 450 ms and action 5 is
        // logged. An end time not after the start logs nothing.
        if (activity.bufferEndTime - activity.playStartTime > 0) {
            activity.savePlayerActionLog("5",0);
        }
        activity.handler.sendEmptyMessage(10001);
    }
}
