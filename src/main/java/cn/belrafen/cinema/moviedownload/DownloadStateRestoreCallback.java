/*
 * Rebuilds download states after all records are read and picks one task to resume. It first
 * reconciles states with the files on disk, then lifts tasks out of states 8, 7 and 6 when storage
 * allows. It then resumes the URL saved under DOWNLOAD_MOVIE_TAG or, without one, the first task
 * in state 1, then 6, then 0, then 8. Each state change is also written through
 * mloadOperator.updateState.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.FileUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

/**
 * 从数据库中查询结果后还原下载状态（查询所有的数据库）
 */
class DownloadStateRestoreCallback implements FindMultiCallback<VideoDownloadInfo> {
    final DownloadManager.DownloadHandler downloadManager;

    DownloadStateRestoreCallback(DownloadManager.DownloadHandler downloadManager){
        this.downloadManager = downloadManager;
    }

    @Override
    public void onFinish(List<VideoDownloadInfo> downloadLists) {

        SPUtils sharedPreferences = SPUtils.getInstance();
        // Null or empty means nothing was recorded, which selects the fallback search below.
        String downloadState = sharedPreferences.getString("DOWNLOAD_MOVIE_TAG");//记录的下载地址

        //先判断已完成和未完成
        if(downloadLists != null && downloadLists.size() > 0){

            // Runs only for a non-null, non-empty list; otherwise nothing changes and no download
            // starts.
            for(VideoDownloadInfo info:downloadLists) {
                // A task becomes complete when its file exists and its size is known and fully
                // downloaded, e.g. 1000 of 1000 bytes gives state 4.
                if(info.saveFile != null && info.saveFile.exists() && info.file_size != 0 && info.file_size <= info.download_size && info.state != 4) {
                    info.state = 4;
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.download_url, 4);//已完成
                }
            }

            //未下载完成却标记为已完成的，恢复状态
            for(VideoDownloadInfo info:downloadLists) {
                // The reverse case: a task in state 4 whose file exists but whose size is unknown
                // (0) or not yet reached, e.g. 600 of 1000 bytes, drops back to waiting (0).
                if(info.saveFile != null && info.saveFile.exists() && (info.file_size != 0 && info.file_size > info.download_size || info.file_size == 0) && info.state == 4) {
                    info.state = 0;
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.download_url, 0);
                }
            }

            //空间足够时恢复状态
            for(VideoDownloadInfo info:downloadLists){
                // The space check gets the bytes still to fetch, e.g. 1000 - 600 = 400. States 8
                // and 7 go to 0 and state 6 goes to 1. Each check sees the state the previous one
                // left, so a task moves at most once per pass.
                if(info.getState() == 8
                        && FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                    info.setState(0);
                    //更新到数据库
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                }

                if(info.getState() == 7
                        && FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                    info.setState(0);
                    //更新到数据库
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);
                }

                if(info.getState() == 6
                        && FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                    info.setState(1);
                    //更新到数据库
                    PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 1);
                }


            }

            //记录了正在下载的地址
            if(downloadState != null && !"".equals(downloadState)){

                for(VideoDownloadInfo info:downloadLists){

                    // Every other task still in state 1 becomes waiting, so only the recorded one
                    // resumes.
                    if(!info.getDownloadUrl().equals(downloadState)
                            && info.getState() == 1){//设置不是的变等待中
                        info.setState(0);
                        //更新到数据库
                        PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);


                    }
                    //要执行下载的info 非2 非4
                    if(info.getDownloadUrl().equals(downloadState)
                            && info.getState() != 2
                            && info.getState() != 4){

                        // The recorded task gets here only outside states 2 and 4 and resumes if
                        // space allows; the loop continues, so each entry with that URL is
                        // checked.
                        if(FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                            DownloadManager.getInstance().download(info);
                        }

                    }
                }
            }else{
                //没有记录正在下载的地址时，依次查找可下载的任务
                for(VideoDownloadInfo info:downloadLists){
                    // Each fallback search stops at its first match and returns even when the
                    // space check fails, so later candidates wait for another call.
                    if(info.getState() == 1){
                        String url = info.getDownloadUrl();

                        if(FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                            DownloadManager.getInstance().download(info);
                        }

                        return;
                    }
                }

                //把不是记录地址的下载中任务设成等待
                if(downloadState != null && !"".equals(downloadState)){
                    for(VideoDownloadInfo info:downloadLists){
                        if(info.getState() == 1 && !info.getDownloadUrl().equals(downloadState)){
                            info.setState(0);//设成等待

                            //更新到数据库
                            PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 0);

                        }
                    }

                }else{
                    //找状态为6的任务执行下载
                    for(VideoDownloadInfo info:downloadLists){
                        // Tasks still in state 6 here are those that failed the earlier space
                        // check.
                        if(info.getState() == 6){
                            info.getDownloadUrl();

                            if(FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                                DownloadManager.getInstance().download(info);
                            }

                            return;
                        }
                    }
                }


                if(downloadState == null || "".equals(downloadState)){
                    //有等待中的，执行下载
                    for(VideoDownloadInfo info:downloadLists){
                        // Reached only when no task is in state 1 or 6.
                        if(info.getState() == 0){
                            info.getDownloadUrl();

                            if(FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){

                                DownloadManager.getInstance().download(info);
                            }

                            return;
                        }
                    }
                }

                //这里处理存储空间不足的
                if(downloadState == null || "".equals(downloadState)){//空间够 执行 下载
                    for(VideoDownloadInfo info:downloadLists){
                        // Last resort: the first state-8 task gets another space check before
                        // starting.
                        if(info.getState() == 8){
                            info.getDownloadUrl();

                            if(FileUtils.isSdcardAvailable(info.getFullDir(), info.getFileSize() - info.getDownloadSize())){
                                DownloadManager.getInstance().download(info);
                            }

                            return;
                        }
                    }
                }
            }
        }
    }
}
