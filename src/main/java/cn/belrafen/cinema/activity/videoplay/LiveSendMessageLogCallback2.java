/*
 * Network callback for a send-message request that only writes an error-level log under
 * LiveActivity_tag, one line for success and one for failure, without reading the response or
 * message.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class LiveSendMessageLogCallback2 extends ObserverCallback<SendMovieMessageEntity> {
    final LiveActivity activity;

    @Override
    public void onSuccess(final SendMovieMessageEntity object) {
        PkLog.e("LiveActivity_tag", "onSuccess>>>>");
    }

    @Override
    public void onFailed(final String message) {
        PkLog.e("LiveActivity_tag", "onFailed>>>>");
    }

    LiveSendMessageLogCallback2(LiveActivity activity) {
        this.activity = activity;
    }
}
