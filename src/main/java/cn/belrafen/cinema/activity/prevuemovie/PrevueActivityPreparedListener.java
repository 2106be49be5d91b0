/*
 * Handles the prepared event of the MediaPlayer behind PrevueActivity's video view. It keeps the
 * player in slot 0 of the shared array, fades out the thumbnail and swaps a visible loading
 * indicator for the switch button. It sets the seek bar's maximum to the video length and writes
 * the player and buffering logs. VideoSizeChangedListener is given this listener and reaches the
 * activity through its activity field. Message 10001 is sent to the activity's handler last, after
 * all fields it could read are set.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevueActivityPreparedListener implements MediaPlayer.OnPreparedListener {

    final PrevueActivity activity;
    final MediaPlayer[] players;
    final ImageView mExoPlayerThumbnailImageView;

    PrevueActivityPreparedListener(PrevueActivity activity, MediaPlayer[] players, ImageView mExoPlayerThumbnailImageView) {
        this.activity = activity;
        this.players = players;
        this.mExoPlayerThumbnailImageView = mExoPlayerThumbnailImageView;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Slot 0 is overwritten on each prepare, so it holds the most recently prepared player.
        players[0] = mp;
        mExoPlayerThumbnailImageView.animate()
                .alpha(0)
                .setDuration(200L)
                .start();
        if (activity.loadingIndicator != null && activity.loadingIndicator.getVisibility() == View.VISIBLE) {
            activity.loadingIndicator.setVisibility(View.GONE);
            // The switch button comes back only if the indicator was visible and is being hidden
            // here.
            activity.setSwitchButtonVisibility(View.VISIBLE);
        }

        mp.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        PkLog.e("PrevueActivity","videoH:" + mp.getVideoHeight() + ";videoW:" + mp.getVideoWidth());

        PkLog.e("PrevueActivity","videoViewH:" + activity.videoView.getHeight() + ";videoViewW:" + activity.videoView.getWidth());

        activity.seekProgressBar.setVisibility(View.VISIBLE);
        // The maximum is the duration in milliseconds, so seek positions on this bar are in
        // milliseconds too.
        activity.seekProgressBar.setMax(mp.getDuration());
        activity.startPosition = activity.savedPosition;
        // Guards against a null list, an empty list or an index past the end before reading
        // prevue_id. With 3 movies, currentIndex 3 skips the log.
        if (activity.movies != null && activity.movies.size() > 0 && activity.currentIndex < activity.movies.size() && activity.movies.get(activity.currentIndex) != null) {
            activity.setMoviePlayerLog(activity.selectedUrl, activity.movies.get(activity.currentIndex).prevue_id,0);
        }
        activity.bufferEndTimeValue = System.currentTimeMillis();

        PkLog.e("CCCC","mBufferingEndTime:" + activity.bufferEndTimeValue + ";mBufferingStartTime:" + activity.bufferStartTimeValue);
        // bufferStartTimeValue 1000 and an end time of 1450 give 450 ms, so action 5 is logged. A
        // gap of zero or less logs nothing.
        if (activity.bufferEndTimeValue - activity.bufferStartTimeValue > 0) {
            activity.savePlayerActionLog("5",0);
        }
        activity.handler.sendEmptyMessage(10001);
    }
}
