/*
 * Callbacks for a search page, each receiving its entity directly rather than wrapped: entry data,
 * hot searches, recommended, hot and searched movie lists as MoviesResult, new-movie search
 * results and words, search-all results, and a wish-submission response. loadingError is the
 * single failure call for all of them.
 */
package cn.belrafen.cinema.activity.search.view;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;

public interface SearchView {

    void getEntryData(EntrySearchEntity entrySearchEntity);

    void getHotSearchData(HotSearchEntity hotSearchEntity);

    void getRecommendMovies(MoviesResult moviesResult);

    void getHotMoviesData(MoviesResult moviesResult);

    void getSearchMovies(MoviesResult moviesResult);

    void loadingError();

    void getNewMovieSearchSuccess(SearchResult searchResult);

    void getSearchAllMovieSuccess(SearchAllResult searchResult);

    void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult);

    void submitWishMovieSuccess(ResponseEntity responseEntity);
}
