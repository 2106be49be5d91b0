/*
 * Carries a server notice about messages as a serializable value: a code string plus a nested
 * record with the message id, the sender and receiver user ids and an unread count. NoticeManager
 * builds it from JSON and passes it to observers only when the code is "10".
 */
package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;

/**
 * 消息数量的bean
 */
public class NoticeBean extends BaseEntity implements Serializable {

    private String msg_code;
    private ContentBean content;

    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The nested payload is Serializable itself, which Java serialization needs because the outer
     * bean holds a reference to it.
     */
    public static class ContentBean implements Serializable{

        private String message_id;
        private String send_message_user_id;
        private String receive_message_user_id;

        /**
         * Unread count, 0 when never set.
         */
        private int unread_message_number;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getSend_message_user_id() {
            return send_message_user_id;
        }

        public void setSend_message_user_id(String send_message_user_id) {
            this.send_message_user_id = send_message_user_id;
        }

        public String getReceive_message_user_id() {
            return receive_message_user_id;
        }

        public void setReceive_message_user_id(String receive_message_user_id) {
            this.receive_message_user_id = receive_message_user_id;
        }

        public int getUnread_message_number() {
            return unread_message_number;
        }

        public void setUnread_message_number(int unread_message_number) {
            this.unread_message_number = unread_message_number;
        }
    }


}
