/*
 * Declares the search screen's requests: hot movies, hot words, recommendations, keyword searches
 * with or without paging, word suggestions, an entry lookup and a wish-list submission.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.entity.search.WishListEntity;

public interface SearchPresenter {

	/**
	 * Keyword lookup whose answer SearchPresenterImpl sends to view.getEntryData.
	 */
	void getSearchEntry(String keyword);


	/**
	 * 热门电影
	 * */
	void getHotMoviesData();

	/**
	 * 热词
	 * */
	void getHotSearchData();

	/**
	 *推荐电影
	 * */
	void getRecommendMovies();

	/**
	 *搜索
	 * */
	void getSearchMovies(String keyword);

	/**
	 * 搜索全部影片
	 * */
	void getSearchAllMovie(String keyword, String key, int page, int pageSize);

	/**
	 * 获取新的搜索
	 * */
	void getNewMovieSearch(String keyword, String key);

	/**
	 * 获取新搜索的词语
	 * */
	void getNewMovieSearchWords(String key);

	/**
	 * 提交想看
	 * */
    void submitWishMovieSuccess(WishListEntity wishMovieResult);
}
