/*
 * Posted 2000 ms after a list load inside HorizonPlayActivity, it shows a network-error toast when
 * cdnStarted is unset and NetworkUtil reports no valid network.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 播放中和播放器界面，切换下载网络时 检测 下载的网络情况
 */
class NetworkCheckTask implements Runnable {
    final DownloadListFinishCallback callback;

    NetworkCheckTask(DownloadListFinishCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        // MobileDownloadPauseTask runs a second earlier and sets cdnStarted on mobile-only
        // networks, which suppresses this toast.
        if(!callback.downloadManager.manager.cdnStarted && !NetworkUtil.isNetworkValidate(PumpkinGlobal.getInstance().mContext)){
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }
}
