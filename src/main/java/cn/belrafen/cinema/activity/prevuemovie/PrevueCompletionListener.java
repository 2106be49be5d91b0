/*
 * Handles the end of a preview: it sets isLandscape to true, calls startPlayback(0) on the
 * activity and logs player action 8.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;

class PrevueCompletionListener implements MediaPlayer.OnCompletionListener {
    final PrevueActivity activity;

    PrevueCompletionListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.isLandscape = true;
        activity.startPlayback(0);
        activity.savePlayerActionLog("8",0);
    }
}
