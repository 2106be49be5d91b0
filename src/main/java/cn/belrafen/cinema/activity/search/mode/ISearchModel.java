/*
 * Contract for the search screen's data layer. Every method returns void, so each result has to
 * reach the caller through whatever callback the implementation was built with.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.PostSearchWishEntity;

import java.util.Map;

public interface ISearchModel {
    /**
     * 发起求片请求
     */
    void askForMovie(String movie_name);

    /**
     * 获取搜索结果
     */
    void getFilterResult(Map<String, Object> params, String filter);

    /**
     * 获取筛选条件
     */
    void getScreenConditionByHttp();

    /**
     * 获取正在直播的电影
     */
    void getLivingNowData();

    /**
     * 获取搜索界面的随机关键字
     */
    void getSearchRecommend();

    /**
     * searchType is forwarded as given. SearchModeImpl calls the same request with an empty type
     * instead.
     */
    void getSearchWords(String searchWords, String searchType);

    void searchWithThirdPart(String key_word);

    void wishMovieHttp(PostSearchWishEntity postSearchWishEntity);

    void addSearchHistoryToDB();
}
