/*
 * Handles actions from the recommendation dialog on behalf of ProgressRecommendListener, reaching
 * the activity through recommendOwner.player. Opening the detail page only logs a back event;
 * playing a recommendation logs the same event, switches the movie ID and restarts playback.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntityForRecommend;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.customdialog.RecommendDialog;

import com.belrafen.vcinemalibrary.utils.PkLog;

class RecommendDialogListener implements RecommendDialog.OnRecommendMovieListener {
    final ProgressRecommendListener recommendOwner;

    /**
     * 详情页
     */
    @Override
    public void jumpMovieDetail() {
        // Only the back event is logged, with the current film's position and duration; the player
        // itself is left as it is.
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, recommendOwner.player.player.getCurrentPosition(), recommendOwner.player.player.getDuration());
    }

    /**
     * 直接播放该片子
     */
    @Override
    public void playMovie(MovieDetailEntityForRecommend tag) {
        // A null recommendation shows a wrong-data toast and leaves the current film playing.
        if (tag == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }

        //播放该的影片
        PkLog.d("HorizontalActivity_test", "HorizontalActivity  onPlayingRecommend");
        // The back event is logged before setMovieId so the position and duration reported belong
        // to the film being left.
        PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, recommendOwner.player.player.getCurrentPosition(), recommendOwner.player.player.getDuration());
        recommendOwner.player.initParams.setMovieId(tag.movie_id);
        recommendOwner.player.handleViewSource("-18");
        recommendOwner.player.initPlayback(true);
    }

    RecommendDialogListener(ProgressRecommendListener recommendOwner) {
        this.recommendOwner = recommendOwner;
    }

    /**
     * Called before the dialog toggles the film's collect state, which it stores itself; the
     * player keeps no film list of its own to update.
     */
    @Override
    public void sheetManager() {
    }
}
