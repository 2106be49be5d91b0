/*
 * Handles the reply to the remote conf request. A reply with content is stored on the shared
 * PumpkinAppGlobal, and its timestamp goes to the static TIMESTAMP and to DateTools. Log
 * collection is then set up, the whole result is passed to handleConfig on an io thread, and a
 * missing WeChat app id is filled in. Every path ends by telling the optional GetConfCallback the
 * outcome, and the failure flag is true only for network errors.
 */
package cn.belrafen.cinema.utils.singleton;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.belrafen.cinema.entity.config.ConfigResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.Config;

import com.umeng.socialize.PlatformConfig;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * 远程拉取并解析conf的回调
 */
class ConfigRequestCallback extends ObserverCallback<ConfigResult> {
    final PumpkinAppGlobal appGlobal;
    final String sourceTag;
    final PumpkinAppGlobal.GetConfCallback confCallback;

    /**
     * tag goes to ObserverCallback, while sourceTag is kept for requestLogSetCollocation after a
     * successful reply.
     */
    ConfigRequestCallback(PumpkinAppGlobal global, String tag, String sourceTag, PumpkinAppGlobal.GetConfCallback callback) {
        super(tag);
        this.appGlobal = global;
        this.sourceTag = sourceTag;
        this.confCallback = callback;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSuccess(ConfigResult configResult) {
        PkLog.d("zmq","------>getConfig  onSuccess");
        // With no content nothing on appGlobal changes, and the caller gets the same (false, "")
        // failure as a server error.
        if (configResult.content == null) {
            PkLog.i("ConfLog", "conf 接口 返回数据 content == null");
            if (null != confCallback) {
                confCallback.getConfFail(false, "");
            }
            return;
        }
        //保存config
        if (PumpkinGlobal.getInstance().isOverseas) {
            // In overseas mode the config is stored with tai_wu_p2p_status forced to 0, so every
            // later reader of configEntity sees 0.
            configResult.content.tai_wu_p2p_status =  0;
        }
        appGlobal.configEntity = configResult.content;

        PkLog.i("ConfLog", "configResult.error_code:" + configResult.error_code);
        PkLog.i("ConfLog", "configResult.international_code:" + configResult.international_code);
        PkLog.i("ConfLog", "conf 接口 返回数据 " + (configResult.content != null ? configResult.content.toString() : "content == null"));

        // 记录一下当前服务器的时间戳
        PumpkinAppGlobal.TIMESTAMP = appGlobal.configEntity.timestamp;

        // 初始化用户时间
        DateTools.verifyServerTime(PumpkinAppGlobal.TIMESTAMP);
        appGlobal.verifyServerTimeComplete = true;
        //初始化日志收集
        appGlobal.requestLogSetCollocation(sourceTag);
        //初始化常量信息
        Completable.create(emitter -> {
                    // Runs on an io thread and is not waited for, so confOk and getConfSuccess
                    // below can run before handleConfig is done; its errors are only printed.
                    appGlobal.handleConfig(configResult);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> PkLog.i("handle Config successful! Congratulations! "), Throwable::printStackTrace);
        appGlobal.confOk = true;
        // An app id that is already set is kept. A null wx_app_id leaves it empty, so a later
        // successful conf can still fill it.
        if (TextUtils.isEmpty(Config.WX_COMMON_APP_ID)) {
            String wx_app_id = appGlobal.configEntity.wx_app_id;
            if (wx_app_id != null) {
                Config.WX_COMMON_APP_ID = wx_app_id;
                PlatformConfig.setWeixin(Config.WX_COMMON_APP_ID, "YOUR_WX_APP_SECRET");
            }
        }

        if (null != confCallback) {
            confCallback.getConfSuccess();
        }
    }

    @Override
    public void onFailed(String error_code) {
        PkLog.d("zmq","------>getConfig  onFailed");
        PkLog.d("ConfLog", "getConfig onFailed " + error_code);

        if (null != confCallback) {
            confCallback.getConfFail(false, "");
        }
    }

    @Override
    public void onNetError(String code) {
        PkLog.d("zmq","------>getConfig  onNetError");
        super.onNetError(code);
        PkLog.d("ConfLog", "getConfig onNetError " + code);
        if (null != confCallback) {
            // Network failures pass true and the error code, unlike the (false, "") of the other
            // failure paths.
            confCallback.getConfFail(true, code);
        }
    }
}
