/*
 * Holds the reply to a follow request, with code, message and total nested in ContentBean behind
 * getters and setters.
 */
package cn.belrafen.cinema.entity.attention;

import com.google.gson.annotations.SerializedName;
import com.belrafen.vcinemalibrary.base.BaseEntity;

public class AttentionResult extends BaseEntity{


    /**
     * content : {"code":0,"message":"关注成功","total":0}
     */

    private ContentBean content;

    /**
     * Returns null when no content object was set, so check it before reading the code.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * code : 0
         * message : 关注成功
         * total : 0
         */

        private int code;
        /**
         * Kept in Java as messageX but read from and written to the JSON key "message" by Gson;
         * getMessageX and setMessageX use the Java name.
         */
        @SerializedName("message")
        private String messageX;
        private int total;

        public int getCode() {
            return code;
        }

        public String getMessageX() {
            return messageX;
        }

        public int getTotal() {
            return total;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessageX(String messageX) {
            this.messageX = messageX;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
