/*
 * Button handler for the pay-on-demand update tip dialog. Cancel dismisses payVodUpdateDialog and
 * calls resumeIfPaused, while enter calls check(true, true) on the activity and does not dismiss
 * the dialog.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodUpdateVersionTipDialog;

 class NewPlayerVersionTipListener implements CopyrightPayVodUpdateVersionTipDialog.OnClickListener{
     final HorizontalActivityNewPlayer player;

     NewPlayerVersionTipListener(HorizontalActivityNewPlayer player){
        this.player = player;
    }
    @Override
    public void cancel() {

        player.payVodUpdateDialog.dismiss();
        player.resumeIfPaused();
    }

    @Override
    public void enter() {
        //立即更新
        player.check(true,true);
    }
}
