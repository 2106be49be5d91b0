/*
 * When the progress service delivers recommendations, playback speed returns to 1.0 and a dialog
 * shows the first recommended movie, with its buttons wired to RecommendClickListener.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.view.customdialog.RecommendDialog;

/**
 * 推荐电影弹框回传
 */
class RecommendPlayingListener implements DataManager.OnProgressServiceListener {

    final HorizontalActivity owner;

    RecommendPlayingListener(HorizontalActivity horizontalActivity) {
        this.owner = horizontalActivity;
    }

    @Override public void onPlayingRecommend(RecommendMovieList recommendMovieList) { // 弹出推荐电影弹框
        // The speed is applied and stored in playSpeed, so the recorded speed matches what is
        // playing.
        owner.changePlaySpeed(1.0f, "play_recommand");
        owner.playSpeed = 1.0f;
        // Only the first entry is used, so an empty content list makes get(0) throw
        // IndexOutOfBoundsException.
        owner.recommendDialog = new RecommendDialog(owner, recommendMovieList.content.get(0));
        owner.recommendDialog.show();
        owner.recommendDialog.setClicklistener(new RecommendClickListener(this));
    }
}
