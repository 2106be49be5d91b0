/*
 * Holds the reply to a send call. The outer content and the inner content are both bound to the
 * JSON key "content" through Gson's @SerializedName, so the nesting mirrors content.content in the
 * payload. The inner value is a ChatMessage object, not a flag as in the other result beans.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import com.google.gson.annotations.SerializedName;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SendMessageResult extends BaseEntity {

    /**
     * content : {"code":"","msg":"","content":""}
     */

    @SerializedName("content")
    private ContentX content;

    public ContentX getContent() {
        return content;
    }

    public void setContent(ContentX content) {
        this.content = content;
    }

    public static class ContentX {
        /**
         * code :
         * msg :
         * content :
         */

        private String code;
        private String msg;
        /**
         * Gson maps the inner "content" key onto this field even though its type differs from the
         * code and msg strings beside it.
         */
        @SerializedName("content")
        private ChatMessage content;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public ChatMessage getContent() {
            return content;
        }

        public void setContent(ChatMessage content) {
            this.content = content;
        }
    }
}
