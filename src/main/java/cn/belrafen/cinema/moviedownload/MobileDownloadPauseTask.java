/*
 * One second after posting, if only a mobile network is present, sets the manager's cdnStarted
 * flag and shows a toast about downloads paused on mobile data.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 延迟1秒后，若当前只有移动网络，提示用户移动网络下下载已暂停
 */
class MobileDownloadPauseTask implements Runnable {
    final DownloadListFinishCallback callback;

    MobileDownloadPauseTask(DownloadListFinishCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isOnlyMoblieType = NetworkUtil.isOnlyMobileType(PumpkinGlobal.getInstance().mContext);
        if(isOnlyMoblieType){
            // With this flag set, the NetworkCheckTask posted for 2000 ms skips its network-error
            // toast.
            callback.downloadManager.manager.cdnStarted = true;
            ToastUtil.showToast(R.string.mobile_net_downloading_pause, 2000);
        }

    }
}
