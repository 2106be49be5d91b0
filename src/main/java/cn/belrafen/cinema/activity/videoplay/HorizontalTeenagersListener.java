/*
 * Reacts to the teen-mode time limits reported by TeenagersLooperManager for
 * HorizontalActivityNewPlayer. For either event it pauses the activity's player, then shows a
 * one-button DialogUtils dialog that uses the activity's dialogClickListener. The allowed hours
 * and the daily minute limit in the text are read from SharedUtils at the moment the event fires.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.utils.DialogUtils;

import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;

 class HorizontalTeenagersListener implements TeenagersLooperManager.TimeLooperListener{
     final HorizontalActivityNewPlayer activity;

     HorizontalTeenagersListener(HorizontalActivityNewPlayer this_){
        activity = this_;
    }
    @Override
    public void onTimeBetween22And6Clock() {

        // Playback pauses before the dialog appears, so it does not keep running behind it.
        activity.player.pause();
        String message = "青少年模式下仅支持\n早上" + SharedUtils.getTeenagersStartTime() + "-晚上"
                + SharedUtils.getTeenagersEndTime() + "使用";

        DialogUtils. getInstance(activity)
                .init(1)
                .setOnclickListener(activity. dialogClickListener)
                .show("", message, "", "确定");


    }

    @Override
    public void onWatchedFourthMin() {
        activity.player.pause();


        // The text is rebuilt on each event, so changed SharedUtils settings appear the next time.
        String message = "青少年模式下单日使用时间不超过" + SharedUtils.getTeenagersAllWatchTime()
                + "分钟\n你已经使用" + SharedUtils.getTeenagersAllWatchTime() + "分钟 请明日再次尝试";

        DialogUtils. getInstance(activity)
                .init(1)
                .setOnclickListener(activity. dialogClickListener)
                .show("", message, "", "确定");

    }
}
