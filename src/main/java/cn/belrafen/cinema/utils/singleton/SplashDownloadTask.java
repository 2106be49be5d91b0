package cn.belrafen.cinema.utils.singleton;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of PumpkinGlobal.downloadFile: the body is written to savePath on the io scheduler, then
 * downloadCallback hears downloadSuccess(savePath) on the main thread, or downloadFailed when the
 * request, the reply or the write fails.
 */
class SplashDownloadTask implements Callback<ResponseBody> {
    final PumpkinGlobal pumpkinGlobal;
    final String savePath;
    final PumpkinGlobal.DownLoadCallBack downloadCallback;

    SplashDownloadTask(PumpkinGlobal global, String savePath, PumpkinGlobal.DownLoadCallBack callBack) {
        this.pumpkinGlobal = global;
        this.savePath = savePath;
        this.downloadCallback = callBack;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        Observable.<Boolean>create(e -> {
            if (response.isSuccessful() && pumpkinGlobal.writeResponseToFile(response.body(), savePath)) {
                e.onNext(true);
                e.onComplete();
            } else {
                e.onError(new IOException("download failed: " + savePath));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ok -> downloadCallback.downloadSuccess(savePath))
                .subscribe(new SplashDownloadErrorObserver(this));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        downloadCallback.downloadFailed();
    }
}
