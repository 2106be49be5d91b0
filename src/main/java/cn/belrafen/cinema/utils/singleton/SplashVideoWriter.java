/*
 * Does the disk work of the splash download on the subscribing io thread. A successful response
 * body is written to the parent's url through writeResponseToFile. Only when that write succeeds
 * is the download URL saved in SP under SPLASH_VIDEO_DOWNLOAD_URL and the splash download flag
 * cleared.
 */
package cn.belrafen.cinema.utils.singleton;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.ResponseBody;

import retrofit2.Response;

 class SplashVideoWriter implements ObservableOnSubscribe<Boolean> {

    final SplashDownloadCallback parentTask;
    final Response response;

     SplashVideoWriter(SplashDownloadCallback task, Response response) {
        this.parentTask = task;
        this.response = response;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        if (response.isSuccessful()) {
            // The download URL is read before the file is written, so a change during the write
            // does not reach the SP record below.
            String downloadUrl = parentTask.pumpkinGlobal.downloadUrl;
            boolean writtenToDisk = parentTask.pumpkinGlobal.writeResponseToFile((ResponseBody) response.body(), parentTask.url);
            if (writtenToDisk) {
                //写入SP
                SPUtils.getInstance().saveString("SPLASH_VIDEO_DOWNLOAD_URL", downloadUrl);
                // Cleared only after a good write, so a failed write leaves the flag set for
                // another attempt.
                parentTask.pumpkinGlobal.setDownloadSplashVideo(false);
            }
            PkLog.d("MqttClient", "下载成功:" + writtenToDisk);
        } else {
            // A non-success status changes neither SP nor the download flag.
            PkLog.d("MqttClient", "下载失败");
        }
    }
}
