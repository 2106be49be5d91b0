/*
 * Provider for regular movies. When the source has no data, handleSourceData requests a url from
 * the network: by movie, season and series for shake movies, or by saved resolution otherwise.
 * ShakeMovieUrlCallback then calls handleLocalSource, which sources that already have data reach
 * directly. handleLocalSource derives playUrl and either registers convertUrlCallback globally
 * with AliPlayerFactory, putting the Aliyun video id and play auth in tag and extraStr, or reports
 * the plain url through onGetP2pPlayUrlSuccess.
 */
package cn.belrafen.cinema.player;

import android.text.TextUtils;

import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.EncryptUtils;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.log.PLog;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

public class HomeVideoDataProvider extends BelrafenDataProvider{
    /**
     * Holds this provider, so the url it hands the player is whatever playUrl holds when the
     * player asks.
     */
    private IPlayer.ConvertURLCallback convertUrlCallback = new HomeConvertUrlCallback(this);
    String playUrl = "";

    @Override
    protected void onGetP2pPlayUrlSuccess(String url) {
        AliPlayerFactory.setConvertURLCallback(null);
        PkLog.d(TAG, "onGetP2pPlayUrlSuccess: ");
        mDataSource.setTag(null);
        mDataSource.setExtraStr(null);
        mDataSource.setData(url);
        onProviderMediaDataSuccess(mDataSource);
    }

    @Override
    public void handleSourceData(DataSource dataSource) {
        // Reported before any branch, so the start event fires whether the url comes from the
        // network or from the source.
        onProviderDataStart();
        PkLog.d("BelrafenDataProvider","onProviderDataStart");
        DataSourcePhone phone = (DataSourcePhone) dataSource;
        if (TextUtils.isEmpty(dataSource.getData())) {
            PkLog.d("BelrafenDataProvider","on net load");
            // The saved rate name is mapped to a resolution, which only the non-shake request
            // uses.
            String local_rate_name = SPUtils.getInstance().getString("default_chip_rate");
            String resolution = DataTransferStation.getInstance().getResolutionByName(local_rate_name);

            // 摇一摇影片，按季、集请求播放地址
            if ((DataManager.getInstance().getInitParams() != null ) && DataManager.getInstance().getInitParams().isShakeMovie()) {
                PkLog.d(TAG,"shake    movieId:  "+DataManager.getInstance().getInitParams().getMovieId()+"    seasonId:   "+DataManager.getInstance().getInitParams().getMovieSeasonId()+"    seriesId:    "+DataManager.getInstance().getInitParams().getMovieSeriesId());
                String seasonId  = "";
                String seriesId = "";
                // A season or series id of 0 is sent as an empty string rather than "0".
                if (DataManager.getInstance().getInitParams().getMovieSeasonId() != 0) {
                    seasonId = String.valueOf(DataManager.getInstance().getInitParams().getMovieSeasonId());
                }
                if (DataManager.getInstance().getInitParams().getMovieSeriesId() != 0) {
                    seriesId = String.valueOf(DataManager.getInstance().getInitParams().getMovieSeriesId());
                }
                RequestManager.get_shake_movie_url(DataManager.getInstance().getInitParams().getMovieId(), seasonId, seriesId, new ShakeMovieUrlCallback(this, phone, dataSource));
            } else {
                RequestManager.get_movie_url(resolution, phone.getMovieId(), new MovieUrlCallback(this, phone, dataSource));
            }
        } else {
            PkLog.d("BelrafenDataProvider","on net not load");
            handleLocalSource(dataSource);
        }
    }


    /**
     * Also the re-entry point for ShakeMovieUrlCallback, on both success and failure; an empty
     * data there means the fetch gave no url, and it ends in onGetDataFailure.
     */
    final void handleLocalSource(DataSource dataSource) {
        mDataSource = (DataSourcePhone) dataSource;
        PkLog.d("BelrafenDataProvider","handleSourceData");
        if (TextUtils.isEmpty(dataSource.getData())) {
            onGetDataFailure();
            return;
        }
        // Cleared before branching, so a callback left by a previous Aliyun source is not kept for
        // a plain one.
        AliPlayerFactory.setConvertURLCallback(null);
        cancelGet = false;
        // Reads the default play url, not data; ShakeMovieUrlCallback sets both to the same value.
        String url = mDataSource.getDefaultPlayUrl();
        playUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(url, 0L);
        if (!mDataSource.getAliyun_secret_video_id().isEmpty()) {
            AliPlayerFactory.setConvertURLCallback(convertUrlCallback);
            mDataSource.setTag(mDataSource.getAliyun_secret_video_id());
            String play_auth = mDataSource.getPlay_auth_key();
            mDataSource.setExtraStr(play_auth);
            mDataSource.setData(playUrl);
            // Only an MD5 digest of the play auth is logged.
            PLog.d(TAG, "mDataSource-md5: " + EncryptUtils.encryptMD5ToString(play_auth));
            onProviderMediaDataSuccess(mDataSource);
        } else {
            onGetP2pPlayUrlSuccess(playUrl);
        }
    }
}
