/*
 * Connects a movie-choice view to its data layer: each request method hands its arguments to a
 * ChoiceMovieModeImpl along with this presenter as the callback, and each callback method passes
 * the answer on to the view. Failures split in two: onFailure reaches view.loadingError and
 * onJoinFailure reaches view.joinError.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.activity.search.callback.ChoiceMoviePresenterCallback;
import cn.belrafen.cinema.activity.search.mode.ChoiceMovieMode;
import cn.belrafen.cinema.activity.search.mode.ChoiceMovieModeImpl;
import cn.belrafen.cinema.activity.search.view.ChoiceMovieView;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;

public class ChoiceMoviePresenterImpl implements ChoiceMoviePresenter,
		ChoiceMoviePresenterCallback {

	private ChoiceMovieMode mode;
	private ChoiceMovieView view;

	/**
	 * Builds its own ChoiceMovieModeImpl, so each presenter has a separate mode; the view must not
	 * be null, since every callback calls it without a check.
	 */
	public ChoiceMoviePresenterImpl(ChoiceMovieView view) {
		this.mode = new ChoiceMovieModeImpl();
		this.view = view;
	}

	@Override
	public void createChannel(int movieId) {
		mode.createChannel(movieId, this);
	}

	@Override
	public void getCommentChooseMovie(int movieId,String movieName, int page, int pageSize) {
		mode.getCommentChooseMovie(movieId,movieName, page, pageSize, this);
	}

	@Override
	public void joinChannel(JoinChannelBody joinChannelBody) {
		mode.joinChannel(joinChannelBody, this);
	}

	@Override
	public void onFailure() {
		view.loadingError();
	}

	@Override
	public void createChannelSuccess(ChoiceMovieResult choiceMovieResult) {
		view.createChannel(choiceMovieResult);
	}

	@Override
	public void joinChannelSuccess(JoinChannelEntity joinChannelEntity) {
		view.joinChannel(joinChannelEntity);
	}

	/**
	 * Kept apart from onFailure: the view gets joinError here instead of loadingError, letting it
	 * handle this failure differently.
	 */
	@Override
	public void onJoinFailure() {
		view.joinError();
	}

	@Override
	public void getCommentChooseMovieSuccess(
			CommentChooseMovieResult commentChooseMovieResult) {
		view.getCommentChooseMovieSuccess(commentChooseMovieResult);
	}
}
