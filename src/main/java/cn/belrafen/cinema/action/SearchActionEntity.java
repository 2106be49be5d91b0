/*
 * Holds one search action log record: the fields inherited from UserActionLogBaseEntity plus a
 * ContentBean describing the search page, made up of a movie hall block, a hot-search list, a key
 * hint and a result list. Most getters here substitute an empty value for null: list getters
 * return a new ArrayList and String getters return "". getContent and getMovie_hall are the only
 * getters without a fallback and can return null. Setters store values unchanged, so the
 * substitution happens only on read and never alters a stored field.
 */
package cn.belrafen.cinema.action;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索日志收集
 */
public class SearchActionEntity extends UserActionLogBaseEntity {

    /**
     * Null until setContent runs; getContent has no fallback.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private MovieHallBean movie_hall;
        private List<MovieHotSearchBean> movie_hot_search;
        private String search_key_hint;
        private List<SearchListBean> search_list;

        /**
         * The only ContentBean getter without a null fallback, so a caller must check the result
         * before using MovieHallBean's null-safe getters.
         */
        public MovieHallBean getMovie_hall() {
            return movie_hall;
        }

        /**
         * When the field is null, a fresh empty ArrayList is returned on each call and is never
         * stored, so adding to it has no effect on this bean; once a list is set, that same list
         * is returned and changes to it do show.
         */
        public List<MovieHotSearchBean> getMovie_hot_search() {
            return movie_hot_search==null?new ArrayList<>():movie_hot_search;
        }

        /**
         * Maps null to "", so a caller cannot tell an unset hint from an empty one.
         */
        public String getSearch_key_hint() {
            return search_key_hint==null?"":search_key_hint;
        }

        public List<SearchListBean> getSearch_list() {
            return search_list==null? new ArrayList<>():search_list;
        }

        public void setMovie_hall(MovieHallBean movie_hall) {
            this.movie_hall = movie_hall;
        }

        public void setMovie_hot_search(List<MovieHotSearchBean> movie_hot_search) {
            this.movie_hot_search = movie_hot_search;
        }

        public void setSearch_key_hint(String search_key_hint) {
            this.search_key_hint = search_key_hint;
        }

        public void setSearch_list(List<SearchListBean> search_list) {
            this.search_list = search_list;
        }

        /**
         * Groups a status String with a list of hall entries; both getters fall back to an empty
         * value.
         */
        public static class MovieHallBean {
            private List<MovieHallListBean> movie_hall_list;
            private String status;

            public List<MovieHallListBean> getMovie_hall_list() {
                return movie_hall_list==null?new ArrayList<>():movie_hall_list;
            }

            public String getStatus() {
                return status==null?"":status;
            }

            public void setMovie_hall_list(List<MovieHallListBean> movie_hall_list) {
                this.movie_hall_list = movie_hall_list;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * One hall entry; id and top_image_url each read as "" when unset.
             */
            public static class MovieHallListBean {
                private String id;
                private String top_image_url;

                public String getId() {
                    return id==null?"":id;
                }

                public String getTop_image_url() {
                    return top_image_url==null?"":top_image_url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setTop_image_url(String top_image_url) {
                    this.top_image_url = top_image_url;
                }
            }
        }

        public static class MovieHotSearchBean {
            private String movie_id;
            private String movie_name;
            private String top_image_url;

            public String getMovie_id() {
                return movie_id==null?"":movie_id;
            }

            public String getMovie_name() {
                return movie_name==null?"":movie_name;
            }

            public String getTop_image_url() {
                return top_image_url==null?"":top_image_url;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setTop_image_url(String top_image_url) {
                this.top_image_url = top_image_url;
            }
        }

        public static class SearchListBean {
            private String movie_id;
            private String movie_image_url;
            /**
             * Kept as a String, so a numeric index must be parsed by the caller; unset reads as
             * "", which does not parse as a number.
             */
            private String movie_index;

            public String getMovie_id() {
                return movie_id==null?"":movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url==null?"":movie_image_url;
            }

            public String getMovie_index() {
                return movie_index==null?"":movie_index;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }

            public void setMovie_index(String movie_index) {
                this.movie_index = movie_index;
            }
        }

        /**
         * Holds a title, an image URL and three numbered recommend names, each returned as "" when
         * unset.
         */
        public static class PumpkinTopListBean {
            private String id;
            private String recommend_name_1;
            private String recommend_name_2;
            private String recommend_name_3;
            private String title;
            private String top_image_url;

            public String getId() {
                return id==null?"":id;
            }

            public String getRecommend_name_1() {
                return recommend_name_1==null?"":recommend_name_1;
            }

            public String getRecommend_name_2() {
                return recommend_name_2==null?"":recommend_name_2;
            }

            public String getRecommend_name_3() {
                return recommend_name_3==null?"":recommend_name_3;
            }

            public String getTitle() {
                return title==null?"":title;
            }

            public String getTop_image_url() {
                return top_image_url==null?"":top_image_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRecommend_name_1(String recommend_name_1) {
                this.recommend_name_1 = recommend_name_1;
            }

            public void setRecommend_name_2(String recommend_name_2) {
                this.recommend_name_2 = recommend_name_2;
            }

            public void setRecommend_name_3(String recommend_name_3) {
                this.recommend_name_3 = recommend_name_3;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Stores the argument as given; only the getter maps null to "".
             */
            public void setTop_image_url(String top_image_url) {
                this.top_image_url = top_image_url;
            }
        }
    }
}
