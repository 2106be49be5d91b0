/*
 * Callback for sending a live-room message: a failure logs and shows the given error text as a
 * three-second toast, while success only writes a debug log.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 直播间发送消息回调。
 */
class LiveSendMessageCallback extends ObserverCallback<SendMovieMessageEntity> {
    final LiveActivityNewPlayer player;

    LiveSendMessageCallback(LiveActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void onFailed(String errorMsg) {
        PkLog.d("zmq", "---onFailed---");
        ToastUtil.showToast(errorMsg, 3000);
    }

    @Override
    public void onSuccess(SendMovieMessageEntity loginEntity) {
        PkLog.d("zmq", "---onSuccess---");
    }
}
