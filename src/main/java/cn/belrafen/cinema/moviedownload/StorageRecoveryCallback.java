/*
 * Returns tasks in state 8 to waiting (state 0), in memory and in the database, once the space
 * check passes for their remaining bytes. It starts no download itself.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.FileUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class StorageRecoveryCallback implements FindMultiCallback<VideoDownloadInfo> {
    final DownloadManager.DownloadHandler downloadManager;

    StorageRecoveryCallback(DownloadManager.DownloadHandler downloadManager){
        this.downloadManager = downloadManager;
    }

    @Override
    public void onFinish(List<VideoDownloadInfo> downloadLists) {

        // A null or empty list changes nothing.
        if(downloadLists != null && downloadLists.size() > 0){

            //空间足够时恢复状态
            for(VideoDownloadInfo info:downloadLists){

                // The remaining bytes are file size minus downloaded size, e.g. 2000 - 500 = 1500;
                // tasks in other states are left untouched.
                if(info.getState() == 8
                        && FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                    info.setState(0);
                    //更新到数据库
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);

                }

            }

        }
    }
}
