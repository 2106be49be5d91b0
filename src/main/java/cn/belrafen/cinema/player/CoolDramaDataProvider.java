/*
 * Resolves a short-drama data source into a playable url for the Aliyun player and reports the
 * result through the inherited provider callbacks. handleSourceData either reuses a P2P url
 * already on the source or requests the url list from the server, keyed by playlet key, user id
 * and a default resolution. The response fills the source's service url, size and optional auth
 * data. applyP2pSource then attaches play-record log parameters and maps the service url through
 * PumpkinPcdnManager into p2pPlayUrl, and startPlayback picks one of two success paths. p2pPlayUrl
 * is shared with convertUrlCallback, so it is set before that callback is registered.
 */
package cn.belrafen.cinema.player;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.welrafen.service.ChipRateManager;
import cn.belrafen.cinema.entity.CoolDramaPlayRecordLogParamEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.videodetail.CoolDramaMovieUrlResult;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.event.BundlePool;
import com.belrafen.base.player.log.PLog;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 视频获取url之类的
 */
public class CoolDramaDataProvider extends BelrafenDataProvider {

    private String logTag = "CoolDramaDataProviderTag";
    /**
     * Last url returned by PumpkinPcdnManager. It is read by startPlayback and by
     * convertUrlCallback whenever the player asks for a url conversion.
     */
    private String p2pPlayUrl = "";
    /**
     * The source of the latest handleSourceData call. A server response for any other source is
     * ignored, so only the newest request can continue.
     */
    private DataSource pendingSource;
    @Override
    public void handleSourceData(DataSource dataSource) {
        onProviderDataStart();
        pendingSource = dataSource;
        // Reset for every new source. The response check below drops the reply whenever this flag
        // is true at that moment.
        cancelGet = false;
        PkLog.d(logTag,"onProviderDataStart");
        // The cast requires every source given to this provider to be a DataSourcePhone, since the
        // playlet key and the url and auth setters used below are called on this view.
        DataSourcePhone d = (DataSourcePhone) dataSource;
        if(TextUtils.isEmpty(dataSource.getPlayUrlFromP2p())) {
            //如果为空，说明还没有走过下面这个过程
            PkLog.d(logTag,"on net load");
            {
                // The resolution sent to the server comes from ChipRateManager, not from any rate
                // stored on the source.
                String rateTHd = new ChipRateManager().getDefaultResolution();
                PkLog.d("nihao_cool_play","---rateTHd--->"+rateTHd);
                //播放短剧电影的url
                HashMap<String,Object> map = new HashMap<>();
                map.put("playlet_key",String.valueOf((d.getPlaylet_key())));
                map.put("user_id",String.valueOf(UserInfoGlobal.getInstance().getUserId()));
                map.put("resolution",rateTHd);
                // Retrofit's enqueue is asynchronous, so handleSourceData returns before any of
                // the callbacks below run.
                HttpUtilForRetrofitKt.getApiServiceInstance().get_cool_drama_movie_url(map)
                        .enqueue(new BaseRetrofitCallBack<CoolDramaMovieUrlResult>(){

                            @Override
                            public void onSuccess(@NotNull Call<CoolDramaMovieUrlResult> call, @NotNull Response<CoolDramaMovieUrlResult> response, CoolDramaMovieUrlResult movieUrlResult) {
                                // Drops a stale reply. If another handleSourceData call has
                                // replaced pendingSource in the meantime, or cancelGet is true,
                                // nothing is reported for this source.
                                if (cancelGet || pendingSource != dataSource) {
                                    return;
                                }
                                // A null result, null content or an empty url list is reported
                                // as a data failure.
                                if (movieUrlResult == null || movieUrlResult.getContent() == null || movieUrlResult.getContent().getPlaylet_url_list() == null || movieUrlResult.getContent().getPlaylet_url_list().size() <= 0) {
                                    onGetDataFailure();
                                    return;
                                }
                                PkLog.d(logTag,"on net load success");
                                // Only entries with default_rate 1 are applied. If none has it,
                                // a data failure is reported; if several have it, each overwrites the url and
                                // size and calls applyP2pSource again.
                                boolean found = false;
                                for (int ii = 0; ii < movieUrlResult.getContent().getPlaylet_url_list().size(); ii++) {
                                    if(movieUrlResult.getContent().getPlaylet_url_list().get(ii).getDefault_rate() == 1) {
                                        found = true;
                                        // The server url is stored as the service url. The P2P url
                                        // is only written later, by startPlayback or
                                        // onGetP2pPlayUrlSuccess.
                                        d.setPlayUrlFromService(movieUrlResult.getContent().getPlaylet_url_list().get(ii).getMedia_url());
                                        //设置当前电影 片源的大小
                                        d.setVideoSize(movieUrlResult.getContent().getPlaylet_url_list().get(ii).getMedia_size());
                                        String aliyunSecretInfo = movieUrlResult.getContent().getPlaylet_url_list().get(ii).getAliyun_secret_video_id();
                                        String playAuthKey = movieUrlResult.getContent().getPlaylet_url_list().get(ii).getPlay_auth_key();
                                        String region = movieUrlResult.getContent().getPlaylet_url_list().get(ii).getRegion();
                                        // Auth data needs all three values. If any one is null,
                                        // earlier auth data is cleared, so startPlayback takes the
                                        // plain url path instead of registering the convert
                                        // callback.
                                        if (aliyunSecretInfo != null && playAuthKey != null && region != null) {
                                            d.setAuthPlayData(aliyunSecretInfo, playAuthKey, region);
                                        } else {
                                            d.clearAuthPlayData();
                                        }
                                        applyP2pSource(dataSource);
                                    }
                                }
                                if (!found) {
                                    onGetDataFailure();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<CoolDramaMovieUrlResult> call, @NonNull Throwable t) {
                                // Network errors go to handleNetworkError before the base
                                // callback's own failure handling runs.
                                HttpUtilForRetrofitKt.handleNetworkError(t);
                                super.onFailure(call, t);
                            }

                            @Override
                            public void onFailureWithErrorMessage(@NotNull String code, @NotNull Call<CoolDramaMovieUrlResult> call, @NotNull Throwable t) {
                                super.onFailureWithErrorMessage(code, call, t);
                                // Only this exact server code posts a COOL_DRAMA_OFF_LINE event on
                                // the default EventBus, after the base handling. Other codes get
                                // only the base handling.
                                if(code.equals("370110000000")){
                                    MessageEvent event = new MessageEvent("COOL_DRAMA_OFF_LINE");
                                    EventBus.getDefault().post(event);
                                }
                            }
                        });
            }
        } else {
            PkLog.d(logTag,"on net not load");
            // A non-empty P2P url skips the request and reuses the service url already stored on
            // the source.
            applyP2pSource(dataSource);
        }
    }

    private void applyP2pSource(DataSource dataSource) {
        // mDataSource is the inherited field that startPlayback and onGetP2pPlayUrlSuccess read,
        // so it is replaced here before anything else.
        mDataSource = (DataSourcePhone) dataSource;
        PkLog.d(logTag,"handleSourceData");
        // Unregisters any convert callback left on the factory from an earlier source.
        // startPlayback registers it again only when auth data is present.
        AliPlayerFactory.setConvertURLCallback(null);
        String playUrlSin = mDataSource.getPlayUrlFromService();
        // The log entity records the service url and both playlet keys, and it is attached to the
        // source as its expand attribute.
        CoolDramaPlayRecordLogParamEntity logParamEntity = new CoolDramaPlayRecordLogParamEntity();
        logParamEntity.setMovie_url(playUrlSin);
        logParamEntity.setParent_playlet_key(mDataSource.getParent_playlet_key());
        logParamEntity.setPlaylet_key(mDataSource.getPlaylet_key());
        mDataSource.setExpandAttr(logParamEntity);
        // The url returned here replaces p2pPlayUrl and is the one both success paths hand to the
        // player.
        p2pPlayUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(playUrlSin,0L);
        // Only when PumpkinPcdnManager reports isTianSdk and the stored isNeedAliDnsPrase flag is
        // true is the stored TIAN_P2P_IP_ADRESS string passed to the shared SinglePlayer, before
        // playback starts.
        if(PumpkinPcdnManager.getInstance().isTianSdk() && SPUtils.getInstance().getBoolean("isNeedAliDnsPrase")){
            String url = SPUtils.getInstance().getString("TIAN_P2P_IP_ADRESS");
            SinglePlayer.get().setIpForPlayer(url);
        }
        startPlayback();
    }
    private void startPlayback() {
        // With auth data, the P2P url is stored and convertUrlCallback is registered, so the
        // player gets p2pPlayUrl for any url it converts. Without auth data,
        // onGetP2pPlayUrlSuccess clears the callback and stores the same url.
        if (mDataSource.getAuthPlayData() != null) {
            AliPlayerFactory.setConvertURLCallback(convertUrlCallback);
            mDataSource.setPlayUrlFromP2p(p2pPlayUrl);
            onProviderMediaDataSuccess(mDataSource);
        } else {
            onGetP2pPlayUrlSuccess(p2pPlayUrl);
        }
    }
    /***
     * 获取url 数据失败
     */
    @Override
    protected void onGetDataFailure() {
        // The error bundle comes from BundlePool and carries a fixed message under string_data.
        Bundle bundle = BundlePool.obtain();
        bundle.putString("string_data","获取播放数据出错");
        onProviderMediaDataError(bundle);
    }

    /***
     * Provider数据获取成功
     */
    @Override
    protected void onGetP2pPlayUrlSuccess(String p2pPlayUrl) {
        // Removes any convert callback registered on the factory, so the plain url path does not
        // go through convertUrlCallback.
        AliPlayerFactory.setConvertURLCallback(null);
        PkLog.d(logTag,"onGetP2pPlayUrlSuccess: " + p2pPlayUrl);
        mDataSource.setPlayUrlFromP2p(p2pPlayUrl);
        onProviderMediaDataSuccess(mDataSource);
    }
    private IPlayer.ConvertURLCallback convertUrlCallback = new IPlayer.ConvertURLCallback() {
        @Override
        public String  convertURL(String converUrl,String siz) {
            // Ignores both arguments and returns whatever p2pPlayUrl holds at call time. If a
            // later source has replaced it, the newer url is returned.
            PLog.d(logTag,"p2pUrl:" + p2pPlayUrl);
            return p2pPlayUrl;
        }
    };
}
