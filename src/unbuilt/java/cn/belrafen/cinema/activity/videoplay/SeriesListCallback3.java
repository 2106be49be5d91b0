/*
 * Turns a movie series list response into PumpkinSeries entries for HorizontalActivity's video
 * view. Each entry takes its name, id and index from the response, and it is marked as cached only
 * when a matching download record passes the state and file checks below. The list then goes to
 * setSeriesData with the stored seriesIndex; if it is empty, a wrong-data toast appears instead.
 * When selectFirst is set, the first cell of the change-series grid is selected afterwards, even
 * after an empty result.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinSeries;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import java.util.ArrayList;
import java.util.List;

 class SeriesListCallback3 extends ObserverCallback<MovieSeriesListEntity> {

    final HorizontalActivity activity;
    final  int seriesIndex;
    final boolean selectFirst;

    SeriesListCallback3(HorizontalActivity this_,int seriesIndex, boolean selectFirst) {
        activity = this_;
        this.seriesIndex = seriesIndex;
        this.selectFirst = selectFirst;
    }
    @Override
    public void onFailed(String message) {
        ToastUtil.showToast(activity.getResources().getString(R.string.text_wrong_data),2000);
    }
    @Override
    public void onSuccess(MovieSeriesListEntity data) {


        //遍历剧集列表
        List<PumpkinSeries> result = new ArrayList<>();

        List<VideoDownloadInfo> mDownloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        boolean isDownloaded = false;
        // This first pass only finds out whether any download record has the current movie id; if
        // none does, the per-episode checks below are skipped.
        if (mDownloadInfoList != null && mDownloadInfoList.size() > 0) {
            for (int i = 0; i < mDownloadInfoList.size(); i++) {
                if (mDownloadInfoList.get(i).video_id == activity.initParams.getMovieId()) {
                    isDownloaded = true;
                }
            }

        }

        if (data != null && data.getContent() != null && data.getContent().getMovie_serious_list() != null && data.getContent().getMovie_serious_list().size() > 0) {
            for (int i = 0; i < data.getContent().getMovie_serious_list().size(); i++) {
                PumpkinSeries pumpkinSeries = new PumpkinSeries();
                pumpkinSeries.setName(data.getContent().getMovie_serious_list().get(i).getMovie_numer_desc());
                pumpkinSeries.setsId(Integer.valueOf(data.getContent().getMovie_serious_list().get(i).getMovie_id()));
                pumpkinSeries.setsNo(data.getContent().getMovie_serious_list().get(i).getMovie_serious_index());
                if (isDownloaded) {
                    //为了展示剧集的下载状态，每个剧集的下载状态需要单独判断
                    for (int j = 0; j < mDownloadInfoList.size(); j++) {
                        // Records are matched to an episode by teleplay_episode_id. For example,
                        // for an episode with id 501, a record with id 501, state 4, an existing
                        // file at least getFileSize bytes long and a movie_download_complete_time
                        // later than now sets the cache flag.
                        if (mDownloadInfoList.get(j).teleplay_episode_id == pumpkinSeries.getsId()) {
                            if (mDownloadInfoList.get(j).state == 4) {
                                if (mDownloadInfoList.get(j).saveFile != null && mDownloadInfoList.get(j).saveFile.exists() && mDownloadInfoList.get(j).saveFile.length() >=
                                        mDownloadInfoList.get(j).getFileSize() &&
                                        mDownloadInfoList.get(j).movie_download_complete_time > System.currentTimeMillis()) {
                                    pumpkinSeries.setCache(true);
                                }
                            }
                        }
                    }
                }
                result.add(pumpkinSeries);
            }
        }
        // Entries with no match keep their default cache flag, and each episode is still added.
        if (result.size() > 0) {
            activity.videoView.setSeriesData(seriesIndex, result);
        } else {

            ToastUtil.showToast(activity.getResources().getString(R.string.text_wrong_data),2000);

        }
        if (selectFirst) {

            // The selection targets position 0 and happens after setSeriesData, or after the toast
            // when the list was empty.
            activity.videoView.getChangeSeriesWindowNew().getSeriesGridView().setSelectInside(0);

        }
    }
}
