/*
 * Implements the search contract by mapping each method to one RequestManager request and each
 * reply onto OnSearchCallBack. Each success passes the parsed entity to its own callback method.
 * Each failure calls loadingError with no arguments, so the error text from onFailed is dropped
 * throughout. Nothing is stored between calls, and the callback is captured per request, so
 * different calls may report to different receivers.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class SearchModeImpl implements SearchMode {


    @Override
    public void getHotMoviesData(final OnSearchCallBack callBack) {
        // Takes no input. Hot movies come back as MoviesResult, the same type used by the keyword
        // search and the recommendations.
        RequestManager.get_movie_hot_search( new ObserverCallback<MoviesResult>() {
            @Override
            public void onSuccess(MoviesResult moviesResult) {
                callBack.getHotMoviesData(moviesResult);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getSearchMovies(final String keyword, final OnSearchCallBack callBack) {
        // keyword is passed through unchecked. getSearchMovies and getHotMoviesData both receive
        // MoviesResult, so the receiver tells the two apart by which method is called, not by the
        // type.
        RequestManager.get_movie_search(keyword,new ObserverCallback<MoviesResult>() {
            @Override
            public void onSuccess(MoviesResult moviesResult) {
                callBack.getSearchMovies(moviesResult);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getHotSearchData(final OnSearchCallBack callBack) {
        // Returns a HotSearchEntity through getHotSearchDataSuccess, a different request and type
        // from getHotMoviesData.
        RequestManager.get_hot_search(new ObserverCallback<HotSearchEntity>() {
            @Override
            public void onSuccess(HotSearchEntity moviesResult) {
                callBack.getHotSearchDataSuccess(moviesResult);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getRecommendMovies(final OnSearchCallBack callBack) {
        // Recommendations reuse MoviesResult and arrive through getRecommendMovies.
        RequestManager.get_movie_search_like( new ObserverCallback<MoviesResult>() {
            @Override
            public void onSuccess(MoviesResult moviesResult) {
                callBack.getRecommendMovies(moviesResult);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getSearchEntryData(String keyword, final OnSearchCallBack callBack) {
        // This keyword lookup uses get_movie_search_words and returns EntrySearchEntity, unlike
        // get_new_movie_search_words used further down.
        RequestManager.get_movie_search_words(keyword,new ObserverCallback<EntrySearchEntity>() {
            @Override
            public void onSuccess(EntrySearchEntity entrySearchEntity) {
                callBack.getSearchEntrySuccess(entrySearchEntity);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getNewMovieSearch(String search_key_word, String type, final OnSearchCallBack callBack) {
        RequestManager.get_new_movie_search(search_key_word, type, new ObserverCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult searchResult) {
                callBack.getNewMovieSearchSuccess(searchResult);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getNewMovieSearchWords(String search_key_word, final OnSearchCallBack callBack) {
        // The type argument is fixed to an empty string, so this call never passes a caller-chosen
        // type; SearchFragmentModel.getSearchWords sends one to the same request.
        RequestManager.get_new_movie_search_words(search_key_word, "", new ObserverCallback<WordsSearchResult>() {
            @Override
            public void onSuccess(WordsSearchResult result) {
                callBack.getNewMovieSearchWordsSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void getSearchAllMovie(String search_key_word, String type, int page_number, int page_count, final OnSearchCallBack callBack) {
        // Paging values are forwarded as given. Each page arrives as its own SearchAllResult and
        // nothing here merges pages, so appending them is up to the receiver.
        RequestManager.get_search_all_movie(search_key_word, type, page_number, page_count, new ObserverCallback<SearchAllResult>() {
            @Override
            public void onSuccess(SearchAllResult result) {
                callBack.getSearchAllMovieSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                callBack.loadingError();
            }
        });
    }

    @Override
    public void submitWishMovieSuccess(WishListEntity wishListEntity, final OnSearchCallBack callBack) {
        // The wish is posted through add_movie_wish, a different request from the
        // add_no_search_movie used by SearchFragmentModel.wishMovieHttp.
        RequestManager.add_movie_wish(wishListEntity, new ObserverCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity entity) {
                callBack.submitWishMovieSuccess(entity);
            }

            @Override
            public void onFailed(String error) {
                // A failed submission reports through the same loadingError as a failed search, so
                // the receiver cannot tell the two apart.
                callBack.loadingError();
            }
        });
    }
}
