/*
 * Callback methods for a movie-choosing screen: a ChoiceMovieResult for channel creation, a
 * JoinChannelEntity for joining, a CommentChooseMovieResult, and no-argument calls for loading and
 * join failures.
 */
package cn.belrafen.cinema.activity.search.view;

import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;

public interface ChoiceMovieView {

    void createChannel(ChoiceMovieResult result);

    void loadingError();

    void joinChannel(JoinChannelEntity entity);

    void joinError();

    void getCommentChooseMovieSuccess(CommentChooseMovieResult result);
}
