/*
 * One titled group of hot-search entries, each a HotTitleValue.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HotSearch extends BaseEntity {
    public String title;
    public List<HotTitleValue> title_value;
}
