package cn.belrafen.cinema.notice.control;

import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;

/**
 * Hands the send_message reply to the sender's listener: the result on success, the message on
 * failure.
 */
class SendMessageRequestCallback extends ObserverCallback<SendMessageResult> {
    final ChatMessageController.Sender sender;
    final ChatMessageController.Sender.OnSendMessageResultListener listener;

    SendMessageRequestCallback(ChatMessageController.Sender sender, ChatMessageController.Sender.OnSendMessageResultListener listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onSuccess(SendMessageResult result) {
        if (listener != null) {
            listener.success(result);
        }
    }

    @Override
    public void onFailed(String error) {
        if (listener != null) {
            listener.fail(error);
        }
    }
}
