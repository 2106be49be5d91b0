/*
 * Applies user moves of the volume seek bar to the music stream, shows the volume layout and
 * updates the mute icon. Changes that do not come from the user are ignored.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import cn.belrafen.cinema.R;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PrevueActivity activity;

    VolumeSeekBarListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            // Reading the stream volume back keeps the bar at the level actually set. This
            // setProgress call is not fromUser, so it does not re-enter this branch.
            int current = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBar.setProgress(current);
            activity.voiceLayout.setVisibility(View.VISIBLE);

            if (seekBar != null) {
                seekBar.setVisibility(View.VISIBLE);
            }
            // Each user change posts another message 10002 to the handler 3000 ms later; earlier
            // ones are not removed here.
            activity.handler.sendEmptyMessageDelayed(10002,3000);
            // A volume of 0 shows the no-voice icon; any higher value shows the normal one.
            if (current == 0) {
                activity.voiceIcon.setImageResource(R.drawable.icon_no_voice);
            } else {
                activity.voiceIcon.setImageResource(R.drawable.icon_voice);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
