/*
 * When a prevue finishes in PrevueActivity2, marks the mobile tip as shown, calls playVideo(0) and
 * then logs player action "8".
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;

class PrevueCompletionListener2 implements MediaPlayer.OnCompletionListener {
    private final PrevueActivity2 activity;
    PrevueCompletionListener2(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.mobileTipShown=true;
        //播放完成立马保存一次视频播放信息
        activity.playVideo(0);
        activity.savePlayerActionLog("8", 0);
    }
}
