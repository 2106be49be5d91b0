/*
 * Holds one chat message for a conversation list and works out two display values from its fields:
 * the adapter row type, from who sends and who receives it, and a delivery status, from several
 * flags. getItemType compares the receiver's id with the signed-in user's id from UserInfoGlobal,
 * so its result depends on that global. The status flags override the stored messageStatus in a
 * fixed order. A row type preset through setItemType survives only when getItemType's branches
 * leave it alone.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.Serializable;

/**
 * 会话内的message
 */
public class ChatMessage extends BaseEntity implements MultiItemEntity, Serializable {


    /**
     * IS_SENDING = 0
     * //发送成功
     * IS_SEND_SUCCESS = 1
     * //发送失败
     * IS_SEND_FAIL = 2
     * //已读
     * IS_READ = 3
     */

    public static final String CHAT_MESSAGE_TYPE_MOVIE="MOVIE";
    public static final String CHAT_MESSAGE_TYPE_TEXT="TEXT";
    public static final String CHAT_MESSAGE_TYPE_IMAGE="IMAGE";
    public static final String CHAT_MESSAGE_TYPE_SUBJECT="SUBJECT";


    //普通的消息发送，不区分接收方
    public static final int CHAT_ROW_TYPE_TO_TEXT = 1;
    //普通的消息接收
    public static final int CHAT_ROW_TYPE_FROM_TEXT = -1;

    //系统自动发送，不区分接收方
    public static final int CHAT_ROW_TYPE_SYSTEM_TEXT_MSG = -100;

    /**
     * getItemType never picks this row type, so it can only come from setItemType.
     */
    public static final int CHAT_ROW_TYPE_SYSTEM_TEXT_NORMAL_MSG = -101;

    /**
     * Status codes returned by getMessageStatus. The flags give 1, 2 or 3, and 0 or any other
     * value comes only from the stored messageStatus.
     */
    public static final int CHAT_MESSAGE_IS_SENDING=0;
    public static final int CHAT_MESSAGE_IS_SEND_SUCCESS=1;
    public static final int CHAT_MESSAGE_IS_SEND_FAIL=2;
    public static final int CHAT_MESSAGE_IS_READ=3;

    private String messageId;
    private ChatMessageBody messageContent;
    private String messageTime;
    //发送方
    private ChatUser sendUser;
    //接收方
    private ChatUser receiveUser;
    private int messageStatus;
    /**
     * Backing field for getPosition and setPosition, which use a different name for it.
     */
    private int index;

    /**
     * Cached row type. Each getItemType call overwrites it when a branch applies; otherwise it
     * keeps the setItemType value or the default 0.
     */
    private int itemType;
    private boolean is_fail;
    private boolean send;
    private boolean readStatus;

    @Override
    public int getItemType() {

        // With no receiver the message is a system row, whatever sendUser holds.
        if(receiveUser == null){
            this.itemType =  CHAT_ROW_TYPE_SYSTEM_TEXT_MSG;
        }

        // A receiver without a sender matches neither branch, so the previous itemType is
        // returned. Example: receiveUser set, sendUser null and setItemType(-101) earlier gives
        // -101.
        if(receiveUser != null && sendUser != null){
            // When the signed-in user is the receiver the row is incoming (-1); any other receiver
            // makes it outgoing (1).
            if(receiveUser.getUser_id() == UserInfoGlobal.getInstance().getUserId()){
                this.itemType =  CHAT_ROW_TYPE_FROM_TEXT;
            }else{
                this.itemType =  CHAT_ROW_TYPE_TO_TEXT;
            }
        }

        return itemType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageStatus() {
        // Flags win in this order: read, then sent, then failed. The stored code applies only when
        // all three are false. Example: send and is_fail both true gives 1, not 2.
        if(readStatus){
            return CHAT_MESSAGE_IS_READ;
        }else if(send){
            return CHAT_MESSAGE_IS_SEND_SUCCESS;
        }else if(is_fail){
            return CHAT_MESSAGE_IS_SEND_FAIL;
        }else{
            return messageStatus;
        }
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public ChatMessageBody getContent() {
        return messageContent;
    }

    public void setContent(ChatMessageBody content) {
        this.messageContent = content;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public ChatUser getSendUser() {
        return sendUser;
    }

    public void setSendUser(ChatUser sendUser) {
        this.sendUser = sendUser;
    }

    public ChatUser getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(ChatUser receiveUser) {
        this.receiveUser = receiveUser;
    }

    public int getPosition() {
        return index;
    }

    public void setPosition(int index) {
        this.index = index;
    }

    public ChatMessage setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public boolean isIs_fail() {
        return is_fail;
    }

    public ChatMessage setIs_fail(boolean is_fail) {
        this.is_fail = is_fail;
        return this;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * This flag is separate from send; getMessageStatus reads send and never is_send.
     */
    private boolean is_send;
    public boolean isIs_send() {
        return is_send;
    }

    public void setIs_send(boolean is_send) {
        this.is_send = is_send;
    }

    public String widgetId;
    public String widgetUrl;
}
