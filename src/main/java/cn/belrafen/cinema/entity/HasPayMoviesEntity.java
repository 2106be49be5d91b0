/*
 * One page of purchased movies: the items, the total count across all pages, and a next_page flag
 * that tells whether another page exists.
 */
package cn.belrafen.cinema.entity;

import java.util.List;

public class HasPayMoviesEntity {

    /**
     * data : ["已购影片信息"]
     * next_page : 是否有下一页
     * total : 影片总个数
     */

    private boolean next_page;
    private int total;
    /**
     * May be null. getData does not substitute an empty list. total counts every purchased movie,
     * not just the ones on this page.
     */
    private List<HasPayMovieItemEntity> data;

    public List<HasPayMovieItemEntity> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setData(List<HasPayMovieItemEntity> data) {
        this.data = data;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
