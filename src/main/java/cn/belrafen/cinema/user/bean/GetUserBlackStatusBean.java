package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Wraps a black-status response in which content nests a code, a message and a boolean answer.
 */
public class GetUserBlackStatusBean extends BaseEntity{

    /**
     * content : {"code":"1","msg":"成功!","content":false}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * code : 1
         * msg : 成功!
         * content : false
         */

        private String code;
        /**
         * The code is kept as a String, so callers compare it as text, not as a number.
         */
        private String msg;
        /**
         * isContent returns this flag; it is false until set, so a missing value reads as false.
         */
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
