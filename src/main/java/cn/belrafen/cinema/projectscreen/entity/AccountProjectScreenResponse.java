/*
 * Serializable reply to a phone-to-TV cast, returned after a cast record is saved or updated: a
 * message type, a device id and a nested content block that holds the cast state. Each field has a
 * plain getter and setter with no checks, so any value, null included, is stored as given.
 */
package cn.belrafen.cinema.projectscreen.entity;

import java.io.Serializable;

/**
 * 手机投屏电视之后，更新或者保存投屏记录的返回
 */
public class AccountProjectScreenResponse implements Serializable {

    /**
     * Message kind of the reply; the class does no checks and never compares it against anything.
     */
    private String msg_type;
    /**
     * Kept apart from the content block's own device_id field, and no code here makes the two
     * equal.
     */
    private String device_id;
    /**
     * Left null until setContent is called, so callers reading getContent must handle a reply that
     * has no content block.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * Static nested block with the cast details. It can be built and filled without an outer reply
     * object, and the outer class itself never reads its fields.
     */
    public static class ContentBean {

        private String device_id; // 设备id
        private String device_name; // 设备名称
        private int user_id; // 用户id
        private int movie_id; // 电影id
        /**
         * Holds an id, unlike movie_season_index, which holds the season's position number; the
         * two are separate values.
         */
        private int movie_season_id; // movie_season_id
        private int movie_season_index; // 该季是第几季
        /**
         * Holds an id, paired with movie_season_series_index, which holds the episode's position
         * number.
         */
        private int movie_season_series_id; // movie_season_series_id
        private int movie_season_series_index; // 该集是第几集
        /**
         * Separate from device_id, which names the target device, so both ends of the cast are
         * recorded.
         */
        private String phone_device_id; // 手机设备id
        /**
         * Like the other int fields, it reads 0 until its setter is called, so 0 cannot be told
         * apart from a value that was never set.
         */
        private int play_length; // 播放到第几秒

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public int getMovie_season_id() {
            return movie_season_id;
        }

        public int getMovie_season_index() {
            return movie_season_index;
        }

        public int getMovie_season_series_id() {
            return movie_season_series_id;
        }

        public int getMovie_season_series_index() {
            return movie_season_series_index;
        }

        public String getPhone_device_id() {
            return phone_device_id;
        }

        public int getPlay_length() {
            return play_length;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_season_id(int movie_season_id) {
            this.movie_season_id = movie_season_id;
        }

        public void setMovie_season_index(int movie_season_index) {
            this.movie_season_index = movie_season_index;
        }

        public void setMovie_season_series_id(int movie_season_series_id) {
            this.movie_season_series_id = movie_season_series_id;
        }

        public void setMovie_season_series_index(int movie_season_series_index) {
            this.movie_season_series_index = movie_season_series_index;
        }

        public void setPhone_device_id(String phone_device_id) {
            this.phone_device_id = phone_device_id;
        }

        public void setPlay_length(int play_length) {
            this.play_length = play_length;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

    }
}
