/*
 * Opens a recommendation dialog when the progress service reports a recommendation, resetting
 * speed to normal and wiring the dialog's actions to RecommendDialogListener.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.view.customdialog.RecommendDialog;

class ProgressRecommendListener implements DataManager.OnProgressServiceListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void onPlayingRecommend(RecommendMovieList result) {
        // 播放推荐前恢复正常速度，并以第一条推荐弹窗
        player.applyPlaySpeed(1.0f, "play_recommand");
        player.playSpeedValue = 1.0f;
        // result.content must hold at least one item, or get(0) throws.
        player.recommendDialog = new RecommendDialog(player, result.content.get(0));
        player.recommendDialog.show();
        player.recommendDialog.setClicklistener(new RecommendDialogListener(this));
    }

    ProgressRecommendListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
