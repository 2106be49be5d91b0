/*
 * Root of a batch search result. It holds the list of result items, the overall total count and a
 * flag for whether a next page exists. Plain getters and setters store and return each field as
 * given.
 */
package cn.belrafen.cinema.entity.pukpds;

import java.util.List;

/**
 * description ：批量搜索结果的root
 */
public class PdsSearchResultEntity {
    // 批量查询的List
    private List<SearchResultItemEntity> data;

    //数据总数
    private int total;
    private boolean next_page;

    public List<SearchResultItemEntity> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setData(List<SearchResultItemEntity> data) {
        this.data = data;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
