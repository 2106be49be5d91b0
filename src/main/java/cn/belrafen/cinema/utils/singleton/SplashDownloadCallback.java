/*
 * Receives the Retrofit reply for the splash video download. Any HTTP response is passed to
 * SplashVideoWriter on an io thread, with the result observed on the main thread by
 * SplashDownloadObserver. A transport failure is only logged.
 */
package cn.belrafen.cinema.utils.singleton;

import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 class SplashDownloadCallback implements Callback<ResponseBody> {
      /**
       * Target location handed to writeResponseToFile.
       */
      final String url;
     final PumpkinGlobal pumpkinGlobal;

     SplashDownloadCallback(PumpkinGlobal global, String url) {
         this.pumpkinGlobal = global;
         this.url = url;
     }

     @Override
     public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Unsuccessful HTTP statuses also take this route, because the writer checks isSuccessful
        // itself.
        Observable.create(new SplashVideoWriter(this,response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashDownloadObserver(this));
         }
     @Override
     public void onFailure(Call<ResponseBody> call, Throwable t) {
         PkLog.d("MqttClient","下载异常："+t.toString());
     }
}
