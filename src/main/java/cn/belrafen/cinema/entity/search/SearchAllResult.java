/*
 * Wraps a single SearchAllEntity as a public content field, null when unset.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SearchAllResult extends BaseEntity {

    public SearchAllEntity content;

}
