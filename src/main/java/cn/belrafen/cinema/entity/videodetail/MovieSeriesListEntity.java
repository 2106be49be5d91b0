/*
 * Models a season's episode list as a response. content holds the season id, name, index, current
 * number and episode count, plus a list of episode entries. Fields are reached through plain
 * getters and setters that return values as stored, null included, so the example in the comment
 * below maps key for key onto ContentBean.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MovieSeriesListEntity extends BaseEntity {


    /**
     * movie_id : 98
     * movie_name : 兰心大剧院
     * movie_season_index : 3
     * movie_serious_list : [{"movie_numer_desc":"更新至20集","movie_serious_index":20,"movie_duration":"12345"}]
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String movie_id;
        private String movie_name;
        private String movie_season_index;
        /**
         * An int here, whereas MovieSeasonEntity keeps a field of the same name as a String, so a
         * value read from one needs conversion before it goes into the other.
         */
        private int movie_season_now_number;

        public int getMovie_season_now_number() {
            return movie_season_now_number;
        }

        public void setMovie_season_now_number(int movie_season_now_number) {
            this.movie_season_now_number = movie_season_now_number;
        }

        public int getMovie_serious_count() {
            return movie_serious_count;
        }

        public void setMovie_serious_count(int movie_serious_count) {
            this.movie_serious_count = movie_serious_count;
        }

        /**
         * Field order does not matter in Java, so its declaration after its accessors is harmless;
         * it is 0 when unset. It is stored apart from movie_serious_list and need not equal that
         * list's size.
         */
        private int movie_serious_count;
        /**
         * Null until set, so callers must check before iterating.
         */
        private List<MovieSeriousListBean> movie_serious_list;

        public String getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public String getMovie_season_index() {
            return movie_season_index;
        }

        public void setMovie_season_index(String movie_season_index) {
            this.movie_season_index = movie_season_index;
        }

        public List<MovieSeriousListBean> getMovie_serious_list() {
            return movie_serious_list;
        }

        public void setMovie_serious_list(List<MovieSeriousListBean> movie_serious_list) {
            this.movie_serious_list = movie_serious_list;
        }

        /**
         * One episode entry. movie_duration is a String, as in the example, so numeric use needs
         * parsing.
         */
        public static class MovieSeriousListBean {
            /**
             * movie_numer_desc : 更新至20集
             * movie_serious_index : 20
             * movie_duration : 12345
             */

            private String movie_id;
            private String movie_numer_desc;
            private int movie_serious_index;
            private String movie_duration;
            private String stage_photo;
            /**
             * Unlike the other fields, seasonName and seasonId are public, have no accessors and
             * do not appear in the example above.
             */
            public String seasonName;
            public String seasonId;


            public String getMovie_duration() {
                return movie_duration;
            }

            public void setMovie_duration(String movie_duration) {
                this.movie_duration = movie_duration;
            }

            public String getMovie_numer_desc() {
                return movie_numer_desc;
            }

            public String getMovie_id() {
                return movie_id;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_numer_desc(String movie_numer_desc) {
                this.movie_numer_desc = movie_numer_desc;
            }

            public int getMovie_serious_index() {
                return movie_serious_index;
            }

            public void setMovie_serious_index(int movie_serious_index) {
                this.movie_serious_index = movie_serious_index;
            }

            public String getStage_photo() {
                return stage_photo;
            }

            public void setStage_photo(String stage_photo) {
                this.stage_photo = stage_photo;
            }
        }


    }
}
