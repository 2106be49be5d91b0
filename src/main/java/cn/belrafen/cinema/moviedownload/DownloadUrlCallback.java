package cn.belrafen.cinema.moviedownload;

import java.util.List;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDownloadUrlEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDownloadUrlResult;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * Takes the fresh download address of the task's resolution (chipRate; the first one when none
 * matches), stores it for the movie or episode and starts the download. Without an address the
 * task is not started and the manager accepts a new one.
 */
class DownloadUrlCallback extends ObserverCallback<MovieDownloadUrlResult> {
    private final DownloadManager manager;
    private final VideoDownloadInfo downloadInfo;

    DownloadUrlCallback(DownloadManager manager, VideoDownloadInfo downloadInfo) {
        this.manager = manager;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onSuccess(MovieDownloadUrlResult result) {
        List<MovieDownloadUrlEntity.MovieDownloadUrlList> urls = result == null || result.content == null ? null : result.content.movie_download_url;
        if (urls == null || urls.isEmpty()) {
            manager.addDownloading = false;
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        MovieDownloadUrlEntity.MovieDownloadUrlList chosen = urls.get(0);
        for (MovieDownloadUrlEntity.MovieDownloadUrlList url : urls) {
            if (url != null && url.media_resolution != null && url.media_resolution.equals(downloadInfo.chipRate)) {
                chosen = url;
                break;
            }
        }
        if (chosen == null || chosen.media_url == null || chosen.media_url.isEmpty()) {
            manager.addDownloading = false;
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (downloadInfo.is_type == 1) {
            PumpkinGlobal.getInstance().mloadOperator.updateMovieDownloadUrl(chosen.media_url, downloadInfo.video_id);
        } else {
            PumpkinGlobal.getInstance().mloadOperator.updateTeleplayDownloadUrl(chosen.media_url, downloadInfo.teleplay_episode_id);
        }
        downloadInfo.setDownloadUrl(chosen.media_url);
        manager.startDownload(downloadInfo);
    }

    @Override
    public void onFailed(String error) {
        manager.addDownloading = false;
    }
}
