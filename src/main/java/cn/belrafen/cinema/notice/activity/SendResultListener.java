/*
 * Updates the chat list from the result of sending a message. A success response carries a code
 * and the index of the sent message. "0000" marks that message as sent. "1101" and "1102" mark it
 * failed and append a local notice built from a black-list string resource. A failed request marks
 * the item at the index the listener was built with as failed and shows the error text.
 */
package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.notice.control.ChatMessageController;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;
import com.belrafen.vcinemalibrary.utils.PkLog;

class SendResultListener implements ChatMessageController.Sender.OnSendMessageResultListener {
    
    
    /**
     * The owning click listener; its activity gives access to the chat adapter and the list.
     */
    final SendClickListener owner;
    
    /**
     * Index of the sent message; only fail uses it, while success uses the index returned in the
     * response.
     */
    final int position;
    
    SendResultListener(SendClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void success(SendMessageResult response) {
        // With no content the code is "", which matches no case but still leads to the scroll at
        // the end.
        String code = response.getContent() == null ? "" : response.getContent().getCode();
        PkLog.d(ChatActivity.TAG, "code = " + code);
        // Any non-null code, including an unknown one, ends with a scroll to the last item.
        if (code != null) {
            switch (code) {
                // Adding a char to a String concatenates, so '0' + "000" is "0000" and '1' + "101"
                // is "1101".
                case '0' + "000"://成功
                    if (response.getContent().getContent() != null) {
                        int position = response.getContent().getContent().getPosition();
                        ChatMessage chatMessage = null;
                        // A returned index outside the list is ignored, so no item is updated.
                        try {
                            chatMessage = owner.activity.chatAdapter.getData().get(position);
                            chatMessage.setSend(true);
                            owner.activity.chatAdapter.notifyItemChanged(position);
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }
                    break;
                case '1' + "101":
                    if (response.getContent().getContent() != null) {
                        int position = response.getContent().getContent().getPosition();
                        try {
                            ChatMessage chatMessage = owner.activity.chatAdapter.getData().get(position);
                            chatMessage.setIs_fail(true);
                            owner.activity.chatAdapter.notifyItemChanged(position);
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }
                    // The item is marked failed, and a local message with the black-list text is
                    // added after it.
                    String you_have_black_list = owner.activity.getResources().getString(R.string
                            .you_can_not_send_message_because_black_list);
                    ChatMessage success_massage = ChatMessageController.getInstance().createSender()
                            .createLocalMessage(you_have_black_list, null);
                    owner.activity.chatAdapter.addData(success_massage);
                    break;
                case '1' + "102":
                    if (response.getContent().getContent() != null) {
                        int position = response.getContent().getContent().getPosition();
                        try {
                            ChatMessage chatMessage = owner.activity.chatAdapter.getData().get(position);
                            chatMessage.setIs_fail(true);
                            owner.activity.chatAdapter.notifyItemChanged(position);
                        } catch (IndexOutOfBoundsException ignored) {
                        }
                    }
                    // Same steps as the case above, using the other black-list string resource.
                    String you_are_has_me = owner.activity.getResources().getString(R.string
                            .you_can_not_send_message_because_black_listed);
                    ChatMessage fail_massage = ChatMessageController.getInstance().createSender()
                            .createLocalMessage(you_are_has_me, null);
                    owner.activity.chatAdapter.addData(fail_massage);
                    break;
            }
            ((BaseTitleRecyclerViewActivity) owner.activity).recyclerView.scrollToPosition(owner.activity.chatAdapter.getData().size() - 1);
        }
    }
    
    @Override
    public void fail(String msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        ToastUtil.showToast(String.valueOf(msg), 2000);
        try {
            // If the stored index is outside the list, only the toast is shown.
            ChatMessage chatMessage = owner.activity.chatAdapter.getData().get(position);
            chatMessage.setIs_fail(true);
            owner.activity.chatAdapter.notifyItemChanged(position);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }
}
