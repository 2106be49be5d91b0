/*
 * Builds chat messages for local display and sends messages through the network layer. A lazily
 * created singleton hands out Sender objects. Each Sender fills the sending user from the
 * logged-in user's info and wraps the text in a TEXT-typed body. To send, it passes the request to
 * RequestManager with a callback that reports back through OnSendMessageResultListener.
 */
package cn.belrafen.cinema.notice.control;

import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.notice.bean.ChatMessage;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageBody;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;

/**
 * 消息收发的controller;
 */
public class ChatMessageController {
    private static ChatMessageController instance;

    private ChatMessageController() {

    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ChatMessageController getInstance() {
        if (instance == null) {
            instance = new ChatMessageController();
        }
        return instance;
    }


    /**
     * Each call returns a new Sender. Sender has no fields, so nothing is shared between senders.
     */
    public Sender createSender() {
        return new Sender();
    }


    public static class Sender {

        /**
         * Copies the logged-in user's fields into a new ChatUser on each call. The user info is
         * read without a null check, so it must be present before any message is built.
         */
        private ChatUser buildSenderUser() {
            UserInfo user = LoginUserManager.getInstance().getUserInfo();
            ChatUser chatUser = new ChatUser();
            chatUser.setUser_id(user.user_id);
            chatUser.setUser_gender(user.user_gender);
            chatUser.setUser_nickname(user.user_nickname);
            chatUser.setUser_phone(user.user_phone);
            chatUser.setUser_photo(user.user_photo);
            chatUser.setUser_seed_int(user.getUser_seed_int());
            return chatUser;
        }

        /**
         * 创建一个本地待发送的消息对象;
         *
         * @param content       消息内容
         * @param receive_user1 接收的用户
         */
        public final ChatMessage createLocalMessage(String content, ChatUser receive_user1) {
            ChatMessage local_message = new ChatMessage();
            ChatMessageBody body = new ChatMessageBody();
            body.setResourceContent(content);
            // The type is fixed to TEXT whatever the content holds.
            body.setResourceType("TEXT");
            local_message.setContent(body);
            local_message.setReceiveUser(receive_user1);
            local_message.setSendUser(buildSenderUser());
            return local_message;
        }

        /**
         * 用于列表显示一条虚拟的系统广播消息；
         */
        public final ChatMessage createLocalSystemMessage(String content) {
            ChatMessage local_message = new ChatMessage();
            ChatMessageBody body = new ChatMessageBody();
            body.setResourceContent(content);
            body.setResourceType("TEXT");
            local_message.setContent(body);
            // A system entry has no receiver, yet it still carries the logged-in user as its
            // sender.
            local_message.setReceiveUser(null);
            local_message.setSendUser(buildSenderUser());
            return local_message;
        }

        public final void sendMessage(final int send_user, int receive_user, String content, String resource_type, int resource, final OnSendMessageResultListener listener) {
            // RequestManager.send_message takes resource_type before content, the reverse of this
            // method's parameter order. The callback gets this Sender and the listener, so results
            // reach the caller.
            RequestManager.send_message(send_user, receive_user, resource_type, content, resource, new SendMessageRequestCallback(this, listener));
        }

        /**
         * 接口回调，作为封装；
         */
        public interface OnSendMessageResultListener {
            void success(SendMessageResult result);

            void fail(String reason);
        }
    }
}
