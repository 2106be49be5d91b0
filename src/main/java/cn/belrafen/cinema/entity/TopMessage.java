/*
 * Model of a message pushed by the server, with device id, message code and type, timestamp and a
 * ContentBean of display text. The top-level string getters substitute an empty string for null.
 * getContent() can return null, so test it before reading the bean. Inside the bean most strings
 * also default to empty, but resource_value and terminal_code can come back null.
 */
package cn.belrafen.cinema.entity;

/**
 * 顶部服务器主动下发消息
 */
public class TopMessage {
    /**
     * device_id : DEVICE_ID
     * msg_code :
     * msg_type :
     * content : {"title":"消息来自于","opt_code":0,"resource_value":"","subtitle":"哈哈","terminal_code":"","show_time":"10000","opt_message":"","guide_word":"12","tip_word":"12","app_cache":true,"icon":""}
     * timestamp : 111111111
     */

    private String device_id;
    private String msg_code;
    private String msg_type;
    private ContentBean content;
    /**
     * The timestamp is kept as text. Comparing it as a number needs parsing, and Long.parseLong
     * throws on the empty default.
     */
    private String timestamp;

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
     * Display payload. Values that look numeric, such as show_time, arrive as strings and are not
     * converted here.
     */
    public static class ContentBean {
        /**
         * title : 消息来自于
         * opt_code : 0
         * resource_value :
         * subtitle : 哈哈
         * terminal_code :
         * show_time : 10000
         * opt_message :
         * guide_word : 12
         * tip_word : 12
         * app_cache : true
         * icon :
         */

        private String guide_word;
        private String icon;
        private String resource_value;
        /**
         * This is a string, so code that times the display must parse it:
         * Integer.parseInt("10000") gives 10000, while the empty string returned for null throws
         * NumberFormatException.
         */
        private String show_time;
        private String subtitle;
        private String terminal_code;
        private String tip_word;
        private String title;
        /**
         * This is a primitive boolean, so a missing value reads as false.
         */
        private boolean app_cache;

        public String getGuide_word() {
            return guide_word == null ? "" : guide_word;
        }

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        /**
         * Returns null when unset, unlike most getters in this bean.
         */
        public String getResource_value() {
            return resource_value;
        }

        public String getShow_time() {
            return show_time == null ? "" : show_time;
        }

        public String getSubtitle() {
            return subtitle == null ? "" : subtitle;
        }

        public String getTerminal_code() {
            return terminal_code;
        }

        public String getTip_word() {
            return tip_word == null ? "" : tip_word;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public boolean isApp_cache() {
            return app_cache;
        }

        public void setApp_cache(boolean app_cache) {
            this.app_cache = app_cache;
        }

        public void setGuide_word(String guide_word) {
            this.guide_word = guide_word;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setResource_value(String resource_value) {
            this.resource_value = resource_value;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTerminal_code(String terminal_code) {
            this.terminal_code = terminal_code;
        }

        public void setTip_word(String tip_word) {
            this.tip_word = tip_word;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
