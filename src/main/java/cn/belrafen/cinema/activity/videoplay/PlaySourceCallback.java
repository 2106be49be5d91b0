/*
 * Receives the result of fetching a play source when the episode changes. On failure it resets the
 * series view position and shows a toast only for error kinds 2 and 4. On success it marks whether
 * the URL points into the app's local storage and shows the season's play description. It then
 * copies the new source's URL, auth key, video id and region into the activity's current data
 * source, restarts the player from position zero and schedules the tip to hide.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PlaySourceCallback extends DataManager.AbstractGetPlaySourceCallback {
    private final StateCoverListener holder;

    PlaySourceCallback(StateCoverListener stateCoverListener) {
        this.holder = stateCoverListener;
    }

    @Override
    public void fail(int httpCode, String errorMsg, int errorLocal) {
        // The reset runs before any toast, so the series view is restored even for error kinds
        // that show nothing.
        this.holder.owner.stateCover.resetSeriesViewPosition();
        switch (errorLocal) {
            case 2: {
                ToastUtil.showToast(this.holder.owner.getResources().getString(R.string.net_error_check_net), 2000);
                break;
            }
            case 4: {
                ToastUtil.showToast(this.holder.owner.getResources().getString(R.string.get_movie_url_error), 2000);
                break;
            }
        }
        PkLog.d("HorizontalActivity_test", "切换电视剧 集 失败... " + errorLocal);
    }

    @Override
    public void success(PumpkinDataInterface pumpkinDataInterface) {
        // A failure while reading the URL is collected and not rethrown, so the rest of the switch
        // still runs and the cache flag keeps its old value.
        try {
            String playFileUrl = (String) pumpkinDataInterface.getPumpkinDataSource().getCurrentUrl();
            PkLog.d("zmq_test", "---播放地址111-->" + playFileUrl);
            PkLog.d("frameEvent_play", "---播放地址111-->" + playFileUrl);
            // A URL that contains Android/data/ followed by this code's package name counts as a
            // downloaded copy; an empty URL counts as online.
            if (!TextUtils.isEmpty(playFileUrl) && playFileUrl.contains("Android/data/" + "cn.belrafen.cinema")) {
                this.holder.owner.stateCover.setCache(true);
            } else {
                this.holder.owner.stateCover.setCache(false);
            }
        } catch (Exception exception) {
            ExceptionErrorCollectManager.getInstance().collectError(exception);
        }
        MovieDetailEntity.MovieSeasonEntity currentPlaySeason = DataTransferStation.getInstance().getNowServicePlaySeason();
        if (currentPlaySeason != null) {
            this.holder.owner.showPlayDesc(currentPlaySeason.play_desc, pumpkinDataInterface.getPumpkinDataSource().isCacheFilm);
        }
        PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onSeriesChanged");
        // The activity's data source is replaced first, because the state cover is then handed
        // that field.
        this.holder.owner.dataSource = pumpkinDataInterface.getPumpkinDataSource();
        this.holder.owner.stateCover.setDataSource(this.holder.owner.dataSource);
        this.holder.owner.stateCover.setTitle(pumpkinDataInterface.getPumpkinDataSource().title);
        this.holder.owner.currentDataSource.setDataSourceComplete(true);
        this.holder.owner.currentDataSource.setData(pumpkinDataInterface.getPumpkinDataSource().getCurrentUrl().toString());
        this.holder.owner.stateCover.setMovieId(String.valueOf(pumpkinDataInterface.getPumpkinDataSource().idFlag));
        this.holder.owner.currentDataSource.setDefaultPlayUrl(pumpkinDataInterface.getPumpkinDataSource().getCurrentUrl().toString());
        // Start position 0 makes the new episode play from its beginning.
        this.holder.owner.currentDataSource.setStartPos(0);
        this.holder.owner.currentDataSource.setPlay_auth_key(pumpkinDataInterface.getPumpkinDataSource().getPlay_auth_key());
        this.holder.owner.currentDataSource.setAliyun_secret_video_id(pumpkinDataInterface.getPumpkinDataSource().getAliyun_secret_video_id());
        this.holder.owner.currentDataSource.setRegion(pumpkinDataInterface.getPumpkinDataSource().getRegion());

        this.holder.owner.switchReceiver(0);
        PkLog.d("frameEvent_play", "---播放地址小视频-->");
        // The player plays localDataSource at offset 0. playType is then reset to 0, and
        // localTipRemoved is cleared before scheduleTipHide is called.
        this.holder.owner.player.play(this.holder.owner.localDataSource, 0);
        this.holder.owner.playType = 0;
        this.holder.owner.localTipRemoved = false;
        this.holder.owner.scheduleTipHide();
    }
}
