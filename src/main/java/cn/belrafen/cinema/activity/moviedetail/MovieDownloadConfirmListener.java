package cn.belrafen.cinema.activity.moviedetail;

import android.content.Intent;
import android.os.Handler;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviecache.CacheMoviesActivity;
import cn.belrafen.cinema.entity.ARDeviceEntity;
import cn.belrafen.cinema.entity.MovieDetailCollectionDownloadEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.customdialog.ReminderDialog;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * The movie download dialog: a chosen resolution queues the movie in the local downloader and
 * marks the page's download icon; "my caches" opens the cache page.
 */
class MovieDownloadConfirmListener implements ReminderDialog.DialogInterface {
    final Handler handler;
    final MovieDetailAndCommentActivity activity;
    final MovieDetailEntity movieDetail;

    MovieDownloadConfirmListener(Handler handler, MovieDetailAndCommentActivity activity, MovieDetailEntity movieDetail) {
        this.handler = handler;
        this.activity = activity;
        this.movieDetail = movieDetail;
    }

    @Override
    public void OnRateClick(MovieDetailEntity.MovieDownloadRate rateEntity, ARDeviceEntity arDevice, ReminderDialog reminderDialog,
                            boolean isCategory, MovieDetailCollectionDownloadEntity.ContentBean contentEntity, String selectedResolution) {
        if (rateEntity == null || rateEntity.media_resolution == null || "".equals(rateEntity.media_resolution)) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("A20", rateEntity.media_resolution);
        // The download entry of the chosen resolution; the dialog hands the first one when none
        // matches.
        MovieDetailEntity.MovieDownloadEntity media = null;
        for (MovieDetailEntity.MovieDownloadEntity entity : movieDetail.movie_download_url_list) {
            if (rateEntity.media_resolution.equals(entity.media_resolution)) {
                media = entity;
            }
        }
        if (media == null) {
            media = rateEntity instanceof MovieDetailEntity.MovieDownloadEntity
                    ? (MovieDetailEntity.MovieDownloadEntity) rateEntity : movieDetail.movie_download_url_list.get(0);
        }
        VideoDownloadInfo downloadInfo = DataUtils.getVideoDownloadInfo(movieDetail, null, null, media, null);
        if (!DownloadManager.getInstance().addDownloadTask(downloadInfo)) {
            return;
        }
        movieDetail.movie_download_state = 2;
        activity.cacheState = 2;
        if (NetworkUtil.isWifi(activity)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.video_add_cache, 2000);
        } else if (NetworkUtil.isOnlyMobileType(activity)) {
            ToastUtil.cancelToast();
            ToastUtil.showToast(R.string.mobile_net_downloading, 2000);
        }
        handler.sendEmptyMessage(MovieDetailAndCommentActivity.MSG_DOWNLOAD_SUCCESS);
    }

    @Override
    public void OnAffirmClick(ARDeviceEntity arDevice) {
        VCLogGlobal.getInstance().setActionLog("A11");
        activity.startActivity(new Intent(activity, CacheMoviesActivity.class).putExtra("FROM_PAGE_CODE", "X25"));
    }
}
