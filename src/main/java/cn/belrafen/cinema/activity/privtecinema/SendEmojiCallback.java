package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 放映厅发送表情的回调。The emoji comes back as a push message, so success is only logged; a failure
 * shows the server's text.
 */
class SendEmojiCallback extends ObserverCallback<SendMovieMessageEntity> {
    final PrivateLiveActivity activity;

    SendEmojiCallback(PrivateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SendMovieMessageEntity result) {
        PkLog.d("LiveActivity_tag", "send emoji success");
    }

    @Override
    public void onFailed(String error) {
        ToastUtil.showToast(error, 3000);
    }
}
