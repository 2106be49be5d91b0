/*
 * Request body for a paged, filtered movie search: page number and size, sort order, search key,
 * and three filter keys for type, country and year. Every field, numbers included, is held as a
 * String, and each getter returns null for a field that was never set.
 */
package cn.belrafen.cinema.entity.search;

import java.io.Serializable;

public class ScreenDataRequestBody implements Serializable {

    /**
     * page_num : 3
     * page_size : 10
     * sort : 1
     * search_key : j
     * movie_types : 1
     * movie_country : 11
     * movie_year : 1
     */

    private String page_num;
    private String page_size;
    private String sort;
    private String search_key;
    /**
     * The field name movie_types matches the filtrate_catg_type key shown in the
     * screening-condition sample.
     */
    private String movie_types;
    private String movie_country;
    private String movie_year;

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public String getMovie_types() {
        return movie_types;
    }

    public void setMovie_types(String movie_types) {
        this.movie_types = movie_types;
    }

    public String getMovie_country() {
        return movie_country;
    }

    public void setMovie_country(String movie_country) {
        this.movie_country = movie_country;
    }

    public String getMovie_year() {
        return movie_year;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }
}
