/*
 * Wraps the list of WordsSearchEntity items as a public content field, null when unset.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 联想词搜索结果
 */

public class WordsSearchResult extends BaseEntity {

    public List<WordsSearchEntity> content;

}
