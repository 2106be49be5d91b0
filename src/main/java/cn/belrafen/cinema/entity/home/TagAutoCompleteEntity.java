/*
 * One page of tag suggestions: a total count, a next_page flag and a list of entries, each holding
 * a tag id, a tag name and a movie count.
 */
package cn.belrafen.cinema.entity.home;

import java.util.List;

public class TagAutoCompleteEntity {

    /**
     * Unset int and boolean fields read as 0 and false, so a missing next_page reads as no further
     * page.
     */
    private int total;
    private boolean next_page;
    /**
     * Null until set, and getData here has no empty-list fallback, unlike the one in
     * WishMovieListEntity.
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

        private int movie_num;
        private int tag_id;
        private String tag_name;

        public int getMovie_num() {
            return movie_num;
        }

        public int getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setMovie_num(int movie_num) {
            this.movie_num = movie_num;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
