/*
 * Reacts to choices in the cast popup for the player activity, reached through the
 * StateCoverListener's owner. Choosing a same-account device sends the movie, season and episode
 * ids and the current position to that account's cast service, with a ConnectDeviceCallback to
 * report progress. Choosing a same-Wi-Fi device shows the cast view and starts a Lelink cast of
 * the default play URL. postShow and refresh do nothing.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.entity.projectionscreen.DeviceEntity;
import cn.belrafen.cinema.projectscreen.AccountProjectScreen;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.popup_window.ProjectScreenActionPopupWindow;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.belrafen.vcinemalibrary.utils.PkLog;

class ProjectScreenActionListener implements ProjectScreenActionPopupWindow.OnActionListener {
    /**
     * This is package visible so that ConnectDeviceCallback can reach the activity through it.
     */
    final StateCoverListener holder;

    ProjectScreenActionListener(StateCoverListener stateCoverListener) {
        this.holder = stateCoverListener;
    }

    // resume playback if it was paused while the popup was shown
    @Override
    public void dismiss() {
        if (holder.owner.player.getState() == 4) {
            holder.owner.player.resume();
        }
    }


    @Override
    public void postShow() {
    }

    @Override
    public void onSameAccountItemSelect(AccountProjectScreen accountProjectScreen, DeviceEntity deviceEntity) {
        PkLog.d("HorizontalActivity_test", "onSameAccountItemSelect ...");
        if (holder.owner.stateCover.getActionLog() != null) {
            holder.owner.stateCover.getActionLog().clickSameAccountDevice();
        }
        // The device click is logged even when no account cast object is given; in that case the
        // connect step is skipped.
        if (accountProjectScreen == null) {
            return;
        }
        int movieId = holder.owner.initParams.getMovieId();
        int st_id = 0;
        int season_no = 0;
        int se_id = 0;
        int series_no = 0;
        // Season and episode ids stay 0 unless a current season is set, and the series getters are
        // read under the same check.
        if (DataTransferStation.getInstance().getNowPlaySeason() != null) {
            st_id = DataTransferStation.getInstance().getNowPlaySeason().getsEid();
            season_no = DataTransferStation.getInstance().getNowPlaySeason().getsEno();
            se_id = DataTransferStation.getInstance().getNowPlaySeries().getsId();
            series_no = DataTransferStation.getInstance().getNowPlaySeries().getsNo();
        }
        accountProjectScreen.connectDevicePlaySeries(deviceEntity, movieId, st_id, season_no, se_id, series_no, holder.owner.player.getCurrentPosition(), new ConnectDeviceCallback(this, movieId));
    }

    @Override
    public void onSameWifiItemSelect(LelinkServiceInfo lelinkServiceInfo) {
        if (holder.owner.stateCover.getActionLog() != null) {
            try {
                // Reading the device name may throw, and the log then records "none" in its place.
                holder.owner.stateCover.getActionLog().clickSameWifiTitleDevice(lelinkServiceInfo.getName());
            } catch (Exception e) {
                holder.owner.stateCover.getActionLog().clickSameWifiTitleDevice("none");
            }
        }
        long currentPlayTimeMills = holder.owner.player.getDuration();
        PumpkinDataInterface pumpkinDataInterface = DataTransferStation.getInstance().getPumpkinDataInterface(holder.owner.initParams.getMovieId());
        holder.owner.projectScreenView.resetOnStartScreen();
        // The cast view is reset, marked active and brought to the front before the data check, so
        // it is already showing if the data source turns out to be missing.
        holder.owner.projectScreenActive = true;
        holder.owner.stateCover.addFrontView(holder.owner.projectScreenView);
        // With no data source, a data-error toast is shown and the player is released before the
        // activity closes.
        if (holder.owner.dataSource == null) {
            ToastUtil.showToast("数据错误", 2000);
            holder.owner.closePlayerAndRelease();
            holder.owner.finish();
            return;
        }
        // DataManager transfers the cast data before startProjectScreen runs. startProjectScreen
        // takes the source id, the default play URL, the movie name and the chosen device, with
        // both flags passed as false.
        DataManager.getInstance().transferProjectScreenData();
        PkLog.d("project_screen_tag", "准备投屏在线文件" + holder.owner.dataSource.idFlag + " " + holder.owner.dataSource.getCurrentUrl().toString());
        holder.owner.startProjectScreen(
                holder.owner.dataSource.idFlag,
                false,
                holder.owner.currentDataSource.getDefaultPlayUrl(),
                false,
                pumpkinDataInterface.getMovieName(),
                currentPlayTimeMills,
                lelinkServiceInfo);
    }

    @Override
    public void refresh() {
    }
}
