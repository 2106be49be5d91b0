/*
 * Handles the list when storage runs short. It starts the first waiting task whose remaining bytes
 * fit; each waiting task before it that does not fit is moved to state 8 and saved. When no task
 * starts, the user is warned: by toast in HorizonPlayActivity or with no current activity, by a
 * WarnDialog otherwise.
 */
package cn.belrafen.cinema.moviedownload;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.FileUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.customdialog.WarnDialog;

import com.belrafen.vcinemalibrary.base.BaseApplication;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class SpaceCheckCallback implements FindMultiCallback<VideoDownloadInfo> { //存储空间不足时的回调
    final DownloadManager.DownloadHandler downloadManager;

    SpaceCheckCallback(DownloadManager.DownloadHandler downloadManager){
        this.downloadManager = downloadManager;
    }

    @Override
    public void onFinish(List<VideoDownloadInfo> downloadLists) {

        for(VideoDownloadInfo info:downloadLists){
            // Remaining bytes are file_size minus download_size, e.g. 1000 - 250 = 750. A task
            // that fits returns at once, so later tasks stay unchanged and no warning appears.
            if(info.getState() == 0
                    && FileUtils.isSdcardAvailable(info.getFullDir(), info.file_size - info.download_size)){
                info.setState(1);
                DownloadManager.getInstance().download(info);//执行开始下载

                return;
            }else if(info.getState() == 0
                    && !FileUtils.isSdcardAvailable(info.getFullDir(), info.file_size - info.download_size)){
                //空间也不足，无法下载

                info.setState(8);
                //更新到数据库
                PumpkinGlobal.getInstance().mloadOperator.updateState(info.getDownloadUrl(), 8);

            }
        }

        //横屏播放界面只弹Toast，其他界面弹出对话框
        if(BaseApplication.getCurrentActivity() == null || BaseApplication.getCurrentActivity().toString().contains("HorizonPlayActivity")){
            // A dialog needs an activity, so a missing current activity falls back to the toast.
            ToastUtil.showToast(R.string.memory_not_enough, 2000);
        }else{
            WarnDialog warnDialog = new WarnDialog(BaseApplication.getCurrentActivity(), R.string.memory_not_enough, R.string.ok);
            warnDialog.show();

        }

    }
}
