package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The top lists shown on the search page, each with its movies.
 */
public class SearchBroadListResult extends BaseEntity {

    private List<ContentEntity> content;

    /**
     * A missing list gives an empty one.
     */
    public List<ContentEntity> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    /**
     * One top list: its id, name and movies.
     */
    public static class ContentEntity {

        private String id;
        private String name;
        private List<Movie_listEntity> movie_list;

        public String getId() {
            return id == null ? "" : id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * The stored list (so sorting it keeps the order); a missing list gives an empty one.
         */
        public List<Movie_listEntity> getMovie_list() {
            if (movie_list == null) {
                movie_list = new ArrayList<>();
            }
            return movie_list;
        }

        /**
         * A movie of the list; sort is its place in the list.
         */
        public static class Movie_listEntity {

            private int sort;
            private String movie_name;
            private String stage_photo;

            public int getSort() {
                return sort;
            }

            public String getMovie_name() {
                return movie_name == null ? "" : movie_name;
            }

            public String getStage_photo() {
                return stage_photo;
            }
        }
    }
}
