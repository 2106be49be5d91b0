/*
 * Handles the reply to the log-settings request. On a successful reply it copies the push count,
 * push interval, package-collection flag and server time from the JSON into the PumpkinAppGlobal
 * it was given, and saves the first three to SPUtils. It then passes that global's context, its
 * server time and the log source to PumpkinGlobal.handleLog. A failed call still reaches
 * handleLog, with the current serverTime and an empty source.
 */
package cn.belrafen.cinema.utils.singleton;

import com.valtarel.sdk.base.logger.entity.LogSetResult;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LogSetCallback implements Callback<ResponseBody> {
    final PumpkinAppGlobal appGlobal;
    final String logSource;

    LogSetCallback(PumpkinAppGlobal appGlobal, String logSource) {
        this.appGlobal = appGlobal;
        this.logSource = logSource;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        PkLog.i("VCLogGlobal", "get log config failed:" + t.toString());
        PumpkinGlobal.getInstance().handleLog(this.appGlobal.context, this.appGlobal.serverTime, "");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        PkLog.d("VCLogGlobal", "---get log config success--->" + response.isSuccessful());
        if (response.isSuccessful()) {
            try {
                String body = response.body().string();
                LogSetResult result = new Gson().fromJson(body, LogSetResult.class);
                // Each value is parsed with valueOf, so a missing or non-numeric one throws. The
                // catch below then stops the copy part way, and the fields already set keep their
                // new values.
                if (result != null && result.getResult() != null) {
                    this.appGlobal.pushIntervalNumber = Integer.valueOf(result.getResult().getPush_interval_number());
                    this.appGlobal.pushIntervalTime = Integer.valueOf(result.getResult().getPush_interval_time());
                    this.appGlobal.sendPackages = Boolean.valueOf(result.getResult().getCollect_app_package());
                    this.appGlobal.serverTime = Long.valueOf(result.getResult().getCurrent_time());
                    SPUtils.getInstance().saveInt("LOG_SEND_NUM", this.appGlobal.pushIntervalNumber);
                    SPUtils.getInstance().saveInt("LOG_SEND_TIME", this.appGlobal.pushIntervalTime);
                    SPUtils.getInstance().saveBoolean("LOG_SEND_PACKAGEL_NAMES", this.appGlobal.sendPackages);
                }
            } catch (Exception e) {
            }
        }

        // A zero serverTime means no time came from the server, or parsing stopped before it. In
        // that case the verified clock from DateTools fills it in, so handleLog never gets 0.
        if (this.appGlobal.serverTime == 0L) {
            this.appGlobal.serverTime = DateTools.getServerVerifyTimeMillis();
        }

        PumpkinGlobal.getInstance().handleLog(this.appGlobal.context, this.appGlobal.serverTime, this.logSource);
    }
}
