/*
 * Resumes a paused preview when tapped: it fades the play icon, starts the video view and hides
 * the icon. A tap while the video is playing does nothing.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final PrevueActivity activity;
    boolean wasPlaying;

    PlayPauseClickListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
        wasPlaying = true;
    }

    @Override
    public void onClick(View v) {
        if (!activity.videoView.isPlaying()) {
            activity.playIcon.animate().alpha(0).start();
            activity.videoView.start();
            wasPlaying = true;
            activity.playIcon.setVisibility(View.GONE);
        }
    }
}
