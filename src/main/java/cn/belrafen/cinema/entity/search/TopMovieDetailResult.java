/*
 * Carries a list of movie detail entries, each a ContentEntity whose getters return fields exactly
 * as stored, with no null-to-empty substitution. ContentEntity is an inner class, not a static
 * nested one, so every entry is bound to an enclosing TopMovieDetailResult instance. Counts and
 * status values are primitive ints defaulting to 0, and the one flag is a boolean defaulting to
 * false.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 搜索电影获取电影信息 结果
 */

public class TopMovieDetailResult extends BaseEntity {

    /**
     * Returned as stored, so getContent gives null rather than an empty list when nothing was set;
     * iterate only after a null check.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    /**
     * Non-static inner class: creating one needs an outer instance, for example result.new
     * ContentEntity(), and code that builds instances by reflection must pass that outer object to
     * the constructor.
     */
    public class ContentEntity {

        private String movie_actor;
        private String movie_category;
        private String movie_country;
        private String movie_desc;
        private String movie_director;
        private String movie_horizontal_pic;
        private int movie_id;
        private String movie_image_url;
        private String movie_name;
        private String movie_score;
        /**
         * An int, not a boolean; unset reads as 0.
         */
        private int movie_season_is_show;
        /**
         * Wildcard element type: items come back as Object and must be cast, and the setter
         * accepts a list of any element type.
         */
        private List<?> movie_season_list;
        private int movie_type;
        private String movie_year;
        private String need_seed_desc;
        private String need_seed_number;
        /**
         * Primitive status ints like this one read 0 when absent, the same as an explicit 0.
         */
        private int seed_movie_status;
        private int user_movie_collection_status;

        public String getMovie_actor() {
            return movie_actor;
        }

        public String getMovie_category() {
            return movie_category;
        }

        public String getMovie_country() {
            return movie_country;
        }

        /**
         * No fallback: returns null when unset, unlike the search row types whose String getters
         * give "".
         */
        public String getMovie_desc() {
            return movie_desc;
        }

        public String getMovie_director() {
            return movie_director;
        }

        public String getMovie_horizontal_pic() {
            return movie_horizontal_pic;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public String getMovie_image_url() {
            return movie_image_url;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public String getMovie_score() {
            return movie_score;
        }

        public int getMovie_season_is_show() {
            return movie_season_is_show;
        }

        /**
         * Returns the stored list itself, so edits made through it change this entry.
         */
        public List<?> getMovie_season_list() {
            return movie_season_list;
        }

        public int getMovie_type() {
            return movie_type;
        }

        public String getMovie_year() {
            return movie_year;
        }

        public String getNeed_seed_desc() {
            return need_seed_desc;
        }

        public String getNeed_seed_number() {
            return need_seed_number;
        }

        public int getSeed_movie_status() {
            return seed_movie_status;
        }

        public int getUser_movie_collection_status() {
            return user_movie_collection_status;
        }

        public void setMovie_actor(String movie_actor) {
            this.movie_actor = movie_actor;
        }

        public void setMovie_category(String movie_category) {
            this.movie_category = movie_category;
        }

        public void setMovie_country(String movie_country) {
            this.movie_country = movie_country;
        }

        public void setMovie_desc(String movie_desc) {
            this.movie_desc = movie_desc;
        }

        public void setMovie_director(String movie_director) {
            this.movie_director = movie_director;
        }

        public void setMovie_horizontal_pic(String movie_horizontal_pic) {
            this.movie_horizontal_pic = movie_horizontal_pic;
        }

        /**
         * Plain int id; an entry never given one reports 0.
         */
        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_image_url(String movie_image_url) {
            this.movie_image_url = movie_image_url;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_score(String movie_score) {
            this.movie_score = movie_score;
        }

        public void setMovie_season_is_show(int movie_season_is_show) {
            this.movie_season_is_show = movie_season_is_show;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list show through
         * getMovie_season_list.
         */
        public void setMovie_season_list(List<?> movie_season_list) {
            this.movie_season_list = movie_season_list;
        }

        public void setMovie_type(int movie_type) {
            this.movie_type = movie_type;
        }

        public void setMovie_year(String movie_year) {
            this.movie_year = movie_year;
        }

        public void setNeed_seed_desc(String need_seed_desc) {
            this.need_seed_desc = need_seed_desc;
        }

        public void setNeed_seed_number(String need_seed_number) {
            this.need_seed_number = need_seed_number;
        }

        public void setSeed_movie_status(int seed_movie_status) {
            this.seed_movie_status = seed_movie_status;
        }

        public void setUser_movie_collection_status(int user_movie_collection_status) {
            this.user_movie_collection_status = user_movie_collection_status;
        }

        /**
         * Declared after the methods but initialised like any field, to false, so an entry without
         * it reads as false.
         */
        private boolean drm_status;

        public boolean isDrm_status() {
            return drm_status;
        }

        public void setDrm_status(boolean drm_status) {
            this.drm_status = drm_status;
        }
    }
}
