/*
 * Models a channel invite message: the usual envelope plus a content object with master and user
 * ids, nickname, header image, widget, distance and channel id, as in the sample above the class.
 * String getters map null to "", while getContent can return null. The content holds both id and
 * user_id; in the second sample, user_id equals master_id while id differs, so pick the field
 * deliberately.
 */
package cn.belrafen.cinema.entity;

//{"msg_code":123,
//        "msg_type":"channel_invite",
//        "device_id":"dsafafasdf",
//        "timestamp":1548112388,
//        "content":{"master_id":"master id user id",
//            "nick_name":"nick name",
//            "header":"http://xxx.com/a.jpg",
//            "widget":"appIcon",
//            "distance":"3m",
//            "channel_id":"create channel_id",
//            "id":"me user id"
//        }
//        }
public class NearByPeopleWatchTogegherEntity {
    /**
     * content : {"channel_id":"WII54Z","distance":"1.0000lkmkjgh","header":"","id":"42","master_id":"2","nick_name":"","user_id":"2","widget":""}
     * device_id :
     * msg_code :
     * msg_type :
     * timestamp :
     */

    private ContentBean content;
    /**
     * Envelope strings. Their getters return "" when values are absent.
     */
    private String device_id;
    private String msg_code;
    private String msg_type;
    private String timestamp;

    /**
     * Null when the invite carried no content, so check before reading the inviter's fields.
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
     * Invite details. Every field is a String and every getter maps null to "".
     */
    public static class ContentBean {
        /**
         * channel_id : WII54Z
         * distance : 1.0000lkmkjgh
         * header :
         * id : 42
         * master_id : 2
         * nick_name :
         * user_id : 2
         * widget :
         */

        private String channel_id;
        /**
         * Free-form text, not a number: the sample value contains letters, so Double.parseDouble
         * on it would throw. Show it as text.
         */
        private String distance;
        /**
         * Holds an image URL in the first sample. Reads as "" when absent, so check for empty
         * before loading.
         */
        private String header;
        /**
         * id and user_id are separate keys. The first sample has id but no user_id, and the second
         * has both with different values.
         */
        private String id;
        /**
         * master_id matches user_id in the second sample but not id.
         */
        private String master_id;
        private String nick_name;
        private String user_id;
        private String widget;

        public String getChannel_id() {
            return channel_id == null ? "" : channel_id;
        }

        public String getDistance() {
            // Returns "" when distance is absent, so a displayed label can be blank.
            return distance == null ? "" : distance;
        }

        public String getHeader() {
            return header == null ? "" : header;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public String getMaster_id() {
            return master_id == null ? "" : master_id;
        }

        public String getNick_name() {
            return nick_name == null ? "" : nick_name;
        }

        public String getUser_id() {
            // Returns "" when the message carries only id, as in the first sample.
            return user_id == null ? "" : user_id;
        }

        public String getWidget() {
            return widget == null ? "" : widget;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaster_id(String master_id) {
            this.master_id = master_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setWidget(String widget) {
            this.widget = widget;
        }
    }
}
