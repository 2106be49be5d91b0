/*
 * A read view for a hot-search screen: top items, remaining items, history words, a size, and
 * clearing of the history.
 */
package cn.belrafen.cinema.activity.search.entity;

import cn.belrafen.cinema.entity.search.WordsSearchEntity;

import java.util.List;

public interface HotSearchData {

    List<SearchRecommendEntity.ContentBean> getTopListData();

    List<SearchRecommendEntity.ContentBean> getContentListData();

    List<WordsSearchEntity> getSearchHistory();

    int getDataSize();

    void clearHistory();
}
