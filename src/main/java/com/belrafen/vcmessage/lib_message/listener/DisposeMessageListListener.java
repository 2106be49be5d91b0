package com.belrafen.vcmessage.lib_message.listener;

import com.belrafen.vcmessage.lib_message.entity.MessageEntity;

/**
 * What the message list page asks of the app through its JavaScript interface.
 */
public interface DisposeMessageListListener {

    /**
     * The page asks to open another page by its uri.
     */
    void onOtherResponse(String uri);

    /**
     * A message the page sent could not be read.
     */
    void onError();

    /**
     * A message was clicked: type is the router code from MessageRouterProtocolParser.
     */
    void onResponse(String type, MessageEntity.ParamsJsonStrBean params);
}
