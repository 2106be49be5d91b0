/*
 * One entry for the word search list, shaped for a multi-type adapter: getItemType, required by
 * MultiItemEntity, returns the itemType that was set, and the adapter reads it to choose each
 * row's layout. Alongside the movie fields, an entry holds a long _id and time plus title and
 * isTitle, with no logic linking them. movie_name_str and type_str are public and also have
 * accessors.
 */
package cn.belrafen.cinema.entity.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 默认搜索并且自动提示结果
 */

public class WordsSearchEntity extends BaseEntity implements MultiItemEntity {


    private long _id;
    private long time;

    private String movie_id;
    private int pageType;

    /**
     * Public field that is also exposed through a getter and setter; both paths read and write the
     * same value.
     */
    public String movie_name_str;
    private String movie_country;
    public String type_str;
    private String movie_year;

    private int index_type;
    private String title;
    /**
     * An int, not a boolean; unset reads as 0.
     */
    private int isTitle;
    /**
     * Defaults to 0, so an entry that never had setItemType called is reported to the adapter as
     * type 0.
     */
    private int itemType;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getIndex_type() {
        return index_type;
    }

    public void setIndex_type(int index_type) {
        this.index_type = index_type;
    }

    public String getMovie_country() {
        return movie_country;
    }

    public void setMovie_country(String movie_country) {
        this.movie_country = movie_country;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public String getMovie_name_str() {
        return movie_name_str;
    }

    public void setMovie_name_str(String movie_name_str) {
        this.movie_name_str = movie_name_str;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getMovie_year() {
        return movie_year;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
