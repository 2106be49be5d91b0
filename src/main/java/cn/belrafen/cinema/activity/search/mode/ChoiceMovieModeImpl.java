/*
 * Implements the movie-choice contract by forwarding each call to one RequestManager request and
 * turning the ObserverCallback outcome into a ChoiceMoviePresenterCallback call. On success the
 * parsed entity is passed through unchanged. When creating a channel or loading the comment movie
 * list fails, the presenter gets onFailure and the error text is dropped.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.activity.search.callback.ChoiceMoviePresenterCallback;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.ToastUtil;

public class ChoiceMovieModeImpl implements ChoiceMovieMode {
    @Override
    public void createChannel(int movie_id, final ChoiceMoviePresenterCallback callback) {
        // The reply is typed as ChoiceMovieResult, which is exactly what createChannelSuccess
        // receives, so no conversion happens here.
        RequestManager.create_channel(movie_id, new ObserverCallback<ChoiceMovieResult>() {
            @Override
            public void onSuccess(ChoiceMovieResult result) {
                callback.createChannelSuccess(result);
            }
            @Override
            public void onFailed(String error) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void getCommentChooseMovie(int user_id, String search_key_word, int page_num, int page_count, final ChoiceMoviePresenterCallback callback) {
        // The keyword and paging values go straight to the request with no bounds or null checks,
        // so the caller owns the valid ranges of page_num and page_count.
        RequestManager.get_movie_list_by_movie_comment(user_id, search_key_word, page_num, page_count, new ObserverCallback<CommentChooseMovieResult>() {
            @Override
            public void onSuccess(CommentChooseMovieResult result) {
                callback.getCommentChooseMovieSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void joinChannel(JoinChannelBody bodyEntity, final ChoiceMoviePresenterCallback callback) {
        RequestManager.join_channel(bodyEntity, new ObserverCallback<JoinChannelEntity>() {
            @Override
            public void onSuccess(JoinChannelEntity result) {
                callback.joinChannelSuccess(result);
            }

            @Override
            public void onFailed(String error) {
                // A failed join shows the error text as a toast through ToastUtil and does not go
                // to callback, so the presenter gets no call on this path.
                ToastUtil.showToast(error, 3000);
            }
        });
    }
}
