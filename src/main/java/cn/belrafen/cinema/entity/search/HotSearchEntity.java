/*
 * Response whose content is a list of titled hot-search groups.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HotSearchEntity extends BaseEntity {
    public List<HotSearch> content;

}
