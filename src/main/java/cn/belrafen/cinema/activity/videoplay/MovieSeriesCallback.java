/*
 * Builds PumpkinSeries items for the player's episode picker from the returned episode list,
 * marking an episode as cached when a matching download is complete and still valid. It first
 * checks the global download list for any entry whose video_id equals the current movie id, and
 * only then compares each episode id with each download's teleplay_episode_id. A non-empty result
 * goes to stateCover.setSeriesData with the stored position; an empty one shows an error toast.
 * With resetSelection set, the grid selection then moves to the first item.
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

/**
 * 剧集列表请求回调。
 */
class MovieSeriesCallback extends ObserverCallback<MovieSeriesListEntity> {
    final HorizontalActivityNewPlayer player;
    /**
     * Index passed through unchanged to setSeriesData.
     */
    final int position;
    final boolean resetSelection;

    MovieSeriesCallback(HorizontalActivityNewPlayer player, int position,boolean resetSelection) {
        this.player = player;
        this.position = position;
        this.resetSelection=resetSelection;
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastUtil.showToast(player.getResources().getString(R.string.text_wrong_data), 2000);
    }

    @Override
    public void onSuccess(MovieSeriesListEntity MovieSeriesListEntity) {
        List<PumpkinSeries> seriesList = new ArrayList<>();
        List<VideoDownloadInfo> videoDownloadInfos = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        boolean isExist = false;
        // j is reused by both the series check here and the per-episode scan below.
        int j;
        // isExist only says that some download belongs to this movie, not which one; it just
        // decides whether the per-episode scan below runs at all.
        if (videoDownloadInfos != null && videoDownloadInfos.size() > 0) {
            for (j = 0; j < videoDownloadInfos.size(); j++) {
                if (videoDownloadInfos.get(j).video_id == player.initParams.getMovieId()) {
                    isExist = true;
                }
            }
        }
        // A null entity, content or list, or an empty list, builds nothing and falls through to
        // the toast branch.
        if (MovieSeriesListEntity != null &&
                MovieSeriesListEntity.getContent() != null &&
                MovieSeriesListEntity.getContent().getMovie_serious_list() != null &&
                MovieSeriesListEntity.getContent().getMovie_serious_list().size() > 0)
            for (int i = 0; i < MovieSeriesListEntity.getContent().getMovie_serious_list().size(); i++) {
                PumpkinSeries pumpkinSeries = new PumpkinSeries();
                pumpkinSeries.setName(MovieSeriesListEntity.getContent().getMovie_serious_list().get(i).getMovie_numer_desc());
                // movie_id is parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException out of onSuccess.
                pumpkinSeries.setsId(Integer.valueOf(MovieSeriesListEntity.getContent().getMovie_serious_list().get(i).getMovie_id()));
                pumpkinSeries.setsNo(MovieSeriesListEntity.getContent().getMovie_serious_list().get(i).getMovie_serious_index());
                if (isExist) {
                    for (j = 0; j < videoDownloadInfos.size(); j++) {
                        // Every download is compared, and once a matching entry passes the checks
                        // the flag stays set. Example: episode 12 with a completed 600-byte file
                        // and a partial 500-byte copy of 600 is cached via the first.
                        if (videoDownloadInfos.get(j).teleplay_episode_id == pumpkinSeries.getsId()) {
                            // 下载已完成、文件完整且未过期时标记为已缓存
                            if (videoDownloadInfos.get(j).state == 4
                                    && videoDownloadInfos.get(j).saveFile != null
                                    && videoDownloadInfos.get(j).saveFile.exists()
                                    && videoDownloadInfos.get(j).saveFile.length() >= videoDownloadInfos.get(j).getFileSize()
                                    && videoDownloadInfos.get(j).movie_download_complete_time > System.currentTimeMillis()) {
                                pumpkinSeries.setCache(true);
                            }
                        }

                    }
                }
                // Episodes are added in list order, cached or not.
                seriesList.add(pumpkinSeries);
            }
        if (seriesList.size() > 0) {
            player.stateCover.setSeriesData(position,
                    seriesList);
        } else {
            ToastUtil.showToast(player.getResources().getString(R.string.text_wrong_data), 2000);
        }
        // This runs even after the empty-list toast, so it dereferences getChangeSeriesWindowNew
        // and its grid view in both cases.
        if(resetSelection){
            player.stateCover.getChangeSeriesWindowNew().getSeriesGridView().setSelectInside(0);
        }

    }
}
