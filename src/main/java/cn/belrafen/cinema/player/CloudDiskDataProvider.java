/*
 * Supplies play URLs for cloud-disk files to the player. handleSourceData takes one of three
 * paths: reuse an existing P2P URL, request play info through the share manager for shared files,
 * or request the file's URL by id over Retrofit. The two request paths end in parsePlayUrlEntity,
 * which builds the resolution list and picks the default rate. They then reach
 * onGetP2pPlayUrlSuccess with a URL converted by the PCDN manager, or onGetDataFailure. The
 * instance state in mDataSource, p2pPlayUrl and cancelGet is written on these callbacks, and the
 * static resolution is shared by every instance.
 */
package cn.belrafen.cinema.player;

import android.text.TextUtils;

import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity;
import cn.belrafen.cinema.activity.clouddisk.util.FriendSharePlayerManager;
import cn.belrafen.cinema.activity.pds.data.PdsRepository;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayUrlEntity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.player.CloudPlayRateEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.log.PLog;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class CloudDiskDataProvider extends BelrafenDataProvider {
    /**
     * Static and shared by every instance; it is passed as the resolution in both play-info
     * requests and reset to "" each time a response is parsed.
     */
    public static String CLOUD_DISK_RESOLUTION = "";
    public static String SHARE_TOKEN = "";

    private String p2pPlayUrl = "";
    /**
     * Ignores the URL and request id it is given and returns whatever p2pPlayUrl holds at the time
     * of the call.
     */
    private IPlayer.ConvertURLCallback convertUrlCallback = new IPlayer.ConvertURLCallback() {
        @Override
        public String convertURL(String playUrl, String requestId) {
            PLog.d("BelrafenDataProvider", "p2pUrl:" + p2pPlayUrl);
            PLog.d("BelrafenDataProvider", "p2pUrl:" + p2pPlayUrl);
            return p2pPlayUrl;
        }
    };

    private final FriendSharePlayerManager sharePlayerManager = new FriendSharePlayerManager();

    /**
     * Builds one CloudPlayRateEntity per media item, in order, and marks the items whose
     * default_rate is 1 as selected. For three items with the default at index 1, nowRateIndex
     * becomes 1 and success is reported once.
     */
    private void parsePlayUrlEntity(CloudDiskPlayUrlEntity entity){
        CLOUD_DISK_RESOLUTION = "";
        CloudDiskPlayUrlEntity.ContentBean content = entity.getContent();
        List<CloudDiskPlayUrlEntity.ContentBean.MediaListBean> mediaListBeans = content.getMedia_list();
        // An empty media list is reported as a data failure, and the rate list on the data source
        // is left unchanged.
        if (mediaListBeans.size() > 0) {
            List<CloudPlayRateEntity> mCloudPlayRateList = new ArrayList<>();
            boolean isSet = false;
            for (int i = 0; i < mediaListBeans.size(); i++) {
                CloudDiskPlayUrlEntity.ContentBean.MediaListBean mediaListBean = mediaListBeans.get(i);
                CloudPlayRateEntity cloudPlayRateEntity = new CloudPlayRateEntity(mediaListBean.getMedia_resolution(), mediaListBean.getMedia_name());
                // Each item with default_rate 1 sets the index, the URL and the success callback
                // again, so with several defaults the last one wins and success is reported more
                // than once.
                if (mediaListBeans.get(i).getDefault_rate() == 1) {
                    mDataSource.setNowRateIndex(i);
                    cloudPlayRateEntity.setSelect(true);
                    mDataSource.setPlayUrlFromService(mediaListBean.getUrl());
                    // The start position is left alone when playback continues; otherwise a replay
                    // starts at 0 and a new play starts at the server's play_length.
                    if (!mDataSource.isNeedContinuePlay()) {
                        if (!mDataSource.isNeedReplay()) {
                            mDataSource.setStartPos(entity.getContent().getPlay_length());
                        } else {
                            mDataSource.setStartPos(0);
                        }
                    }
                    p2pPlayUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(mediaListBean.getUrl(), 0L);
                    PkLog.d("BelrafenDataProvider", "---CloudDiskDataProvider p2pUrl--->" + p2pPlayUrl);
                    // This runs inside the loop, so the success callback fires before the rate
                    // list is stored at the end of the loop.
                    onGetP2pPlayUrlSuccess(p2pPlayUrl);
                    isSet = true;
                } else {
                    cloudPlayRateEntity.setSelect(false);
                }
                mCloudPlayRateList.add(cloudPlayRateEntity);
            }
            mDataSource.setCloudPlayRateList(mCloudPlayRateList);
            // If no item was marked as default, the list is still stored, but a failure is
            // reported.
            if (!isSet) {
                onGetDataFailure();
            }
        } else {
            onGetDataFailure();
        }
    }

    /**
     * 处理播放器传入的数据源，获取云盘文件的播放地址
     */
    @Override
    public void handleSourceData(DataSource sourceData) {
        // cancelGet is cleared after the start notice, so a cancellation from an earlier request
        // does not drop this one.
        onProviderDataStart();
        cancelGet = false;
        mDataSource = (DataSourcePhone) sourceData;
        PkLog.d("BelrafenDataProvider", "handleSourceData");
        String playUrlFromP2p = mDataSource.getPlayUrlFromP2p();
        mDataSource.getNowRate();
        // With no P2P URL yet, the play URL has to be fetched; with one, it is only converted
        // through the PCDN manager at the end.
        if (TextUtils.isEmpty(playUrlFromP2p)) {
            String fileId = mDataSource.getFileId();
            if (mDataSource.isSharePlay()) {
                JumpSharePreviewFileEntity infoEntity = mDataSource.getmShareInfo();
                sharePlayerManager.requestPlayInfo(
                        infoEntity,
                        CLOUD_DISK_RESOLUTION,
                        fileId,
                        new Function5<CloudDiskPlayUrlEntity, String, String, Boolean, Boolean, Unit>() {
                            @Override
                            public Unit invoke(CloudDiskPlayUrlEntity t, String errorCode, String errorMessage, Boolean isPreview, Boolean isFullAuth) {
                                // A reply that arrives after cancellation is dropped, and neither
                                // success nor failure is reported.
                                if (cancelGet) {
                                    return null;
                                }
                                // Parsed only when preview or full access is granted. Otherwise
                                // a data failure is reported.
                                if (isFullAuth || isPreview) {
                                    parsePlayUrlEntity(t);
                                } else {
                                    onGetDataFailure();
                                }
                                return null;
                            }
                        }
                );
                // The share path skips the direct request.
                return;
            }
            HttpUtilForRetrofitKt.getApiServiceInstance().getPlayUrlByFileId(
                    PdsRepository.INSTANCE.getDriverId(),
                    fileId,
                    CLOUD_DISK_RESOLUTION
            ).enqueue(new BaseRetrofitCallBack<CloudDiskPlayUrlEntity>() {
                @Override
                public void onFailure(@NotNull Call<CloudDiskPlayUrlEntity> call, @NotNull Throwable t) {
                    // A failed direct request posts an event to close the cloud-disk player
                    // screen; this branch does not check cancelGet.
                    super.onFailure(call, t);
                    EventBus.getDefault().post(new MessageEvent("FINISH_CLOUD_DISK_PLAYER_ACTIVITY"));
                }

                @Override
                public void onSuccess(@NotNull Call<CloudDiskPlayUrlEntity> call, @NotNull Response<CloudDiskPlayUrlEntity> response, CloudDiskPlayUrlEntity body) {
                    if (cancelGet) {
                        return;
                    }
                    parsePlayUrlEntity(body);
                }
            });
            return;
        }
        AliPlayerFactory.setConvertURLCallback(null);
        p2pPlayUrl = PumpkinPcdnManager.getInstance().getUrlByProvider(playUrlFromP2p, 0L);
        onGetP2pPlayUrlSuccess(p2pPlayUrl);
    }

    /**
     * 获取到P2p播放地址后，设置到数据源并回调数据成功
     */
    @Override
    protected void onGetP2pPlayUrlSuccess(String p2pPlayUrl) {
        // Clears the global convert-URL callback, then stores the converted URL on the data source
        // before reporting success with it.
        AliPlayerFactory.setConvertURLCallback(null);
        PkLog.d("BelrafenDataProvider", "onGetP2pPlayUrlSuccess: " + p2pPlayUrl);
        mDataSource.setPlayUrlFromP2p(p2pPlayUrl);
        onProviderMediaDataSuccess(mDataSource);
    }

}
