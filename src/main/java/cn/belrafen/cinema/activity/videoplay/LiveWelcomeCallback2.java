/*
 * Callback for the live room's welcome request; it only logs, at error level under
 * LiveActivity_tag, a welcome line on success and a welcome-failed line on failure.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.live.WelcomeResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class LiveWelcomeCallback2 extends ObserverCallback<WelcomeResult> {
    final LiveActivity activity;

    @Override
    public void onSuccess(final WelcomeResult object) {
        PkLog.e("LiveActivity_tag", "欢迎光临");
    }

    @Override
    public void onFailed(final String message) {
        PkLog.e("LiveActivity_tag", "欢迎失败");
    }

    LiveWelcomeCallback2(LiveActivity activity) {
        this.activity = activity;
    }
}
