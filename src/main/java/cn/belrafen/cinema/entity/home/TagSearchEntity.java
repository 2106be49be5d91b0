/*
 * One page of movie search results by tag: a total, a next_page flag and a list of movie entries.
 * Each entry holds an id, name, score, type, vertical picture and online time. Its outer shape
 * matches TagAutoCompleteEntity, and only the entry type differs.
 */
package cn.belrafen.cinema.entity.home;

import java.util.List;

public class TagSearchEntity {

    /**
     * If unset, total and next_page read as 0 and false, the same as an empty last page.
     */
    private int total;
    private boolean next_page;
    /**
     * Null until set; getData returns it with no empty-list fallback.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataDTO {

        private int movie_id;
        private String movie_name;
        /**
         * The score is kept as a string, so numeric ordering needs parsing: as text, "9.0" sorts
         * after "10.0".
         */
        private String movie_score;
        private int movie_type;
        private String movie_vertical_pic;
        /**
         * Held as a long, so values beyond the int limit of about 2.1 billion fit; it reads as 0
         * when unset.
         */
        private long online_time;

        public int getMovie_id() {
            return movie_id;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public String getMovie_score() {
            return movie_score;
        }

        public int getMovie_type() {
            return movie_type;
        }

        public String getMovie_vertical_pic() {
            return movie_vertical_pic;
        }

        public long getOnline_time() {
            return online_time;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_score(String movie_score) {
            this.movie_score = movie_score;
        }

        public void setMovie_type(int movie_type) {
            this.movie_type = movie_type;
        }

        public void setMovie_vertical_pic(String movie_vertical_pic) {
            this.movie_vertical_pic = movie_vertical_pic;
        }

        public void setOnline_time(long online_time) {
            this.online_time = online_time;
        }
    }
}
