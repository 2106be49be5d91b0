/*
 * Turns user drags on PrevueActivity2's volume bar into STREAM_MUSIC volume changes, shows the
 * volume layout and picks a muted or normal speaker icon. Progress changes made from code are
 * ignored, so the setProgress call below does not re-enter the volume path.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import cn.belrafen.cinema.R;

class PrevueVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PrevueActivity2 activity;

    PrevueVolumeSeekBarListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            // The stream's actual level is read back and the bar is synced to it, so the bar shows
            // the value the stream accepted rather than the one requested.
            progress = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            seekBar.setProgress(progress);
            //为更改后的音量设置一定的时候后自动隐藏
            activity.voiceLayout.setVisibility(View.VISIBLE);
            if (seekBar!=null){
                seekBar.setVisibility(View.VISIBLE);
            }
            // Each drag queues another message 10002, due in 3000 ms, without removing the ones
            // already queued.
            activity.handler.sendEmptyMessageDelayed(10002, 3000);
            // The icon follows the read-back level, so a volume of 0 shows the muted icon.
            if (progress == 0) {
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
