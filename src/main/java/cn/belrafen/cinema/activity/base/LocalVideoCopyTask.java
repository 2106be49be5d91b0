/*
 * Makes sure a bundled video file exists in app-specific external storage, as the source of an
 * RxJava Observable. Work happens only when no local path was given.
 * local_video/video_local_pro.mp4 is deleted first when an update is requested, then copied from
 * assets if absent. One empty string is emitted when no exception occurs; onComplete is not
 * called.
 */
package cn.belrafen.cinema.activity.base;

import android.text.TextUtils;

import cn.belrafen.cinema.utils.LocalUtils;

import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class LocalVideoCopyTask implements ObservableOnSubscribe<String> {
    final PumpkinBaseActivity activity;
    final String localPath;
    final boolean needUpdate;

    LocalVideoCopyTask(PumpkinBaseActivity activity, String path, boolean update) {
        this.activity = activity;
        this.localPath = path;
        this.needUpdate = update;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        PkLog.d("zmq_debug",  "本地存储地址:" + localPath);
        if(TextUtils.isEmpty(localPath)){
            String filePath = activity.getExternalFilesDir("").getAbsolutePath()+File.separator + "local_video" + File.separator;
            PkLog.d("zmq_debug",  "文件路径:" + filePath);
            File saveFile = new File(filePath + "video_local_pro.mp4");
            PkLog.d("zmq_debug",  "文件是否存在:" + saveFile.exists()+"    是否需要更新:" + needUpdate);
            //如果已经存在且需要更新，先删除
            if(saveFile.exists() && needUpdate){
                saveFile.delete();
            }
            //如果本地不存在文件，需要拷贝
            if(!saveFile.exists()){
                LocalUtils.copyFilesFromAssets(activity, "", filePath, "video_local_pro", false);
            }
        }
        emitter.onNext("");

    }
}
