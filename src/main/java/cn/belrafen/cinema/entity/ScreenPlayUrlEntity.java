/*
 * A list of playable media entries, each ContentBean giving a name, resolution, size, thumbnail,
 * URL, default rate and movie id.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ScreenPlayUrlEntity extends BaseEntity {

    /**
     * Unlike the paged entities, getContent returns this list unchanged, so it is null when
     * missing and callers must check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        private String media_thumbnail;
        private String media_name;
        /**
         * Primitive ints: a missing value reads as 0, so 0 cannot be told apart from a missing
         * value.
         */
        private int movie_id;
        private int default_rate;
        private String media_resolution;
        /**
         * The String getters do not replace null, so any of them may return null.
         */
        private String media_url;
        private String media_size;

        /**
         * Returns 0 when not supplied; this returns only the stored value and picks nothing among
         * the entries.
         */
        public int getDefault_rate() {
            return default_rate;
        }

        public String getMedia_name() {
            return media_name;
        }

        public String getMedia_resolution() {
            return media_resolution;
        }

        public String getMedia_size() {
            return media_size;
        }

        public String getMedia_thumbnail() {
            return media_thumbnail;
        }

        public String getMedia_url() {
            return media_url;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public void setDefault_rate(int default_rate) {
            this.default_rate = default_rate;
        }

        public void setMedia_name(String media_name) {
            this.media_name = media_name;
        }

        public void setMedia_resolution(String media_resolution) {
            this.media_resolution = media_resolution;
        }

        public void setMedia_size(String media_size) {
            this.media_size = media_size;
        }

        public void setMedia_thumbnail(String media_thumbnail) {
            this.media_thumbnail = media_thumbnail;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }
    }
}
