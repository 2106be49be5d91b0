/*
 * Response returned after posting a file. content holds a message_id and a task_id, which the
 * getters return as "" when absent, while getContent itself may return null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PostFileResultEntity extends BaseEntity {
    /**
     * content : {"message_id":"","task_id":""}
     */

    private ContentBean content;

    /**
     * Null when the response had no content, so check it before reading the ids.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The ids assigned to the post. Each getter maps null to "".
     */
    public static class ContentBean {
        /**
         * message_id :
         * task_id :
         */

        private String message_id;
        private String task_id;

        public String getMessage_id() {
            return message_id == null ? "" : message_id;
        }

        public String getTask_id() {
            return task_id == null ? "" : task_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }
    }
}
