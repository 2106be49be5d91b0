/*
 * Receives SearchModeImpl results. Each request has its own success method taking the parsed
 * entity, and every request shares the single loadingError on failure.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;

public interface OnSearchCallBack {
    /**
     * It takes no argument, so an implementation cannot tell which request failed or why.
     */
    void loadingError();

    void getHotMoviesData(MoviesResult entity);

    void getSearchMovies(MoviesResult entity);

    void getRecommendMovies(MoviesResult entity);

    void getHotSearchDataSuccess(HotSearchEntity entity);

    void getSearchEntrySuccess(EntrySearchEntity entity);

    void getNewMovieSearchSuccess(SearchResult entity);

    void getNewMovieSearchWordsSuccess(WordsSearchResult entity);

    void getSearchAllMovieSuccess(SearchAllResult result);

    void submitWishMovieSuccess(ResponseEntity stringEntity);
}
