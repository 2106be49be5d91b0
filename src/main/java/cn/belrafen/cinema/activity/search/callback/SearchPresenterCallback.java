/*
 * Lists the results a search screen receives: people online, suggested words, filter conditions,
 * search history, recommendations, quick-search filters and results, wish-movie posts and
 * not-yet-online movies. Every result except addHistoryToDatabase arrives wrapped in a
 * SearchCallback of its payload type. addHistoryToDatabase takes no argument and acts only as a
 * signal. Unlike the other callbacks in this package, it declares no separate failure method.
 */
package cn.belrafen.cinema.activity.search.callback;

import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;

import java.util.List;

/**
 * Implementers get one method per request type, so each response is routed by which method is
 * called rather than by inspecting the payload.
 */
public interface SearchPresenterCallback {

    /**
     * 获取用户在线人数
     * @param entityList
     */
    void getLivingNowData(SearchCallback<ChannelOnlineListEntity> entityList);

    /**
     * 获取搜索的联想词语
     * @param wordsList
     */
    void getSearchWords(SearchCallback<WordsSearchResult> wordsList);
    /**
     * 获得用于搜索的筛选条件的List
     * @param entityList
     */
    void getScreenConditionListResult(SearchCallback<ScreenConditionListResult> entityList);


    /**
     * 获取用户历史搜索结果
     * @param entityList
     */
    void getSearchHistoryResult(SearchCallback<List<SearchHistory>> entityList);

    /**
     * 获取的是搜索推荐
     * @param searchRecommandEntity
     */
    void getSearchRecommendEntity(SearchCallback<SearchRecommandEntity> searchRecommandEntity);

    /**
     * 快搜筛选条件
     * @param screenDataResponseBodyList
     */
    void getSearchFilterResult(SearchCallback<ScreenDataResponseBody> screenDataResponseBodyList);

    /**
     * 添加历史记录
     */
    void addHistoryToDatabase();

    /**
     * 快搜结果
     * @param entity
     */
    void getSearchThirdPartResult(SearchCallback<SearchThirdResult> entity);

    /**
     * 想看影片
     */
    void onAddWishMovieResult(SearchCallback<PostSearchWishResultEntity> entity);

    /**
     * 获得未上线影片列表
     * @param entity
     */
    void getGetAskMovieResult(SearchCallback<WishMovieResult> entity);
}
