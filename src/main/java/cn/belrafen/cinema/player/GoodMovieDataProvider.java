/*
 * Resolves a movie data source into a playable url for the Aliyun player, adding a play-info check
 * before playback. handleSourceData either reuses a P2P url already on the source or posts movie
 * id, user id and a normalised rate to the server and hands the reply to a GoodMovieUrlCallback.
 * applyP2pSource requires a P2P url, derives p2pPlayUrl from the service url, runs
 * ValtarelUtil.checkPlayInfo with movieSource and movieSourceId, and only then calls
 * startPlayback. movieSource, movieSourceId and p2pPlayUrl are state shared by these steps and the
 * convert callback.
 */
package cn.belrafen.cinema.player;

import android.os.Bundle;
import android.text.TextUtils;

import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.valtarel.ValtarelUtil;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.event.BundlePool;
import com.belrafen.base.player.log.PLog;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.HashMap;

import kotlin.Unit;

public class GoodMovieDataProvider extends BelrafenDataProvider {

    /**
     * Written only through setMovieSource and setMovieSourceId and read by applyP2pSource. Nothing
     * here resets them between sources, so a later source keeps the earlier values until they are
     * overwritten.
     */
    private String movieSource = "";
    private String movieSourceId = "";
    private String p2pPlayUrl = "";

    @Override
    public void handleSourceData(DataSource dataSource) {
        onProviderDataStart();
        PkLog.d("BelrafenDataProvider","onProviderDataStart");
        DataSourcePhone d = (DataSourcePhone) dataSource;
        if(TextUtils.isEmpty(dataSource.getPlayUrlFromP2p())) {
            PkLog.d("BelrafenDataProvider","on net load");
            {
                String defaultRate = d.getRate();
                // Any rate outside MULTI_BIT, SD, HD and FHD is sent as FHD. For example, a source
                // rate of 4K goes out as FHD, while HD is sent unchanged.
                if(!defaultRate.equals("MULTI_BIT") && !defaultRate.equals("SD") && !defaultRate.equals("HD") && !defaultRate.equals("FHD")){
                    defaultRate = "FHD";
                }

                //播放短片电影的url
                HashMap<String,Object> map = new HashMap<>();
                map.put("movie_id",String.valueOf((d.getMovieId())));
                map.put("user_id",String.valueOf(UserInfoGlobal.getInstance().getUserId()));
                map.put("resolution",defaultRate);
                // GoodMovieUrlCallback fills the data source from the response and comes back through
                // dispatchP2pSource or reportErrorCode.
                HttpUtilForRetrofitKt.getApiServiceInstance().getMediaUrlForOverDate(map)
                .enqueue(new GoodMovieUrlCallback(this, d, dataSource));

            }
        } else {
            PkLog.d("BelrafenDataProvider","on net not load");
            // A P2P url already on the source skips the request, but applyP2pSource still reruns
            // the PCDN mapping and the play-info check.
            applyP2pSource(dataSource);
        }
    }

    private void applyP2pSource(DataSource dataSource) {
        mDataSource = (DataSourcePhone) dataSource;
        PkLog.d("BelrafenDataProvider","handleSourceData");
        // By now the P2P url must be set, either already present or filled by GoodMovieUrlCallback or
        // PlayTokenCallback. An empty one is reported as a data failure.
        if(TextUtils.isEmpty(dataSource.getPlayUrlFromP2p())) {
            onGetDataFailure();
            return;
        }
        AliPlayerFactory.setConvertURLCallback(null);
        // cancelGet is reset here rather than in handleSourceData, so it is only cleared once a
        // P2P url is known.
        cancelGet = false;
        String playUrlSin = mDataSource.getPlayUrlFromService();
        // p2pPlayUrl is built from the service url, not from the P2P url checked above.
        p2pPlayUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(playUrlSin,0L);
        if(PumpkinPcdnManager.getInstance().isTianSdk() && SPUtils.getInstance().getBoolean("isNeedAliDnsPrase")){
            String ip = SPUtils.getInstance().getString("TIAN_P2P_IP_ADRESS");
            SinglePlayer.get().setIpForPlayer(ip);
        }
        // movieSource and movieSourceId are the values stored by GoodMovieUrlCallback and stay empty
        // strings if never set. An empty result fails; any other starts playback with p2pPlayUrl,
        // not the returned url.
        ValtarelUtil.INSTANCE.checkPlayInfo(movieSource, movieSourceId, p2pPlayUrl, playUrl -> {
            if(TextUtils.isEmpty(playUrl)) {
                onGetDataFailure();
            } else {
                // startPlayback reads p2pPlayUrl when this callback runs, so it sees the value set
                // above unless another applyP2pSource call has replaced it first.
                startPlayback();
            }
            return Unit.INSTANCE;
        });
    }

    private void startPlayback() {
        // With auth data, the convert callback is registered and returns p2pPlayUrl for every url
        // the player converts. Otherwise onGetP2pPlayUrlSuccess clears the callback and stores the
        // url directly.
        if (mDataSource.getAuthPlayData() != null) {
            AliPlayerFactory.setConvertURLCallback(convertUrlCallback);
            mDataSource.setPlayUrlFromP2p(p2pPlayUrl);
            onProviderMediaDataSuccess(mDataSource);
        } else {
            onGetP2pPlayUrlSuccess(p2pPlayUrl);
        }
    }

    private void notifyErrorCode(String code) {
        // Unlike onGetDataFailure, the message placed under string_data is the caller's code
        // string itself.
        Bundle bundle = BundlePool.obtain();
        bundle.putString("string_data", code);
        onProviderMediaDataError(bundle);
    }

    /***
     * 获取url 数据失败
     */
    @Override
    protected void onGetDataFailure() {
        Bundle bundle = BundlePool.obtain();
        bundle.putString("string_data","获取播放数据出错");
        onProviderMediaDataError(bundle);
    }

    /***
     * Provider数据获取成功
     */
    @Override
    protected void onGetP2pPlayUrlSuccess(String p2pPlayUrl) {
        // Clears the convert callback so the plain url path does not go through
        // convertUrlCallback.
        AliPlayerFactory.setConvertURLCallback(null);
        PkLog.d("BelrafenDataProvider","onGetP2pPlayUrlSuccess: " + p2pPlayUrl);
        mDataSource.setPlayUrlFromP2p(p2pPlayUrl);
        onProviderMediaDataSuccess(mDataSource);
    }
    private IPlayer.ConvertURLCallback convertUrlCallback = new IPlayer.ConvertURLCallback() {
        @Override
        public String  convertURL(String converUrl,String siz) {
            // Returns p2pPlayUrl whatever url and second argument the player passes.
            PLog.d("BelrafenDataProvider","p2pUrl:" + p2pPlayUrl);
            return p2pPlayUrl;
        }
    };

    /**
     * These static helpers let GoodMovieUrlCallback and PlayTokenCallback reach this provider's
     * private members.
     */
    static void setMovieSource(GoodMovieDataProvider provider, String movieSource) {
        provider.movieSource = movieSource;
    }

    static void setMovieSourceId(GoodMovieDataProvider provider, String movieSourceId) {
        provider.movieSourceId = movieSourceId;
    }

    /**
     * Runs the full applyP2pSource path, including the empty-url check and the play-info check.
     */
    static void dispatchP2pSource(GoodMovieDataProvider provider, DataSource dataSource) {
        provider.applyP2pSource(dataSource);
    }

    /**
     * Passes a server error code through as the error message of the data-error callback.
     */
    static void reportErrorCode(GoodMovieDataProvider provider, String code) {
        provider.notifyErrorCode(code);
    }
}
