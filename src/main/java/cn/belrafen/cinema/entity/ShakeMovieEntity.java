/*
 * Describes one movie returned under content, with its id, name, image, category, type, play
 * descriptions and an optional season list of MovieSeasonListBean entries. movie_season_is_show is
 * an int kept apart from the list, so the list can be present whatever that flag holds. Getters
 * return fields unchanged: unset Strings and the list come back as null, and unset ints as 0.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ShakeMovieEntity extends BaseEntity {

    /**
     * Null until filled in; getContent does not replace it.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * The movie id is a String here, while movie_type and movie_season_is_show are ints that
         * read as 0 when missing.
         */
        private String movie_id;
        private int movie_type;
        private String movie_catg;
        private String shark_it_of_desc;
        private String movie_img;
        private String shark_type;
        private String movie_name;
        /**
         * An int flag that this class gives no meaning to; 0 is also what a missing value
         * produces.
         */
        private int movie_season_is_show;
        private String play_record_desc;
        private String play_desc;
        /**
         * The getter returns this list as stored, so it may be null; check it before iterating or
         * taking its size.
         */
        private List<MovieSeasonListBean> movie_season_list;

        public String getMovie_catg() {
            return movie_catg;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public String getMovie_img() {
            return movie_img;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public int getMovie_season_is_show() {
            return movie_season_is_show;
        }

        /**
         * Returns the same list reference, so changes made through it alter this bean.
         */
        public List<MovieSeasonListBean> getMovie_season_list() {
            return movie_season_list;
        }

        public int getMovie_type() {
            return movie_type;
        }

        public String getPlay_desc() {
            return play_desc;
        }

        public String getPlay_record_desc() {
            return play_record_desc;
        }

        public String getShark_it_of_desc() {
            return shark_it_of_desc;
        }

        public String getShark_type() {
            return shark_type;
        }

        public void setMovie_catg(String movie_catg) {
            this.movie_catg = movie_catg;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_img(String movie_img) {
            this.movie_img = movie_img;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_season_is_show(int movie_season_is_show) {
            this.movie_season_is_show = movie_season_is_show;
        }

        public void setMovie_season_list(List<MovieSeasonListBean> movie_season_list) {
            this.movie_season_list = movie_season_list;
        }

        public void setMovie_type(int movie_type) {
            this.movie_type = movie_type;
        }

        public void setPlay_desc(String play_desc) {
            this.play_desc = play_desc;
        }

        public void setPlay_record_desc(String play_record_desc) {
            this.play_record_desc = play_record_desc;
        }

        public void setShark_it_of_desc(String shark_it_of_desc) {
            this.shark_it_of_desc = shark_it_of_desc;
        }

        public void setShark_type(String shark_type) {
            this.shark_type = shark_type;
        }

        /**
         * One season entry; every field, including the index and the current number, is kept as a
         * String.
         */
        public static class MovieSeasonListBean {

            private String movie_id;
            private String movie_name;
            private String play_desc;
            /**
             * Held as text, so code that sorts or compares seasons by it must parse it first; as
             * Strings, "10" sorts before "9".
             */
            private String movie_season_index;
            /**
             * Also text, so any arithmetic on it needs a parse, which can fail on empty or
             * non-numeric values.
             */
            private String movie_season_now_number;

            public String getMovie_id() {
                return movie_id;
            }

            public String getMovie_name() {
                return movie_name;
            }

            public String getMovie_season_index() {
                return movie_season_index;
            }

            public String getMovie_season_now_number() {
                return movie_season_now_number;
            }

            /**
             * Returns null when unset, with no empty-string default.
             */
            public String getPlay_desc() {
                return play_desc;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_season_index(String movie_season_index) {
                this.movie_season_index = movie_season_index;
            }

            public void setMovie_season_now_number(String movie_season_now_number) {
                this.movie_season_now_number = movie_season_now_number;
            }

            public void setPlay_desc(String play_desc) {
                this.play_desc = play_desc;
            }
        }
    }
}
