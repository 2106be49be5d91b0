package cn.belrafen.cinema.notice.activity;

import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.notice.control.ChatMessageController;
import cn.belrafen.cinema.notice.widget.ChatInputBox;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Sends the typed text: it is shown at once as a local row, and its row index goes with the
 * request so the reply (SendResultListener) can mark that row sent or failed.
 */
class SendClickListener implements ChatInputBox.OnSendBtnClickListener {
    final ChatActivity activity;

    SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendBtnClick(String chatContent) {
        if (TextUtils.isEmpty(chatContent) || TextUtils.isEmpty(chatContent.trim()) || activity.chatUser == null) {
            return;
        }
        if (!NetworkUtil.isConnectNetwork(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        ChatMessageController.Sender sender = ChatMessageController.getInstance().createSender();
        ChatMessage message = sender.createLocalMessage(chatContent, activity.chatUser);
        activity.chatAdapter.addData(message);
        int position = activity.chatAdapter.getData().size() - 1;
        activity.recyclerView.scrollToPosition(position);
        sender.sendMessage(UserInfoGlobal.getInstance().getUserId(), activity.chatUser.getUser_id(), chatContent,
                ChatMessage.CHAT_MESSAGE_TYPE_TEXT, position, new SendResultListener(this, position));
    }
}
