/*
 * Reacts to a loaded download list by moving every waiting task (state 0) to state 8, in memory
 * and through mloadOperator.updateState, then posts delayed network checks on the manager's
 * handler. If the running activity's name contains HorizonPlayActivity, it posts a
 * MobileDownloadPauseTask at 1000 ms and a NetworkCheckTask at 2000 ms. Otherwise it posts a
 * single NetworkCheckRetryTask at 2000 ms. Both paths clear mIsMobileNetDownload first.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class DownloadListFinishCallback implements FindMultiCallback<VideoDownloadInfo>{
    /**
     * The posted tasks reach the manager's handler and its cdnStarted flag through this field.
     */
    final DownloadManager.DownloadHandler downloadManager;

    DownloadListFinishCallback(DownloadManager.DownloadHandler downloadManager) {
        this.downloadManager = downloadManager;
    }
    @Override
    public void onFinish(List<VideoDownloadInfo> downloadLists) {
        // The list is iterated directly, so it must not be null.
        for(VideoDownloadInfo info:downloadLists){
            if(info.getState() == 0){
                //等待中的 状态改为8
                info.setState(8);
                //更新到数据库
                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 8);
            }
        }

        //播放的时候切换网络，需要设置不在使用移动网络标志位，不再提示移动网络正在播放
        if(PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("HorizonPlayActivity")){
            PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
            //延迟1秒后，获取是否切换回了移动网络，显示提示用户当前是移动网络
            downloadManager.manager.handler.postDelayed(new MobileDownloadPauseTask(this), 1000);
            // 延迟2秒钟，判断网络是否是可用的
            downloadManager.manager.handler.postDelayed(new NetworkCheckTask(this), 2000);
        }else{
            PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
            //延迟2秒钟，判断网络是否可用
            downloadManager.manager.handler.postDelayed(new NetworkCheckRetryTask(this), 2000);
        }
    }
}
