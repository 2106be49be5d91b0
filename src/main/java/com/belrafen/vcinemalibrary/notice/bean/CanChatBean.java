/*
 * Holds a reply whose content object carries a string code, a message and a boolean flag, with the
 * outer fields coming from BaseEntity. It has plain accessors only, and there is no logic beyond
 * storing what a parser or caller sets.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CanChatBean extends BaseEntity{

    /**
     * content : {"code":"","msg":"","content":""}
     */

    private ContentBean content;

    /**
     * Returns null until setContent is called or the field is filled by parsing.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The inner content is a primitive boolean, so isContent() reads false when the value was
     * never set, rather than null.
     */
    public static class ContentBean {
        /**
         * code :
         * msg :
         * content :
         */

        private String code;
        private String msg;
        private boolean content;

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

        public boolean isContent() {
            return content;
        }

        public void setContent(boolean content) {
            this.content = content;
        }
    }
}
