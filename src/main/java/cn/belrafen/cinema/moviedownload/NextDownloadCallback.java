/*
 * Starts the next waiting download. It ignores the list it is given and re-reads unfinished tasks
 * from mloadOperator.getDifferentNoFinishedTaskList instead.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class NextDownloadCallback implements FindMultiCallback<VideoDownloadInfo> { //开始下一个等待中的下载
    final DownloadManager.DownloadHandler downloadManager;

    NextDownloadCallback(DownloadManager.DownloadHandler downloadManager){
        this.downloadManager = downloadManager;
    }

    @Override
    public void onFinish(List<VideoDownloadInfo> downloadLists) {

        List<VideoDownloadInfo> list = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();//去掉已完成的

        for(VideoDownloadInfo info:list) {//找到list中等待中的
            // Only the first task in state 0 is set to 1 and started, with no updateState call
            // made here; if no task is waiting, nothing happens.
            if (info.getState() == 0){

                info.setState(1);
                DownloadManager.getInstance().download(info);//执行下载

                break;
            }
        }

    }
}
