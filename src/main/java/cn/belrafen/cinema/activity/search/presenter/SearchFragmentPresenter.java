/*
 * Sits between the search view and a SearchFragmentModel: requests go to the model, and the model
 * reports back through this class as its SearchPresenterCallback. Each answer arrives wrapped in a
 * SearchCallback and is handed to the view unopened, so the view does the unwrapping. Unlike the
 * other presenters here, the callback is fixed once in the constructor rather than sent with each
 * request.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.activity.search.callback.SearchPresenterCallback;
import cn.belrafen.cinema.activity.search.mode.ISearchModel;
import cn.belrafen.cinema.activity.search.mode.SearchCallback;
import cn.belrafen.cinema.activity.search.mode.SearchFragmentModel;
import cn.belrafen.cinema.activity.search.view.ISearchView;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.searchhistory.SearchHistory;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SearchFragmentPresenter implements ISearchPresenter,
		SearchPresenterCallback {

	private ISearchView view;
	private ISearchModel model;

	/**
	 * The view is set before the model is built, so a callback made from the model's constructor
	 * would already find it; the model is given this presenter to report through.
	 */
	public SearchFragmentPresenter(ISearchView view) {
		this.view = view;
		model = new SearchFragmentModel(this);
	}

	@Override
	public void askForMovie(String movieName) {
		model.askForMovie(movieName);
	}

	@Override
	public void getFilterResult(JSONObject filterResult) {
		// Always sends a fixed empty string as the second argument, so the interface gives callers
		// no way to set it.
		model.getFilterResult(filterResult, "");
	}

	@Override
	public void getScreenConditionByHttp() {
		model.getScreenConditionByHttp();
	}

	@Override
	public void getSearchRecommend() {
		model.getSearchRecommend();
	}

	@Override
	public void getSearchWord(String keyword, String limit) {
		// Request name differs from the model's (getSearchWord vs getSearchWords); the answer
		// returns through getSearchWords below.
		model.getSearchWords(keyword, limit);
	}

	@Override
	public void searchWithThirdPart(String keyword) {
		model.searchWithThirdPart(keyword);
	}

	@Override
	public void wishMovieHttp(PostSearchWishEntity postSearchWishEntity) {
		model.wishMovieHttp(postSearchWishEntity);
	}

	@Override
	public void getGetAskMovieResult(SearchCallback<WishMovieResult> searchCallback) {
		// Answer to askForMovie, forwarded without inspecting the SearchCallback, so any checking
		// is left to the view.
		view.askForMovieSuccess(searchCallback);
	}

	@Override
	public void getSearchRecommendEntity(SearchCallback<SearchRecommandEntity> searchCallback) {
		view.getSearchRecommendSuccess(searchCallback);
	}

	@Override
	public void getSearchFilterResult(SearchCallback<ScreenDataResponseBody> screenDataResponseBody) {
		view.getFilterResultSuccess(screenDataResponseBody);
	}

	@Override
	public void getScreenConditionListResult(
			SearchCallback<ScreenConditionListResult> screenConditionListResult) {
		view.getScreenConditionByHttpSuccess(screenConditionListResult);
	}

	@Override
	public void getSearchThirdPartResult(
			SearchCallback<SearchThirdResult> searchThirdResult) {
		view.getSearchThirdPartResult(searchThirdResult);
	}

	@Override
	public void getSearchWords(SearchCallback<WordsSearchResult> wordsSearchResult) {
		view.getSearchWords(wordsSearchResult);
	}

	@Override
	public void getSearchHistoryResult(
			SearchCallback<List<SearchHistory>> searchHistory) {
	}

	@Override
	public void addHistoryToDatabase() {

	}

	@Override
	public void onAddWishMovieResult(
			SearchCallback<PostSearchWishResultEntity> searchCallback) {
		// Answer to wishMovieHttp, passed on to view.wishMovieHttpSuccess without inspection.
		view.wishMovieHttpSuccess(searchCallback);

	}

	@Override
	public void addSearchHistoryToDB() {

	}

    /**
     * No ISearchPresenter method requests this data; when the model delivers it, it still goes
     * straight to the view.
     */
    @Override
    public void getLivingNowData(SearchCallback<ChannelOnlineListEntity> searchCallback) {
        view.getLivingNowDataSuccess(searchCallback);
    }
}
