/*
 * Reacts to the choice of a cast target in the projection popup for HorizontalActivity. For a
 * same-Wi-Fi device, the local video view is released and covered by the projection view, and the
 * current stream is sent through startProjectScreen. For a same-account device,
 * AccountProjectScreen is asked to play the current movie, season and episode from the current
 * position. Closing the popup resumes local playback through BaseVideoView.goOnPlayOnResume.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.projectscreen.AccountProjectScreen;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.popup_window.ProjectScreenActionPopupWindow;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrafen.vcinemalibrary.utils.PkLog;

class ProjectScreenDeviceSelectListener implements ProjectScreenActionPopupWindow.OnActionListener {
    final HorizontalActivity mActivity;

    ProjectScreenDeviceSelectListener(HorizontalActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onSameWifiItemSelect(LelinkServiceInfo service) {
        PkLog.d("project_screen_tag", "onSameWifiItemSelect ...");

        // Logging uses the device name. If reading it throws, the click is logged as "none"
        // instead.
        if (mActivity.videoView.getActionLog() != null) {
            try {
                mActivity.videoView.getActionLog().clickSameWifiTitleDevice(service.getName());
            } catch (Exception ex) {
                mActivity.videoView.getActionLog().clickSameWifiTitleDevice("none");
            }
        }

        // The data source, cache flag, duration and movie data are all captured before
        // videoView.release(), so the casting steps use values from the session being replaced.
        PumpkinDataSource dataSource = null;
        boolean fromCache = false;
        if (PumpkinVideoViewManager.getCurrentJzvd() != null
                && PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource != null) {
            dataSource = PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource;
            fromCache = PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.isCacheFilm;
        }
        // This view duration is what online casting passes on. Cached files use the movie duration
        // from pumpkinData instead.
        long currentTime = mActivity.videoView.getDuration();
        PumpkinDataInterface pumpkinData = DataTransferStation.getInstance().getPumpkinDataInterface(mActivity.initParams.getMovieId());

        //释放
        mActivity.videoView.release();
        mActivity.videoView.addFrontView(mActivity.projectScreenView);
        // The screen flag is set before the null check, so it is already true when the activity
        // finishes on a missing data source.
        BaseVideoView.isForScreenStatus = true;
        // With no data source there is nothing to cast, so a toast is shown, the player is
        // released and the activity is closed.
        if (dataSource == null) {
            ToastUtil.showToast("数据错误", 2000);
            mActivity.releasePlayer();
            mActivity.finish();
            return;
        }

        //离线缓存文件
        if (fromCache) {
            PkLog.d("project_screen_tag", "准备投屏缓存文件");
            DataManager.getInstance().transferProjectScreenData();

            PkLog.d("project_screen_tag", "缓存文件 投屏 地址 " + dataSource.getCurrentUrl().toString());
            // Cached files take their id from pumpkinData's own data source and pass true where
            // the online branch passes false. Both branches send the current URL.
            mActivity.startProjectScreen(pumpkinData.getPumpkinDataSource().idFlag, false, dataSource.getCurrentUrl().toString(), true, pumpkinData.getMovieName(), pumpkinData.getMovieDuration(), service);
        } else {
            DataManager.getInstance().transferProjectScreenData();

            PkLog.d("project_screen_tag", "准备投屏在线文件" + dataSource.idFlag + " " + dataSource.getCurrentUrl().toString());
            mActivity.startProjectScreen(dataSource.idFlag, false, dataSource.getCurrentUrl().toString(), false, pumpkinData.getMovieName(), currentTime, service);
        }
    }

    @Override
    public void onSameAccountItemSelect(AccountProjectScreen accountProjectScreen, DeviceEntity deviceEntity) {

        PkLog.d("HorizontalActivity_test", "onSameAccountItemSelect ...");
        if (mActivity.videoView.getActionLog() != null) {
            mActivity.videoView.getActionLog().clickSameAccountDevice();
        }

        // A null AccountProjectScreen stops here, after the click has already been logged.
        if (accountProjectScreen == null) return;
        int movieId = mActivity.initParams.getMovieId();
        int eid = 0;// seasonId
        int eno = 0;// seasonIndex
        int sid = 0;// seriesId
        int sno = 0;// seriesIndex
        // The season and episode ids and indexes stay 0 when no season is set. When a season is
        // set, the current series is read too and must not be null.
        if (DataTransferStation.getInstance().getNowPlaySeason() != null) {
            eid = DataTransferStation.getInstance().getNowPlaySeason().getsEid();
            eno = DataTransferStation.getInstance().getNowPlaySeason().getsEno();
            sid = DataTransferStation.getInstance().getNowPlaySeries().getsId();
            sno = DataTransferStation.getInstance().getNowPlaySeries().getsNo();
        }

        // The position is read while the view still plays, and the view is released only after the
        // request is made. ProjectionDeviceListener receives the movie id for handling the reply.
        accountProjectScreen.connectDevicePlaySeries(deviceEntity, movieId, eid, eno, sid, sno, mActivity.videoView.getCurrentPositionWhenPlaying(),
                new ProjectionDeviceListener(this, movieId));
        mActivity.videoView.release();
    }


    @Override
    public void dismiss() {
        BaseVideoView.goOnPlayOnResume();
    }

    /**
     * Refresh and postShow need no action from this listener.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void postShow() {

    }
}
