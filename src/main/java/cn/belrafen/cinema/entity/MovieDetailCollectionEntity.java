/*
 * Holds the collection data for a movie detail page: a list of groups, and in each group a list of
 * movie entries. String and List getters replace null with "" or a new empty ArrayList, so callers
 * can read and iterate without null checks. Boolean and Integer getters return the stored wrapper,
 * which can be null. Setters store whatever they receive, including null, and the substitution
 * happens only when a value is read.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 电影详情页-集合-实体类
 */
public class MovieDetailCollectionEntity extends BaseEntity {


    /**
     * List of groups. It stays null until it is set or filled.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        // When the field is null, each call returns a different new empty list that is never
        // stored, so items added to it are lost. To add groups, a caller must first pass a real
        // list to setContent.
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One group of the collection: ids, a display name, type and sort numbers, switch fields and
     * the group's movie list.
     */
    public static class ContentBean {

        private String collection_id;
        /**
         * Boolean wrappers such as this one and switch_status stay null when absent. Unboxing them
         * in a condition then throws NullPointerException.
         */
        private Boolean default_status;
        private String group_id;
        private String group_name;
        /**
         * Integer wrappers, so a missing group_type or sort is null, not 0.
         */
        private Integer group_type;
        private List<MovieGroupListBean> movie_group_list;
        private String movie_total_number_str;
        private Integer sort;
        private String switch_movie_id;
        private String switch_movie_season_id;
        private Boolean switch_status;

        public String getCollection_id() {
            return collection_id == null ? "" : collection_id;
        }

        /**
         * Returns the raw Boolean. Writing if (getDefault_status()) throws when the field was
         * never set, so compare with Boolean.TRUE.equals instead.
         */
        public Boolean getDefault_status() {
            return this.default_status;
        }

        public String getGroup_id() {
            return group_id == null ? "" : group_id;
        }

        public String getGroup_name() {
            return group_name == null ? "" : group_name;
        }

        /**
         * May return null. Check it, or compare with equals, before any switch or unboxing.
         */
        public Integer getGroup_type() {
            return this.group_type;
        }

        /**
         * Same rule as getContent: a null field gives a fresh empty list that is not kept, so
         * adding movies needs setMovie_group_list first.
         */
        public List<MovieGroupListBean> getMovie_group_list() {
            return movie_group_list == null ? new ArrayList<>() : movie_group_list;
        }

        public String getMovie_total_number_str() {
            return movie_total_number_str == null ? "" : movie_total_number_str;
        }

        /**
         * May return null. Sorting groups with Integer.compare on this value throws when any group
         * lacks a sort.
         */
        public Integer getSort() {
            return sort;
        }

        public String getSwitch_movie_id() {
            return switch_movie_id == null ? "" : switch_movie_id;
        }

        public String getSwitch_movie_season_id() {
            return switch_movie_season_id == null ? "" : switch_movie_season_id;
        }

        public Boolean getSwitch_status() {
            return this.switch_status;
        }

        public void setCollection_id(String collection_id) {
            this.collection_id = collection_id;
        }

        public void setDefault_status(Boolean default_status) {
            this.default_status = default_status;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setGroup_type(Integer group_type) {
            this.group_type = group_type;
        }

        public void setMovie_group_list(List<MovieGroupListBean> movie_group_list) {
            this.movie_group_list = movie_group_list;
        }

        public void setMovie_total_number_str(String movie_total_number_str) {
            this.movie_total_number_str = movie_total_number_str;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setSwitch_movie_id(String switch_movie_id) {
            this.switch_movie_id = switch_movie_id;
        }

        public void setSwitch_movie_season_id(String switch_movie_season_id) {
            this.switch_movie_season_id = switch_movie_season_id;
        }

        public void setSwitch_status(Boolean switch_status) {
            this.switch_status = switch_status;
        }

        /**
         * One movie entry inside a group: ids, name, icon and image URLs, number text, duration,
         * type, series index and switch fields.
         */
        public static class MovieGroupListBean {
            /**
             * default_status : true
             * movie_duration : 0
             * movie_icon :
             * movie_id :
             * movie_image_url :
             * movie_name :
             * movie_number_str :
             * movie_serious_index : 0
             * movie_type : 0
             * switch_movie_id :
             * switch_status : false
             */

            private Boolean default_status;
            /**
             * Integer, so an absent duration reads as null.
             */
            private Integer movie_duration;
            private String movie_icon;
            private String movie_id;
            private String movie_image_url;
            private String movie_name;
            private String movie_number_str;
            /**
             * The only primitive field here. A missing value reads as 0, so the getter cannot tell
             * an absent index from a real 0, unlike the Integer fields beside it.
             */
            private int movie_serious_index;
            private Integer movie_type;
            private String switch_movie_id;
            private Boolean switch_status;

            public Boolean getDefault_status() {
                return this.default_status;
            }

            /**
             * May return null. Unboxing into an int for time math throws when the duration is
             * absent.
             */
            public Integer getMovie_duration() {
                return movie_duration;
            }

            public String getMovie_icon() {
                return movie_icon == null ? "" : movie_icon;
            }

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url == null ? "" : movie_image_url;
            }

            public String getMovie_name() {
                return movie_name == null ? "" : movie_name;
            }

            public String getMovie_number_str() {
                return movie_number_str == null ? "" : movie_number_str;
            }

            /**
             * Never null. It returns 0 when the field was not set.
             */
            public int getMovie_serious_index() {
                return movie_serious_index;
            }

            /**
             * May return null. Use equals or a null check before comparing to a type number.
             */
            public Integer getMovie_type() {
                return movie_type;
            }

            public String getSwitch_movie_id() {
                return switch_movie_id == null ? "" : switch_movie_id;
            }

            /**
             * Raw Boolean that may be null, so use Boolean.TRUE.equals(...) rather than unboxing.
             */
            public Boolean getSwitch_status() {
                return this.switch_status;
            }

            public void setDefault_status(Boolean default_status) {
                this.default_status = default_status;
            }

            public void setMovie_duration(Integer movie_duration) {
                this.movie_duration = movie_duration;
            }

            public void setMovie_icon(String movie_icon) {
                this.movie_icon = movie_icon;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_number_str(String movie_number_str) {
                this.movie_number_str = movie_number_str;
            }

            public void setMovie_serious_index(int movie_serious_index) {
                this.movie_serious_index = movie_serious_index;
            }

            public void setMovie_type(Integer movie_type) {
                this.movie_type = movie_type;
            }

            public void setSwitch_movie_id(String switch_movie_id) {
                this.switch_movie_id = switch_movie_id;
            }

            public void setSwitch_status(Boolean switch_status) {
                this.switch_status = switch_status;
            }
        }
    }
}
