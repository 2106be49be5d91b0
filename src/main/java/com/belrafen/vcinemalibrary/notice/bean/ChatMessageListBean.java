package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * A page of the chat messages between the user and one contact.
 */
public class ChatMessageListBean extends BaseEntity {

    public List<ChatMessage> content;
}
