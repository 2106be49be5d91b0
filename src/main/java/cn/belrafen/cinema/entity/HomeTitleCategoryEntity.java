/*
 * Holds one home-page category tab as three strings (an id, a display name and a page type), plus
 * isBigStatus, a local flag that is not in the sample data. Because the class is Serializable,
 * that flag travels with the object when it is serialized.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

/**
 * 分词列表
 */
public class HomeTitleCategoryEntity implements Serializable{

    /**
     * category_id : 1
     * category_name : 热门电影
     * category_page_type : 1
     */

    private String category_id;
    private String category_name;
    private String category_page_type;

    /**
     * False on every new instance and changed only through setBigStatus.
     */
    private boolean isBigStatus = false;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_page_type() {
        return category_page_type;
    }

    public boolean isBigStatus() {
        return isBigStatus;
    }

    public void setBigStatus(boolean bigStatus) {
        isBigStatus = bigStatus;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_page_type(String category_page_type) {
        this.category_page_type = category_page_type;
    }
}
