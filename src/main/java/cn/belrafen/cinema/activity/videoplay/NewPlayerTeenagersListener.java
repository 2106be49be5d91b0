/*
 * Teen-mode limit handler for HorizontalActivityNewPlayer, registered as a
 * TeenagersLooperManager.TimeLooperListener. The night-hours event and the daily-time event each
 * pause the activity's player and build a message from the SharedUtils teen-mode settings. That
 * message is shown in a DialogUtils dialog with one confirm button wired to the activity's
 * dialogClickListener.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.utils.DialogUtils;

import com.belrafen.client.tv.utils.teenagers_utils.TeenagersLooperManager;

 class NewPlayerTeenagersListener implements TeenagersLooperManager.TimeLooperListener{
     final HorizontalActivityNewPlayer player;

     NewPlayerTeenagersListener(HorizontalActivityNewPlayer player){
        this.player = player;
    }
    @Override
    public void onTimeBetween22And6Clock() {
        player.player.pause();

        String message = "青少年模式下仅支持\n早上" + SharedUtils.getTeenagersStartTime() + "-晚上"
                + SharedUtils.getTeenagersEndTime() + "使用";
        DialogUtils.getInstance( player)
                .init(1)
                .setOnclickListener( player.dialogClickListener)
                .show("", message, "", "确定");



    }

    @Override
    public void onWatchedFourthMin() {
        // Stopping playback first means nothing keeps playing under the dialog.
        player.player.pause();

        String message = "青少年模式下单日使用时间不超过" + SharedUtils.getTeenagersAllWatchTime()
                + "分钟\n你已经使用" + SharedUtils.getTeenagersAllWatchTime() + "分钟 请明日再次尝试";

        DialogUtils.getInstance( player)
                .init(1)
                .setOnclickListener( player.dialogClickListener)
                .show("", message, "", "确定");

    }
}
