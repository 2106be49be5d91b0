/*
 * Serializable holder for one message: its type string plus a nested bean of parameters, namely
 * movie, comment, sharing user, web address, share type and channel. It offers plain getters and
 * setters with no checks.
 */
package com.belrafen.vcmessage.lib_message.entity;

import java.io.Serializable;

/**
 * Being Serializable lets instances travel in a Bundle or Intent extras. The nested bean must be
 * Serializable too, or serialising the outer object fails.
 */
public class MessageEntity implements Serializable {

    private String msgType;
    /**
     * This is the type that OnDisposeMessageListener.onResponse receives next to the message type.
     * It stays null until set.
     */
    private ParamsJsonStrBean paramsJsonStr;

    public String getMsgType() {
        return msgType;
    }

    public ParamsJsonStrBean getParamsJsonStr() {
        return paramsJsonStr;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setParamsJsonStr(ParamsJsonStrBean paramsJsonStr) {
        this.paramsJsonStr = paramsJsonStr;
    }

    /**
     * Static nested class, so it can be built and serialised without an outer MessageEntity. Every
     * field is a string, ids included, and each stays null until its setter is called.
     */
    public static class ParamsJsonStrBean implements Serializable {

        private String movie_id;
        private String comment_id;
        private String share_user_id;
        private String webUrl;
        private String share_type;
        private String channel_id;

        public String getMovie_id() {
            return movie_id;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getShare_user_id() {
            return share_user_id;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getShare_type() {
            return share_type;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public void setShare_user_id(String share_user_id) {
            this.share_user_id = share_user_id;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }
    }
}
