/*
 * Turns seek bar drags on an HdrCover into a preview and then a seek request. Progress is treated
 * as a percentage of the duration. Each user change updates the cover's preview dialog with the
 * step, the target time and the total. Releasing the thumb hides the dialog, logs whether the
 * target lies past cover.downPosition, and asks the cover to seek there.
 */
package cn.belrafen.cinema.player.cover;

import android.os.Bundle;
import android.widget.SeekBar;

import cn.welrafen.vd.PumpkinVideoViewUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 监听用户拖动SeekBar的行为
 */

 class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final HdrCover cover;
     SeekBarProgressListener(HdrCover cover){
        this.cover=cover;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code rather than the user do not move the preview or dxDuration.
        if (fromUser) {//执行我们的seek操作
            // Step since the last user change, e.g. previous 40 and now 45 gives dx 5.
            long dx=progress-cover.dxDuration;
            cover.dxDuration=progress;
            long duration =cover.getPlayerStateGetter().getDuration();
            // Divides by 100 regardless of the bar's max; e.g. progress 25 with duration 200000
            // gives 50000. The math is done in long, then clamped to 0..duration.
            cover.mSeekTimePosition= (seekBar.getProgress()*duration/100L);
            if(cover.mSeekTimePosition > duration){
                cover.mSeekTimePosition = duration;}
            if(cover.mSeekTimePosition <=0){cover.mSeekTimePosition=0;}
            String totalTime = PumpkinVideoViewUtils.stringForTime(duration);
            String showSeekTime = PumpkinVideoViewUtils.stringForTime(cover.mSeekTimePosition);
            cover.showProgressDialog(dx, showSeekTime, cover.mSeekTimePosition, totalTime,duration);
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        cover.dismissProgressDialog();
        int duration =cover.getPlayerStateGetter().getDuration();
        int seek=(seekBar.getProgress()*duration/100);
        // A target past the recorded down position logs one action code; an equal or earlier
        // target logs the other.
        if(seek>cover.downPosition){
            VCLogGlobal.getInstance().setActionLog("B116");
        }else{
            VCLogGlobal.getInstance().setActionLog("B117");}
        Bundle bundle=new Bundle();
        // The target goes to requestSeek under the key int_data.
        bundle.putInt("int_data",seek);
        cover.requestSeek(bundle);
    }
}
