/*
 * Receives the outcome of resolving a playable address and starts casting through LelinkHelper,
 * either as local media or as a network stream with a media asset, resuming at the view's saved
 * position. After starting, it sets the view's stream label from the current movie's data source
 * to match the chosen rate. Failure only logs and shows a two-second toast.
 */
package cn.belrafen.cinema.projectscreen;

import cn.welrafen.vd.PumpkinDataSource;
import cn.belrafen.cinema.projectscreen.lebo.LelinkHelper;
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager;
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.belrafen.cinema.utils.PlayUrlUtils;
import cn.belrafen.cinema.utils.ToastUtil;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PlayUrlResultListener implements PumpkinPcdnManager.OnHandleUrlResultListener {
    final MediaAssetBean mediaAsset;
    final LelinkHelper lelinkHelper;
    /**
     * Chooses between the local-media call and the network-media call in success.
     */
    final boolean isLocal;
    final ProjectScreenView view;

    PlayUrlResultListener(ProjectScreenView view, boolean isLocal, LelinkHelper lelinkHelper, MediaAssetBean mediaAssetBean) {
        this.view = view;
        this.isLocal = isLocal;
        this.lelinkHelper = lelinkHelper;
        this.mediaAsset = mediaAssetBean;
    }

    @Override
    public void success(String projectScreenPlayUrl) {
        PkLog.d("project_screen_tag", "onSameWifiItemSelect - getHandleSafetyChainUrl - success - " + projectScreenPlayUrl);

        PkLog.d("project_screen_tag", "投屏 参数 name = " + view.screenParams.getName());
        if (this.isLocal) {
            // Position is divided by 1000 before passing, e.g. 125000 becomes 125.
            this.lelinkHelper.playLocalMedia(projectScreenPlayUrl, 102, "", this.view.screenParams.getPosition() / 1000);
        } else {
            PkLog.d("project_screen_tag", "投屏position = " + this.view.screenParams.getPosition());
            this.lelinkHelper.playNetMediaAndPassthMediaAsset(projectScreenPlayUrl, 102, this.view.screenParams.getPosition() / 1000, this.mediaAsset);
        }
        // Looks up the data source for the movie id in ProjectScreenManager's init params, not the
        // address just played.
        PumpkinDataSource currentDataSource = ProjectScreenManager.getInstance().getProjectScreenData().getPumpkinDataInterface(ProjectScreenManager.getInstance().getProjectScreenInitParams().getMovieId()).getPumpkinDataSource();
        if (currentDataSource != null && currentDataSource.urlsMap != null && currentDataSource.urlsMap.size() > 0) {
            int i = 0;
            // Checks every key; a key matches when it contains chooseRate or chooseRate contains
            // it, and the label gets the part before the first "_", e.g. a key "1080P_x" shows
            // "1080P"; if several match, the last one wins.
            while (i < currentDataSource.urlsMap.size()) {
                if (PlayUrlUtils.chooseRate.contains(currentDataSource.getKeyFromDataSource(i)) || currentDataSource.getKeyFromDataSource(i).contains(PlayUrlUtils.chooseRate)) {
                    view.changeStreamText.setText(currentDataSource.getKeyFromDataSource(i).split("_")[0]);
                }
                i++;
            }
        }
    }

    @Override
    public void fail(String msg) {
        PkLog.d("project_screen_tag", "onSameWifiItemSelect - getHandleSafetyChainUrl - " + "fail - " + msg);
        // Shows a fixed message for 2000 ms; the view and playback are left unchanged.
        ToastUtil.showToast("播放地址错误", 2000);
    }
}
