/*
 * Models a refuse-invite message for a channel. An envelope of msg_code, msg_type, device_id and
 * timestamp wraps a content object with agree, channel_id, id and master_id. Every String getter
 * returns "" for null, but getContent returns the stored ContentBean or null. Values that are
 * numbers in the sample JSON, such as msg_code and timestamp, are held as Strings.
 */
package cn.belrafen.cinema.entity;

//        {"msg_code":123,
//        "msg_type":"channel_refuse_invite",
//            "device_id":"unique id(devcie_id)",
//            "timestamp":12354678,
//            "content":{
//                    "id":"myself user_id",
//                    "channel_id":"create channel_id",
//                    "master_id":"gotime id"}}
public class NearByPeopleRefuseEntity {
    /**
     * content : {"agree":"0","channel_id":"8Kp6D5","id":"1","master_id":"dpEFN1"}
     * device_id : 71I00wnoFX77OfeJqe77Kq
     * msg_code : 122
     * msg_type : channel_refuse_invite
     * timestamp : 1658109609317
     */

    private ContentBean content;
    /**
     * Envelope fields shared in shape with the toast and watch-together messages.
     */
    private String device_id;
    /**
     * msg_code and timestamp are numbers in the sample messages but are stored as Strings. The
     * getters return "" when they are absent, and Long.parseLong("") throws NumberFormatException.
     */
    private String msg_code;
    private String msg_type;
    private String timestamp;

    /**
     * May return null when the message had no content, so check it before calling getChannel_id or
     * getMaster_id.
     */
    public ContentBean getContent() {
        return content;
    }

    public String getDevice_id() {
        return device_id == null ? "" : device_id;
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

    /**
     * Body of the refusal. Each getter maps null to "".
     */
    public static class ContentBean {
        /**
         * agree : 0
         * channel_id : 8Kp6D5
         * id : 1
         * master_id : dpEFN1
         */

        private String agree;
        /**
         * channel_id, id and master_id hold short id strings in the sample. Compare them with
         * equals, not ==.
         */
        private String channel_id;
        private String id;
        private String master_id;

        public String getAgree() {
            // Returns a text flag ("0" in the sample), not a boolean. Test it with "0".equals(...)
            // rather than parsing it.
            return agree == null ? "" : agree;
        }

        public String getChannel_id() {
            return channel_id == null ? "" : channel_id;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getMaster_id() {
            return master_id == null ? "" : master_id;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaster_id(String master_id) {
            this.master_id = master_id;
        }
    }
}
