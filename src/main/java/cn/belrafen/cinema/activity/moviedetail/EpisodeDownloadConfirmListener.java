package cn.belrafen.cinema.activity.moviedetail;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.customdialog.TeleplayEpisodeDialog;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * The episode download picker: an episode (or all of them) is queued in the local downloader in
 * the chosen resolution, and the picker's count shows the unfinished tasks; "my caches" opens the
 * cache page.
 */
class EpisodeDownloadConfirmListener implements TeleplayEpisodeDialog.ClickListenerInterface {
    final Handler handler;
    final MovieDetailAndCommentActivity activity;
    final MovieDetailEntity movieDetail;

    EpisodeDownloadConfirmListener(Handler handler, MovieDetailAndCommentActivity activity, MovieDetailEntity movieDetail) {
        this.handler = handler;
        this.activity = activity;
        this.movieDetail = movieDetail;
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("A11");
        activity.startActivity(new Intent(activity, CacheMoviesActivity.class).putExtra("FROM_PAGE_CODE", "X25"));
    }

    @Override
    public void doOnItemClick(MovieDetailEntity.MovieSeriesEntity episode, String resolution, TextView countText) {
        VCLogGlobal.getInstance().setActionLog("A9");
        if (!NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        if (episode.movie_download_state == 3) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.video_detail_cache_finished, 2000);
        } else if (episode.movie_download_state == 2) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.video_detail_movie_downloading, 2000);
        } else if (!queue(episode, resolution, countText)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
        }
    }

    @Override
    public void doDownloadAllVideo(List<MovieDetailEntity.MovieSeriesEntity> seriesList, String resolution, TextView countText) {
        if (!NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // Finished and running episodes are skipped.
        for (MovieDetailEntity.MovieSeriesEntity episode : seriesList) {
            if (episode.movie_download_state != 3 && episode.movie_download_state != 2) {
                queue(episode, resolution, countText);
            }
        }
    }

    /**
     * Queues a downloadable (state 1) episode in the entry of the chosen resolution, else its first
     * entry; false when it has none.
     */
    private boolean queue(MovieDetailEntity.MovieSeriesEntity episode, String resolution, TextView countText) {
        if (episode.movie_download_state != 1 || episode.movie_download_url_list == null
                || episode.movie_download_url_list.size() == 0) {
            return false;
        }
        if (NetworkUtil.isOnlyMobileType(activity)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
        }
        MovieDetailEntity.MovieDownloadEntity media = null;
        for (MovieDetailEntity.MovieDownloadEntity entity : episode.movie_download_url_list) {
            if (entity.media_resolution != null && entity.media_resolution.equals(resolution)) {
                media = entity;
            }
        }
        if (media == null) {
            media = episode.movie_download_url_list.get(0);
        }
        VideoDownloadInfo downloadInfo = DataUtils.getVideoDownloadInfo(movieDetail, activity.currentSeason, episode, media, null);
        if (DownloadManager.getInstance().addDownloadTask(downloadInfo)) {
            episode.movie_download_state = 2;
            List<VideoDownloadInfo> unfinished = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
            if (unfinished != null) {
                activity.downloadingCount = unfinished.size();
            }
            countText.setText(activity.downloadingCount + "");
        }
        countText.setVisibility(View.VISIBLE);
        return true;
    }
}
