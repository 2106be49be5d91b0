/*
 * Response model for the launch splash screen. getContent() yields a ContentBean with the link
 * target, display time, expiry, image or video address, splash type and an on/off flag. Every
 * getter returns its field unchanged, so unset strings come back as null, show_time as 0 and
 * open_status as false. The setters overwrite fields one by one, and no field is checked against
 * another.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * SplashEntity
 */

public class SplashEntity extends BaseEntity {


    /**
     * content : {"link_type":"","link_id":"","opt_message":"","show_time":3,"link_url":"","expire_time":"","splash_pic":"","opt_code":0,"open_status":true}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Plain holder of splash settings. No getter here supplies a default, so each string can be
     * null and must be tested before use.
     */
    public static class ContentBean {
        /**
         * link_type :
         * link_id :
         * opt_message :
         * show_time : 3
         * link_url :
         * expire_time :
         * splash_pic :
         * opt_code : 0
         * open_status : true
         */

        /**
         * 页面类型
         */
        private String link_type;
        /**
         * 页面跳转id
         */
        private String link_id;
        /**
         * 图片启动页停留时间
         */
        private int show_time;
        /**
         * 外链跳转页面
         */
        private String link_url;
        /**
         * 启动页过期时间
         */
        private String expire_time;
        /**
         * 图片地址
         */
        private String splash_pic;
        /**
         * 视频地址
         */
        private String splash_play_url;

        /**
         * 启动页类型
         */
        private String splash_type;
        /**
         * 是否打开启动页
         */
        private boolean open_status;

        public String getLink_type() {
            return link_type;
        }

        public String getLink_id() {
            return link_id;
        }

        /**
         * This is a primitive int, so an absent value reads as 0 rather than null.
         */
        public int getShow_time() {
            return show_time;
        }

        public String getLink_url() {
            return link_url;
        }

        /**
         * Returned as the raw string; this class does no parsing and no comparison with the
         * current time.
         */
        public String getExpire_time() {
            return expire_time;
        }

        public String getSplash_pic() {
            return splash_pic;
        }


        /**
         * This is a primitive boolean, so a flag that was never set reads as false.
         */
        public boolean getOpen_status() {
            return open_status;
        }

        public String getSplash_play_url() {
            return splash_play_url;
        }

        public String getSplash_type() {
            return splash_type;
        }

        public void setSplash_type(String splash_type) {
            this.splash_type = splash_type;
        }

        public void setSplash_play_url(String splash_play_url) {
            this.splash_play_url = splash_play_url;
        }

        public void setLink_type(String link_type) {
            this.link_type = link_type;
        }

        public void setLink_id(String link_id) {
            this.link_id = link_id;
        }

        public void setShow_time(int show_time) {
            this.show_time = show_time;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setSplash_pic(String splash_pic) {
            this.splash_pic = splash_pic;
        }

        public void setOpen_status(boolean open_status) {
            this.open_status = open_status;
        }
    }
}
