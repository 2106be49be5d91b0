/*
 * Answers the episode popup's two choices, keep watching or stop, and in each case first clears
 * the PlayerEpisodeUtils record under a reason tag and logs an action code.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.PlayerEpisodeUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.PlayerEpisodeUtilsPopupWindow;

class EpisodePopupListener implements PlayerEpisodeUtilsPopupWindow.OnItemClickListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void continuePlay() {
        PlayerEpisodeUtils.getInstance().clearRecord("continuePlay");
        VCLogGlobal.getInstance().setActionLog("B50");
        player.autoPlayNext = true;
        player.stateCover.playNextSeries(true);
    }

    @Override
    public void haveRest() {
        PlayerEpisodeUtils.getInstance().clearRecord("haveRest");
        VCLogGlobal.getInstance().setActionLog("B51");
        // The player is released before finish() so playback is torn down before the activity
        // closes.
        player.closePlayerAndRelease();
        player.finish();
    }

    EpisodePopupListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
