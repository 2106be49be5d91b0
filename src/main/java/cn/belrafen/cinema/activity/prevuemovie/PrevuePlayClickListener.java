/*
 * Handles clicks on PrevueActivity2's play icon. When the video is not playing, it fades the icon
 * out, starts playback, sets its own autoPlay field and hides the icon.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

class PrevuePlayClickListener implements View.OnClickListener {
    private final PrevueActivity2 activity;

    /**
     * Starts true and is set true again on each play; nothing in this class sets it to false.
     */
    boolean autoPlay;

    PrevuePlayClickListener(PrevueActivity2 activity) {
        this.activity = activity;
        autoPlay=true;
    }

    @Override
    public void onClick(View v) {
        if (!activity.videoView.isPlaying()){
            activity.playIcon.animate().alpha(0f).start();
            activity.videoView.start();
            autoPlay=true;
            activity.playIcon.setVisibility(View.GONE);
        }
    }
}
