/*
 * Callbacks for a search screen, one per kind of result: filter results, live channels, search
 * words, recommendations, wish submission, third-party search, movie requests and screen
 * conditions. Each result arrives wrapped in a SearchCallback typed by its entity. Saving search
 * history to the local database reports success with no data, and no failure method is declared
 * here.
 */
package cn.belrafen.cinema.activity.search.view;

import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;

public interface ISearchView {

    void getFilterResultSuccess(SearchCallback<ScreenDataResponseBody> searchCallback);

    void getLivingNowDataSuccess(SearchCallback<ChannelOnlineListEntity> searchCallback);

    void getSearchWords(SearchCallback<WordsSearchResult> wordsCallback);

    void getSearchRecommendSuccess(SearchCallback<SearchRecommandEntity> searchCallback);

    void wishMovieHttpSuccess(SearchCallback<PostSearchWishResultEntity> searchCallback);

    void getSearchThirdPartResult(SearchCallback<SearchThirdResult> searchCallback);

    void askForMovieSuccess(SearchCallback<WishMovieResult> searchCallback);

    void addSearchHistoryToDBSuccess();

    void getScreenConditionByHttpSuccess(SearchCallback<ScreenConditionListResult> screenConditionListResultRequestCallback);
}
