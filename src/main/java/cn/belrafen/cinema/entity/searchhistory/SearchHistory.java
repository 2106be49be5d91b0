/*
 * Holds one saved search entry: its text, its type and an integer id.
 */
package cn.belrafen.cinema.entity.searchhistory;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SearchHistory extends BaseEntity{

    public int _id;
    public String searchText;
    public String searchType;

}
