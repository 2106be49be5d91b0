/*
 * Models a response in three nested levels. The outer object holds a list of categories. Each
 * category holds its id, index, name, type and a list of movie items, and each item carries movie
 * details and trailer data. Every accessor stores or returns the given value as it is. Null lists
 * and strings pass straight through, and a getter returns the same list object that was set, so a
 * caller's edits change this object in place.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeDailyAndPrevueResultForHome extends BaseEntity {

    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be created without an outer result object. Its id, index and type
     * are held as strings, so comparing catg_index as text puts "10" before "9".
     */
    public static class ContentBean {

        private String catg_id;
        private String catg_index;
        private String catg_name;
        private String catg_type;
        /**
         * Item list of this category; it stays null rather than empty when unset.
         */
        private List<CatgListBean> catg_list;

        public String getCatg_id() {
            return catg_id;
        }

        public String getCatg_index() {
            return catg_index;
        }

        public List<CatgListBean> getCatg_list() {
            return catg_list;
        }

        public String getCatg_name() {
            return catg_name;
        }

        public String getCatg_type() {
            return catg_type;
        }

        public void setCatg_id(String catg_id) {
            this.catg_id = catg_id;
        }

        public void setCatg_index(String catg_index) {
            this.catg_index = catg_index;
        }

        public void setCatg_list(List<CatgListBean> catg_list) {
            this.catg_list = catg_list;
        }

        public void setCatg_name(String catg_name) {
            this.catg_name = catg_name;
        }

        public void setCatg_type(String catg_type) {
            this.catg_type = catg_type;
        }

        /**
         * One movie in a category. movie_id, movie_type, movie_duration and favorite_status are
         * ints, so an unset value reads as 0, not null, and a caller cannot tell it apart from a
         * real 0.
         */
        public static class CatgListBean {

            private int favorite_status;
            private String movie_category;
            private String movie_country;
            private String movie_degree;
            private int movie_duration;
            private int movie_id;
            private String movie_image_url;
            private String movie_index;
            private String movie_name;
            private int movie_type;
            private String movie_year;
            private String trailer_media_url;
            private String trailler_id;
            /**
             * Declared with a wildcard element type, so the list takes any contents and readers
             * get each element only as Object, to cast or inspect themselves.
             */
            private List<?> movie_season_list;

            public int getFavorite_status() {
                return favorite_status;
            }

            public String getMovie_category() {
                return movie_category;
            }

            public String getMovie_country() {
                return movie_country;
            }

            public String getMovie_degree() {
                return movie_degree;
            }

            public int getMovie_duration() {
                return movie_duration;
            }

            public int getMovie_id() {
                return movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url;
            }

            public String getMovie_index() {
                return movie_index;
            }

            public String getMovie_name() {
                return movie_name;
            }

            public List<?> getMovie_season_list() {
                return movie_season_list;
            }

            public int getMovie_type() {
                return movie_type;
            }

            public String getMovie_year() {
                return movie_year;
            }

            public String getTrailer_media_url() {
                return trailer_media_url;
            }

            public String getTrailler_id() {
                return trailler_id;
            }

            public void setFavorite_status(int favorite_status) {
                this.favorite_status = favorite_status;
            }

            public void setMovie_category(String movie_category) {
                this.movie_category = movie_category;
            }

            public void setMovie_country(String movie_country) {
                this.movie_country = movie_country;
            }

            public void setMovie_degree(String movie_degree) {
                this.movie_degree = movie_degree;
            }

            public void setMovie_duration(int movie_duration) {
                this.movie_duration = movie_duration;
            }

            public void setMovie_id(int movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }

            public void setMovie_index(String movie_index) {
                this.movie_index = movie_index;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            /**
             * Accepts a list of any element type and stores that reference, so later changes to
             * the passed list show through the getter.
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

            public void setTrailer_media_url(String trailer_media_url) {
                this.trailer_media_url = trailer_media_url;
            }

            public void setTrailler_id(String trailler_id) {
                this.trailler_id = trailler_id;
            }
        }
    }
}
