/*
 * Declares three requests: create a channel for a movie, page through movies by id and name, and
 * join a channel.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;

public interface ChoiceMoviePresenter {

	void createChannel(int movieId);

	void getCommentChooseMovie(int movieId,String movieName, int page, int pageSize);

	void joinChannel(JoinChannelBody joinChannelBody);
}
