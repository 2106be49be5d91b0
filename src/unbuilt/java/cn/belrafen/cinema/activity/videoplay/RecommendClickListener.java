/*
 * Handles the buttons of the recommendation dialog created by RecommendPlayingListener. Viewing
 * details only logs a back event with the current position and duration. Playing a recommendation
 * releases the video view, logs the same event, puts the new movie ID into initParams and reloads
 * the activity's data for it.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.customdialog.RecommendDialog;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 播放器中推荐电影弹框的操作
 */
class RecommendClickListener implements RecommendDialog.OnRecommendMovieListener {

    final RecommendPlayingListener owner;

    RecommendClickListener(RecommendPlayingListener recommendPlayingListener) {
        this.owner = recommendPlayingListener;
    }

    @Override public void jumpMovieDetail() { // 查看电影详情
        PlayerActionLogger.getInstance().onBack(
                0,
                0,
                PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
    }

    @Override public void playMovie(final MovieDetailEntity entity) { // 播放  推荐电影
        // A null entity shows an error toast and leaves the current playback untouched, because
        // nothing has been released yet.
        if (null == entity) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        owner.owner.videoView.release();
        PkLog.d("HorizontalActivity_test", "HorizontalActivity  onPlayingRecommend");
        PlayerActionLogger.getInstance().onBack(
                0,
                0,
                PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),
                PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        // The movie ID is set before both preload calls, so they run with the updated initParams.
        owner.owner.initParams.setMovieId(entity.movie_id);
        owner.owner.preLoadDataTemp("-18");
        owner.owner.preLoadData(true);
    }
}
