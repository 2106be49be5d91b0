/*
 * Toggles PrevueActivity2's video between paused and playing on each finger lift. The play icon
 * shows while paused, and the listener logs "2" for a pause and "3" for a resume.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.MotionEvent;
import android.view.View;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevueTouchListener2 implements View.OnTouchListener {
    private final PrevueActivity2 activity;
    PrevueTouchListener2(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP toggles playback; down and move events are consumed without effect.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PkLog.e("PrevueActivity", "onTouch");
            if (activity.videoView.isPlaying()) {
                activity.playIcon.setVisibility(View.VISIBLE);
                activity.playIcon.animate().alpha(1f).start();
                activity.videoView.pause();
                activity.savePlayerActionLog("2", 0);
            } else {
                activity.videoView.start();
                activity.playIcon.setVisibility(View.GONE);
                activity.savePlayerActionLog("3", 0);
            }
        }
        // Returning true claims every event, including ACTION_DOWN, so this listener keeps
        // receiving the rest of the gesture up to its ACTION_UP.
        return true;
    }
}
