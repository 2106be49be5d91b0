/*
 * Handles the two buttons of the popup shown between episodes; each clears the PlayerEpisodeUtils
 * record with its own tag and logs an action code. continuePlay sets skipFinishTip, zeroes the
 * pending seek and plays the next episode, while haveRest just closes the activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.PlayerEpisodeUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.PlayerEpisodeUtilsPopupWindow;

/**
 * 剧集续播弹窗按钮回调。
 */
class EpisodeDialogItemClickListener implements PlayerEpisodeUtilsPopupWindow.OnItemClickListener {
    final HorizontalActivity activity;

    EpisodeDialogItemClickListener(HorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void continuePlay() {
        PlayerEpisodeUtils.getInstance().clearRecord("continuePlay");
        VCLogGlobal.getInstance().setActionLog("B50");
        activity.skipFinishTip = true;
        // Zero so the next episode starts from its beginning instead of a leftover seek point.
        activity.videoView.seekToInAdvance = 0L;
        activity.videoView.playNextSeries(true);
    }

    @Override
    public void haveRest() {
        PlayerEpisodeUtils.getInstance().clearRecord("haveRest");
        VCLogGlobal.getInstance().setActionLog("B51");
        activity.finish();
    }
}
