/*
 * Plain model of a push message: title, content, target activity, a sound name, channel and ids,
 * int flags such as open, remind and type, and a nested ExtBean. Every field is private and has a
 * matching getter and setter with no logic, so values pass through unchanged. ExtBean keeps the r,
 * t and v keys under their own names. AliExtBean instead maps those keys onto named fields with
 * @SerializedName and adds null-safe getters.
 */
package cn.belrafen.cinema.entity.alipush;

/**
 * Marked deprecated, so the compiler warns at each use.
 */
@Deprecated
public class AliPushMsg {

        private String title;
        private String content;
        private String activity;
        private ExtBean ext;
        /**
         * The int fields open, remind, type, custom_notification_id and msg_id read 0 when never
         * set, so 0 cannot be told apart from a missing value.
         */
        private int open;
        private int remind;
        private int type;
        private String music;
        private int custom_notification_id;
        private String notification_channel;
        private int msg_id;

        public String getActivity() {
            return activity;
        }

        public String getContent() {
            return content;
        }

        public int getCustom_notification_id() {
            return custom_notification_id;
        }

        public ExtBean getExt() {
            return ext;
        }

        public int getMsg_id() {
            return msg_id;
        }

        public String getMusic() {
            return music;
        }

        public String getNotification_channel() {
            return notification_channel;
        }

        public int getOpen() {
            return open;
        }

        public int getRemind() {
            return remind;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCustom_notification_id(int custom_notification_id) {
            this.custom_notification_id = custom_notification_id;
        }

        /**
         * Stores the reference as given; after setExt(null), getExt returns null.
         */
        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setMsg_id(int msg_id) {
            this.msg_id = msg_id;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public void setNotification_channel(String notification_channel) {
            this.notification_channel = notification_channel;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setRemind(int remind) {
            this.remind = remind;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Holds the extension keys as raw strings plus an int priority; getters return null for
         * unset strings and 0 for an unset priority.
         */
        public static class ExtBean {

            private String r;
            private String t;
            private String v;
            /**
             * Named exactly as its key, so the getter and setter carry the same underscored name.
             */
            private int _ALIYUN_NOTIFICATION_PRIORITY_;

            public String getR() {
                return r;
            }

            public String getT() {
                return t;
            }

            public String getV() {
                return v;
            }

            public int get_ALIYUN_NOTIFICATION_PRIORITY_() {
                return _ALIYUN_NOTIFICATION_PRIORITY_;
            }

            public void setR(String r) {
                this.r = r;
            }

            public void setT(String t) {
                this.t = t;
            }

            public void setV(String v) {
                this.v = v;
            }

            public void set_ALIYUN_NOTIFICATION_PRIORITY_(int _ALIYUN_NOTIFICATION_PRIORITY_) {
                this._ALIYUN_NOTIFICATION_PRIORITY_ = _ALIYUN_NOTIFICATION_PRIORITY_;
            }
        }
    }
