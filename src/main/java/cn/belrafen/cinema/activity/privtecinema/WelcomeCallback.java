package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.entity.live.WelcomeResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 进入放映厅的欢迎请求回调。The welcome itself arrives as a push message, so both outcomes are only
 * logged.
 */
class WelcomeCallback extends ObserverCallback<WelcomeResult> {
    final PrivateLiveActivity activity;

    WelcomeCallback(PrivateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WelcomeResult result) {
        PkLog.e("LiveActivity_tag", "欢迎光临");
    }

    @Override
    public void onFailed(String error) {
        PkLog.e("LiveActivity_tag", "欢迎失败");
    }
}
