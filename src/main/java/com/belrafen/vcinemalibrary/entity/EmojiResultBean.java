package com.belrafen.vcinemalibrary.entity;

import java.util.List;

/**
 * MQTT message (code 104) carrying quick (emoji) messages of a live room.
 */
public class EmojiResultBean extends BaseMqttMsgBean<EmojiResultBean.Content> {

    public static class Content {

        private List<EmojiMsg> detail;

        public List<EmojiMsg> getDetail() {
            return detail;
        }
    }
}
