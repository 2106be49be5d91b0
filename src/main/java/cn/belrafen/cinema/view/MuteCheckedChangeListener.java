/*
 * Mute toggle for the splash video: checking mutes the music audio stream through the splash
 * view's AudioManager, and unchecking unmutes it. Each branch first logs its own action code.
 */
package cn.belrafen.cinema.view;

import android.media.AudioManager;
import android.widget.CompoundButton;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class MuteCheckedChangeListener  implements CompoundButton.OnCheckedChangeListener {
    MuteCheckedChangeListener(SplashVideoView splashVideoView) {
        this.splashView=splashVideoView;
    }

    final SplashVideoView splashView;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            VCLogGlobal.getInstance().setActionLog("SP3");
            // setStreamMute acts on STREAM_MUSIC as a whole, so any other audio on that stream is
            // muted too.
            splashView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            VCLogGlobal.getInstance().setActionLog("SP4");
            splashView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }
}
