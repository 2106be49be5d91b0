/*
 * Hosts the TV casting view as a player cover and fetches the address to cast. Events from
 * CastScreenTVView are relayed to an optional ScreenTvCoverListener. When the view asks for a
 * video URL, requestCastUrl reads the current data source from SinglePlayer and asks the server
 * for cast media, and startCastVideo then starts casting at the player's current position. Files
 * the user owns are requested directly, while shared files first need a share token from
 * CloudDiskShareTokenUtil. The bound flag follows receiver bind and unbind, and binding also makes
 * the cast view visible.
 */
package cn.belrafen.cinema.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity;
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskShareTokenUtil;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.clouddisk.CloudDiskPlayUrlEntity;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.cast_screen.CastScreenTVView;

import com.belrafen.base.player.player.OnTimerUpdateListener;
import com.belrafen.base.player.receiver.BaseCover;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 投屏电视的view
 */
public class ScreenTvCover extends BaseCover implements OnTimerUpdateListener, View.OnClickListener, NetObserver {

    private final String TAG = "ScreenTvCoverTag";
    /**
     * is this cover currently bound to a player/receiver (player-attached)
     */
    private boolean bound = false;

    public interface ScreenTvCoverListener {
        void finishActivity();

        void onCannotFindDevices();


        void changOrientation();

        void quit();
    }

    /**
     * Optional listener; every forward to it checks for null first.
     */
    private ScreenTvCoverListener screenTvCoverListener;
    private CastScreenTVView castScreenTvView;
    /**
     * Created in initView, so it is null until the cover view is inflated. It is used only for
     * share-token requests.
     */
    CloudDiskShareTokenUtil shareTokenUtil;
    View contentView;
    /**
     * fileId, driveId and resolution are overwritten from the data source on each requestCastUrl.
     * fileId is also what the cast view reads back for logging.
     */
    String fileId;
    String driveId;
    String resolution;

    String parentId;

    public void setScreenTvCoverListener(ScreenTvCoverListener screenTvCoverListener) {
        this.screenTvCoverListener = screenTvCoverListener;
    }

    public ScreenTvCover(Context context) {
        super(context);
        PkLog.d(TAG, "addNetObserver");
    }

    @Override
    public void onErrorEvent(int errorCode, @Nullable Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int i, @Nullable Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int i, @Nullable Bundle bundle) {

    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {

    }

    @Override
    public void onClick(View view) {


    }


    public boolean isCastScreenViewVisbile() {
        // Requires the cover view to exist, since castScreenTvView is assigned only in initView.
        return castScreenTvView.getVisibility() == View.VISIBLE;
    }

    public void changeOrientation() {
        castScreenTvView.changeOrientation();
    }


    private void initView(View view) {
        shareTokenUtil = new CloudDiskShareTokenUtil();

        castScreenTvView = view.findViewById(R.id.screen_cast_tv_view);
        // Each cast-view callback is either forwarded to screenTvCoverListener when one is set or
        // answered here: a URL request triggers requestCastUrl, and the log lookups return the
        // current fileId and parentId.
        castScreenTvView.setListener(new CastScreenTVView.CastScreenTVListener() {
            @Override
            public void finishActivity() {
                if (screenTvCoverListener != null) {
                    screenTvCoverListener.finishActivity();
                }
            }

            @Override
            public void getVideoUrlListener() {
                requestCastUrl();
            }

            @Override
            public String logFileIdListener() {
                return fileId;
            }

            @Override
            public String logParentIdListener() {
                return parentId;
            }

            @Override
            public void quitCastScreenListener() {
                if (screenTvCoverListener != null) {
                    screenTvCoverListener.quit();
                }
            }


            @Override
            public void onCannotFindDevices() {
                if (screenTvCoverListener != null) {
                    screenTvCoverListener.onCannotFindDevices();
                }
            }


            @Override
            public void changOrientationListener() {
                if (screenTvCoverListener != null) {
                    screenTvCoverListener.changOrientation();
                }
            }
        });
    }

    private void startCastVideo(CloudDiskPlayUrlEntity cloudDiskPlayUrlEntity) {
        List<CloudDiskPlayUrlEntity.ContentBean.MediaListBean> media_list = cloudDiskPlayUrlEntity.getContent().getMedia_list();
        // The size of media_list decides between casting and the failure toast.
        if (media_list.size() > 0) {

            String url = "";
            // Scans every entry and keeps the URL of the last one whose default_rate is 1. For
            // example, rates [0, 1, 0] pick the second entry's URL, and rates [1, 0, 1] pick the
            // third.
            for (int i = 0; i < media_list.size(); i++) {
                CloudDiskPlayUrlEntity.ContentBean.MediaListBean mediaListBean = media_list.get(i);
                if (mediaListBean.getDefault_rate() == 1) {
                    url = mediaListBean.getUrl();
                }
            }

            // A list with no default entry, or a default entry without a URL, ends here silently
            // with no toast, unlike an empty list.
            if (url == null || url.isEmpty()) {
                return;
            }

            // The title comes from the player's current data source, and casting starts at
            // SinglePlayer's current position, so the TV picks up where the phone was.
            castScreenTvView.setVideo(url, SinglePlayer.get().getMDataSource().getFileName());
            castScreenTvView.startVideo(SinglePlayer.get().getCurrentPosition());
            LelinkHelper.getInstance(PumpkinApplication.getInstance()).setFileId(SinglePlayer.get().getMDataSource().getFileId());
            // On the shared ProjectScreenManager, cloud casting is marked active and the other
            // projection mode inactive.
            ProjectScreenManager.getInstance().setCloudScreenDoing(true);
            ProjectScreenManager.getInstance().setProjectScreenDoing(false);
            return;
        } else {
            // An empty media list shows the toast saying the casting address could not be fetched.
            ToastUtil.showToast("获取投屏地址失败");

        }
    }

    private void requestCastUrl() {
        // Reads the current file from the shared player; a null share info means the file is the
        // user's own.
        DataSourcePhone mDataSource = SinglePlayer.get().getMDataSource();
        JumpSharePreviewFileEntity shareInfo = mDataSource.getmShareInfo();
        fileId = mDataSource.getFileId();
        driveId= mDataSource.getDriveId();
        resolution = mDataSource.getNowResolution();

        final Map<String, Object> params = new HashMap<>();

        if (shareInfo == null) {
            // For the user's own file, drive_id, file_id, resolution and source "own" go in a
            // single request.
            params.put("drive_id", driveId);
            params.put("file_id", fileId);
            params.put("resolution", resolution);
            params.put("source", "own");
            PkLog.d(TAG,"---self    fileId--->"+fileId+"    driveId   :   "+driveId+"   resolution   :   "+resolution);

            HttpUtilForRetrofitKt.getApiServiceInstance().getCloudScreenTvUrl(params)
                    .enqueue(new BaseRetrofitCallBack<CloudDiskPlayUrlEntity>() {
                        @Override
                        public void onSuccess(@NotNull Call<CloudDiskPlayUrlEntity> call, @NotNull Response<CloudDiskPlayUrlEntity> response, CloudDiskPlayUrlEntity cloudDiskPlayUrlEntity) {
                            // Only onSuccess is overridden here; other outcomes are handled as
                            // BaseRetrofitCallBack handles them.
                            startCastVideo(cloudDiskPlayUrlEntity);
                        }
                    });

        } else {

            // For a shared file, the cast request waits for the share token. drive_id is then
            // taken from shareInfo, and the viewing and owning user ids are added.
            shareTokenUtil.requestShareToken(shareInfo.getShareId(), shareInfo.getUserId(), new Function2<String, String, Unit>() {
                @Override
                public Unit invoke(String shareToken, String shareDriveId) {

                    params.put("drive_id", shareInfo.getDriveId());
                    params.put("file_id", fileId);
                    params.put("resolution", resolution);
                    params.put("source", "share");
                    params.put("view_user_id", UserInfoGlobal.getInstance().getUserId());
                    params.put("target_user_id", shareInfo.getUserId());
                    // 在加入分享令牌之前记录参数，避免令牌进入日志
                    PkLog.d(TAG,"---other data--->"+params.toString());
                    params.put("share_token", shareToken);

                    HttpUtilForRetrofitKt.getApiServiceInstance().getCloudScreenTvUrl(params)
                            .enqueue(new BaseRetrofitCallBack<CloudDiskPlayUrlEntity>() {
                                @Override
                                public void onSuccess(@NotNull Call<CloudDiskPlayUrlEntity> call, @NotNull Response<CloudDiskPlayUrlEntity> response, CloudDiskPlayUrlEntity cloudDiskPlayUrlEntity) {
                                    startCastVideo(cloudDiskPlayUrlEntity);
                                }
                            });

                    // A Java implementation of a Unit-returning Kotlin function has to return a
                    // value, so null is returned.
                    return null;
                }
            });
        }

    }


    @Override
    protected View onCreateCoverView(Context context) {
        // contentView is kept for getContentView. initView has to run here, because it creates the
        // cast view and the share-token helper.
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.screen_tv_cover_layout, null);
        initView(contentView);
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isBind() { //是否绑定播放器
        return bound;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The null check covers a bind before initView has run; the bound flag is set either way.
        if (castScreenTvView != null) {
            castScreenTvView.setVisibility(View.VISIBLE);
        }
        bound = true;

    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Cleared on unbind so that isBind reports only a current attachment.
        bound = false;
    }

    public void showControlView() {
        // Same precondition as the other cast-view methods: the cover view must exist.
        castScreenTvView.showControlView();
    }

    /**
     * 网络发生变化的回调
     *
     * @param isNetConnect 是否连接网络
     */
    @Override
    public void netChange(boolean isNetConnect) {

    }

    /**
     * The network callbacks, like the player and receiver events above, are no-ops in this cover.
     */
    @Override
    public void nowNetIsMobile() {

    }

    @Override
    public void nowNetIsWifi() {


    }
}
