/*
 * Contract for the search flow whose methods each take their own OnSearchCallBack, so the receiver
 * is chosen per call rather than fixed at construction.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.search.WishListEntity;

public interface SearchMode {
    void getHotMoviesData(OnSearchCallBack callBack);

    void getSearchMovies(String keyword,OnSearchCallBack callBack);

    void getHotSearchData(OnSearchCallBack callBack);

    void getRecommendMovies(OnSearchCallBack callBack);

    void getSearchEntryData(String keyword,OnSearchCallBack callBack);

    void getNewMovieSearch(String search_key_word, String type,OnSearchCallBack callBack);

    void getNewMovieSearchWords(String search_key_word,OnSearchCallBack callBack);

    //进行所有搜索
    void getSearchAllMovie(String search_key_word, String type, int page_number, int page_count, OnSearchCallBack callBack);

    /**
     * Submits wishListEntity. Success comes back through submitWishMovieSuccess on the callback,
     * and failure through loadingError.
     */
    void submitWishMovieSuccess(WishListEntity wishListEntity,OnSearchCallBack callBack);
}
