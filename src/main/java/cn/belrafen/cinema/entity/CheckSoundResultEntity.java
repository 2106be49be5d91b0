/*
 * Holds the result of a sound check as a list of per-message entries, each with a status code, the
 * message id and a text reason, on top of whatever BaseEntity carries.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CheckSoundResultEntity extends BaseEntity {

    /**
     * content : [{"check_status":"0","message_id":"NORGVWH8","msg":""}]
     */

    private List<ContentBean> content;

    /**
     * Returns the list as stored, so it is null until setContent has been called with a list.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * 检查状态
         * 0:审核中
         * 1:审核不通过
         * 2:审核通过
         */
        private String check_status;
        /**
         * 过审语音id
         */
        private String message_id;
        /**
         * 审核不过时的信息
         */
        private String msg;

        /**
         * The status is kept as text, so compare it as a string, for example
         * "2".equals(getCheck_status()); an unset status comes back as "", which matches none of
         * the codes.
         */
        public String getCheck_status() {
            return check_status == null ? "" : check_status;
        }

        public String getMessage_id() {
            return message_id == null ? "" : message_id;
        }

        public String getMsg() {
            return msg == null ? "" : msg;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
