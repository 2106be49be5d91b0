/*
 * Handles the two buttons of the pay dialog shown over the player. Cancel logs an action code,
 * closes the dialog and restores playback according to the activity's recorded state. Enter logs
 * another code, stores the movie id and type in the global app singleton for the pay web page,
 * opens that page and closes the dialog.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.Intent;

import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PayDialogListener implements DialogUtils.OnClickListener {
    private final HorizontalActivityNewPlayer player;

    PayDialogListener(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
        this.player = horizontalActivityNewPlayer;
    }

    @Override
    public void cancel() {
        VCLogGlobal.getInstance().setActionLog("BSB7");
        DialogUtils.getInstance(player).dismiss();
        // State 4 pauses and state 3 resumes; any other state leaves the player as it is.
        if (player.playerState == 4) {
            PkLog.d("HorizontalActivity_test", "暂停");
            player.player.pause();
            return;
        }
        if (player.playerState == 3) {
            PkLog.d("HorizontalActivity_test", "播放");
            player.player.resume();
        }
    }

    @Override
    public void enter() {
        VCLogGlobal.getInstance().setActionLog("BSB8");
        PumpkinAppGlobal.getInstance().payWebMovieId = player.initParams.getMovieId() + "";
        PumpkinAppGlobal.getInstance().movie_type = player.initParams.getMovieType();
        player.startActivity(new Intent(player, PayWebActivity.class));
        DialogUtils.getInstance(player).dismiss();
    }
}
