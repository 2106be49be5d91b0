/*
 * Network callback for a send-movie-message request in LiveActivity that only writes a debug log
 * line tagged zmq on success or failure; neither the response nor the error message is read.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

class LiveSendMessageCallback2 extends ObserverCallback<SendMovieMessageEntity> {
    final LiveActivity activity;

    @Override
    public void onSuccess(final SendMovieMessageEntity object) {
        PkLog.d("zmq", "---onSuccess---");
    }

    @Override
    public void onFailed(final String message) {
        PkLog.d("zmq", "---onFailed---");
    }

    LiveSendMessageCallback2(LiveActivity activity) {
        this.activity = activity;
    }
}
