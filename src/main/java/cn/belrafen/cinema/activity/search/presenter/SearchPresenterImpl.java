/*
 * Connects the search view to a SearchModeImpl: each request method passes its arguments and this
 * presenter, as OnSearchCallBack, to the mode. The callback classes in the mode package call the
 * matching method here on success, and it forwards the result to the view; each of those callbacks
 * calls loadingError on failure. The wish-list request reuses the submitWishMovieSuccess name,
 * told apart from the answer only by its parameter type.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.activity.search.mode.OnSearchCallBack;
import cn.belrafen.cinema.activity.search.mode.SearchMode;
import cn.belrafen.cinema.activity.search.mode.SearchModeImpl;
import cn.belrafen.cinema.activity.search.view.SearchView;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WordsSearchResult;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class SearchPresenterImpl implements SearchPresenter,
		OnSearchCallBack {

	private SearchMode mode;
	private SearchView view;

	/**
	 * Creates its own SearchModeImpl; the view must be non-null because every answer method calls
	 * it without a check.
	 */
	public SearchPresenterImpl(SearchView view) {
		this.mode = new SearchModeImpl();
		this.view = view;
	}

	@Override
	public void getHotMoviesData() {
		mode.getHotMoviesData(this);
	}

	@Override
	public void getHotSearchData() {
		mode.getHotSearchData(this);
	}

	@Override
	public void getRecommendMovies() {
		mode.getRecommendMovies(this);
	}

	@Override
	public void getSearchMovies(String keyword) {
		mode.getSearchMovies(keyword,this);
	}

	@Override
	public void getSearchAllMovie(String keyword, String key, int page, int pageSize) {
		mode.getSearchAllMovie(keyword, key, page, pageSize, this);
	}

	@Override
	public void getNewMovieSearch(String keyword, String key) {
		mode.getNewMovieSearch(keyword, key, this);
	}

	@Override
	public void getNewMovieSearchWords(String keyword) {
		mode.getNewMovieSearchWords(keyword, this);
	}

	@Override
	public void getSearchEntry(String keyword) {
		mode.getSearchEntryData(keyword, this);
	}

	@Override
	public void getHotMoviesData(MoviesResult moviesResult) {
		view.getHotMoviesData(moviesResult);
	}

	@Override
	public void getHotSearchDataSuccess(HotSearchEntity hotSearchEntity) {
		view.getHotSearchData(hotSearchEntity);
	}

	@Override
	public void getRecommendMovies(MoviesResult moviesResult) {
		view.getRecommendMovies(moviesResult);
	}

	@Override
	public void getSearchMovies(MoviesResult moviesResult) {
		view.getSearchMovies(moviesResult);
	}

	@Override
	public void getSearchAllMovieSuccess(SearchAllResult searchAllResult) {
		view.getSearchAllMovieSuccess(searchAllResult);
		PkLog.d("-------->", "---->14");
	}

	@Override
	public void getNewMovieSearchSuccess(SearchResult searchResult) {
		view.getNewMovieSearchSuccess(searchResult);
	}

	@Override
	public void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult) {
		view.getNewMovieSearchWordsSuccess(wordsSearchResult);
	}

	/**
	 * Shared by every mode callback's onFailed, with the message already dropped, so the view
	 * cannot tell which request failed.
	 */
	@Override
	public void loadingError() {
		view.loadingError();
	}

	@Override
	public void getSearchEntrySuccess(EntrySearchEntity entrySearchEntity) {
		view.getEntryData(entrySearchEntity);
	}

	/**
	 * Answer from WishMovieCallback: the ResponseEntity goes straight to the view.
	 */
	@Override
	public void submitWishMovieSuccess(ResponseEntity responseEntity) {
		view.submitWishMovieSuccess(responseEntity);
	}

	/**
	 * Despite the name this is the request side: it sends the wish list to the mode, and the
	 * answer comes back through the ResponseEntity overload above.
	 */
	@Override
	public void submitWishMovieSuccess(WishListEntity wishListEntity) {
		mode.submitWishMovieSuccess(wishListEntity, this);
	}
}
