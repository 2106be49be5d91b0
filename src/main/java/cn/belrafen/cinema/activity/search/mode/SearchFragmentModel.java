/*
 * Backs the search screen by running one RequestManager request per ISearchModel method and
 * handing the outcome, wrapped in a SearchCallback, to the SearchPresenterCallback given at
 * construction. Success wraps the entity with the public constructor, and onFailed wraps the error
 * with SearchCallback.failed. Most methods also override onNetError: they run the inherited
 * handler first, then wrap the error with networkFailed, so the presenter tells outcomes apart
 * with isFailed or isNetworkFailed rather than through separate methods. The presenter callback is
 * the only state, and every request shares it.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.activity.search.callback.SearchPresenterCallback;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import java.util.Map;

public class SearchFragmentModel implements ISearchModel {

    /**
     * Held for the model's lifetime and captured by each anonymous observer. It must be non-null
     * before any request starts, because each outcome calls it without a check.
     */
    private SearchPresenterCallback callback;

    public SearchFragmentModel(SearchPresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addSearchHistoryToDB() {

    }



    @Override
    public void askForMovie(String movie_name) {
        RequestManager.ask_for_movie(movie_name, new ObserverCallback<WishMovieResult>() {
            @Override
            public void onFailed(String error) {
                callback.getGetAskMovieResult(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                // The inherited onNetError runs first and the presenter is told afterwards; each
                // net-error override in this class keeps that order.
                super.onNetError(error);
                callback.getGetAskMovieResult(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(WishMovieResult wishMovieResult) {
                // A success wrapper keeps state STATE_SUCCESS, so isSuccessful is true and msg is
                // null.
                callback.getGetAskMovieResult(new SearchCallback<WishMovieResult>(wishMovieResult));
            }
        });
    }

    @Override
    public void getFilterResult(Map<String, Object> jsonBody, String allData) {
        RequestManager.get_filtrate_result(jsonBody, allData, "", new ObserverCallback<ScreenDataResponseBody>() {
            @Override
            public void onFailed(String error) {
                callback.getSearchFilterResult(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                callback.getSearchFilterResult(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(ScreenDataResponseBody screenDataResponseBody) {
                callback.getSearchFilterResult(new SearchCallback<ScreenDataResponseBody>(screenDataResponseBody));
            }
        });
    }

    @Override
    public void getScreenConditionByHttp() {
        RequestManager.get_filtrate(new ObserverCallback<ScreenConditionListResult>() {
            @Override
            public void onFailed(String error) {
                callback.getScreenConditionListResult(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                callback.getScreenConditionListResult(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(ScreenConditionListResult screenConditionListResult) {
                callback.getScreenConditionListResult(new SearchCallback<ScreenConditionListResult>(screenConditionListResult));
            }
        });
    }

    @Override
    public void getLivingNowData() {
        // The channel list for the search page arrives wrapped the same three ways and goes to
        // getLivingNowData.
        RequestManager.get_channel_list_on_search(new ObserverCallback<ChannelOnlineListEntity>() {
            @Override
            public void onFailed(String error) {
                callback.getLivingNowData(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                callback.getLivingNowData(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(ChannelOnlineListEntity channelOnlineListEntity) {
                callback.getLivingNowData(new SearchCallback<ChannelOnlineListEntity>(channelOnlineListEntity));
            }
        });
    }



    @Override
    public void getSearchRecommend() {
        RequestManager.get_search_recommand(new ObserverCallback<SearchRecommandEntity>() {
            @Override
            public void onFailed(String error) {
               invoke(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                invoke(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(SearchRecommandEntity searchRecommandEntity) {
                invoke(new SearchCallback<SearchRecommandEntity>(searchRecommandEntity));
            }

            // invoke holds the single presenter call used by all three outcomes. It takes a raw
            // SearchCallback, so the payload type is not checked at compile time.
            private void invoke(SearchCallback result){
                callback.getSearchRecommendEntity(result);
            }
        });
    }

    @Override
    public void getSearchWords(String searchWords, String searchType) {
        // Results go to getSearchWords wrapped in SearchCallback, while SearchModeImpl reports the
        // same request through OnSearchCallBack.
        RequestManager.get_new_movie_search_words(searchWords, searchType, new ObserverCallback<WordsSearchResult>() {
            @Override
            public void onFailed(String error) {
                callback.getSearchWords(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
               callback.getSearchWords(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(WordsSearchResult wordsSearchResult) {
                callback.getSearchWords(new SearchCallback<WordsSearchResult>(wordsSearchResult));
            }
        });
    }

    @Override
    public void searchWithThirdPart(String key_word) {
        // Only onFailed is overridden here, so a network error follows whatever path
        // ObserverCallback gives onNetError and never produces a networkFailed result from this
        // class.
        RequestManager.search_with_third_part(key_word, new ObserverCallback<SearchThirdResult>() {
            @Override
            public void onFailed(String error) {
                callback.getSearchThirdPartResult(SearchCallback.failed(error));
            }

            @Override
            public void onSuccess(SearchThirdResult searchThirdResult) {
                callback.getSearchThirdPartResult(new SearchCallback<SearchThirdResult>(searchThirdResult));
            }
        });
    }

    @Override
    public void wishMovieHttp(PostSearchWishEntity postSearchWishEntity) {
        // Posts the wish entity through add_no_search_movie; the outcome reaches
        // onAddWishMovieResult with the usual success, failed or networkFailed wrapping.
        RequestManager.add_no_search_movie(postSearchWishEntity, new ObserverCallback<PostSearchWishResultEntity>() {
            @Override
            public void onFailed(String error) {
                callback.onAddWishMovieResult(SearchCallback.failed(error));
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                callback.onAddWishMovieResult(SearchCallback.networkFailed(error));
            }

            @Override
            public void onSuccess(PostSearchWishResultEntity postSearchWishResultEntity) {
                callback.onAddWishMovieResult(new SearchCallback<PostSearchWishResultEntity>(postSearchWishResultEntity));
            }
        });
    }
}
