/*
 * Models a toast message that uses the same envelope as the other near-by messages (msg_code,
 * msg_type, device_id, timestamp), around a content object holding a message text and a user_id.
 * String getters return "" for null, while getContent returns null when no content was set.
 */
package cn.belrafen.cinema.entity;

public class NearByPeopleToastEntity {
    /**
     * content : {"message":"","user_id":""}
     * device_id :
     * msg_code :
     * msg_type :
     * timestamp :
     */

    private ContentBean content;
    /**
     * Envelope strings. Each getter below turns a missing value into "".
     */
    private String device_id;
    private String msg_code;
    private String msg_type;
    private String timestamp;

    /**
     * No default ContentBean exists, so a message without content yields null here.
     */
    public ContentBean getContent() {
        return content;
    }

    public String getDevice_id() {
        return device_id == null ? "" :device_id;
    }

    public String getMsg_code() {
        return msg_code == null ? "" : msg_code;
    }

    public String getMsg_type() {
        return msg_type == null ? "" : msg_type;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static class ContentBean {
        /**
         * message :
         * user_id :
         */

        private String message;
        /**
         * Id of the user the toast refers to. It reads as "" when absent.
         */
        private String user_id;

        public String getMessage() {
            // Returns "" rather than null, so an isEmpty check is enough before showing the text.
            return message == null ? "" : message;
        }

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
