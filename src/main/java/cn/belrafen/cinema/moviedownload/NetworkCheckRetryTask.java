/*
 * Posted 2000 ms after a list load outside HorizonPlayActivity, it shows a network-error toast
 * only when cdnStarted is unset and NetworkUtil reports no valid network.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 延迟2秒钟，判断网络是否是可用的
 */
class NetworkCheckRetryTask implements Runnable {
    final DownloadListFinishCallback callback;

    NetworkCheckRetryTask(DownloadListFinishCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        if(!callback.downloadManager.manager.cdnStarted && !NetworkUtil.isNetworkValidate(PumpkinGlobal.getInstance().mContext)){
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }
}
