/*
 * Toggles playback each time a finger lifts from the video. A playing video is paused, the play
 * icon faded in and action 2 logged; otherwise the video is started, the icon hidden and action 3
 * logged.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.MotionEvent;
import android.view.View;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevueTouchListener implements View.OnTouchListener {
    final PrevueActivity activity;

    PrevueTouchListener(PrevueActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                PkLog.e("PrevueActivity","onTouch");
                if (activity.videoView.isPlaying()) {
                    activity.playIcon.setVisibility(View.VISIBLE);
                    activity.playIcon.animate().alpha(1).start();
                    activity.videoView.pause();
                    activity.savePlayerActionLog("2",0);
                } else {
                    activity.videoView.start();
                    activity.playIcon.setVisibility(View.GONE);
                    activity.savePlayerActionLog("3",0);
                }
                break;
        }
        // Returning true consumes every event, including ACTION_DOWN, which Android needs before
        // it delivers ACTION_UP. Views under this one therefore get no touches.
        return true;
    }
}
