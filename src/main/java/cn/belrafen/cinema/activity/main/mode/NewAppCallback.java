package cn.belrafen.cinema.activity.main.mode;

import cn.belrafen.cinema.entity.AppInfoEntity;

import com.belrafen.vcinemalibrary.utils.PkLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the app-version answer to the listener; a failed request is only logged.
 */
class NewAppCallback implements Callback<AppInfoEntity> {
    final MainModeImpl mode;
    final OnMainCallBack listener;

    NewAppCallback(MainModeImpl mode, OnMainCallBack listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<AppInfoEntity> call, Response<AppInfoEntity> response) {
        if (listener != null) {
            listener.getNewApp(response.body());
        }
    }

    @Override
    public void onFailure(Call<AppInfoEntity> call, Throwable t) {
        PkLog.d("MainModeImpl", "getNewApp failed " + t);
    }
}
