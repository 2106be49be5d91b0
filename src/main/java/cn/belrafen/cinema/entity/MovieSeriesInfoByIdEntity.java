/*
 * Response wrapper carrying one ContentBean that describes a series or season entry of a movie:
 * ids, index strings, type, play description, play length and user id. getContent returns the
 * stored object as is, so it is null until set and callers must check it before reading fields.
 * Inside ContentBean, each String getter returns "" for null, and play_length is an Integer that
 * can be null.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * description: 回放黑块node对应的综艺/动漫详情-电影详情综艺/动漫信息查询 实体类
 */
public class MovieSeriesInfoByIdEntity extends BaseEntity {


    /**
     * content : {"movie_id":"","movie_season_id":"","movie_season_index_str":"","movie_series_id":"","movie_series_index":"","movie_type":"","play_desc":"","play_length":0,"user_id":""}
     */

    private ContentBean content;

    /**
     * No default object is created, so this returns null when the response had no content.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * One record. Every field is a String except play_length.
     */
    public static class ContentBean {
        /**
         * movie_id :
         * movie_season_id :
         * movie_season_index_str :
         * movie_series_id :
         * movie_series_index :
         * movie_type :
         * play_desc :
         * play_length : 0
         * user_id :
         */

        private String movie_id;
        private String movie_season_id;
        private String movie_season_index_str;
        private String movie_series_id;
        /**
         * Stored as a String although it reads like a number. A missing value comes back as "",
         * and Integer.parseInt("") throws NumberFormatException, so check before parsing.
         */
        private String movie_series_index;
        /**
         * A String here, while the collection entity's movie entries store movie_type as an
         * Integer. Compare values as text in this class.
         */
        private String movie_type;
        private String play_desc;
        /**
         * Integer, shown as 0 in the sample. It can be null when absent.
         */
        private Integer play_length;
        private String user_id;

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public String getMovie_season_id() {
            return movie_season_id == null ? "" : movie_season_id;
        }

        public String getMovie_season_index_str() {
            return movie_season_index_str == null ? "" : movie_season_index_str;
        }

        public String getMovie_series_id() {
            return movie_series_id == null ? "" : movie_series_id;
        }

        public String getMovie_series_index() {
            return movie_series_index == null ? "" : movie_series_index;
        }

        public String getMovie_type() {
            return movie_type == null ? "" : movie_type;
        }

        public String getPlay_desc() {
            return play_desc == null ? "" : play_desc;
        }

        /**
         * Unboxing the result into an int throws NullPointerException when play_length was not
         * set.
         */
        public Integer getPlay_length() {
            return play_length;
        }

        public String getUser_id() {
            return user_id == null ? "" : user_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_season_id(String movie_season_id) {
            this.movie_season_id = movie_season_id;
        }

        public void setMovie_season_index_str(String movie_season_index_str) {
            this.movie_season_index_str = movie_season_index_str;
        }

        public void setMovie_series_id(String movie_series_id) {
            this.movie_series_id = movie_series_id;
        }

        public void setMovie_series_index(String movie_series_index) {
            this.movie_series_index = movie_series_index;
        }

        public void setMovie_type(String movie_type) {
            this.movie_type = movie_type;
        }

        public void setPlay_desc(String play_desc) {
            this.play_desc = play_desc;
        }

        public void setPlay_length(Integer play_length) {
            this.play_length = play_length;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
