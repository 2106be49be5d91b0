/*
 * Drives a channel list screen: request methods pass their arguments to a GetChannelByTypeModeImpl
 * together with this presenter as the GetChannelByTypeCallback, and the matching callback
 * overloads hand each answer to the view. Request and answer share a name (getChannelByType,
 * joinChannel, randomChannel) and differ only by parameter type. Load failures reach
 * view.loadingError, while joinFailed carries the mode's message to view.joinError.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.activity.search.callback.GetChannelByTypeCallback;
import cn.belrafen.cinema.activity.search.mode.GetChannelByTypeMode;
import cn.belrafen.cinema.activity.search.mode.GetChannelByTypeModeImpl;
import cn.belrafen.cinema.activity.search.view.GetChannelByTypeView;
import cn.belrafen.cinema.entity.privatelive.LiveRenewEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;

public class GetChannelByTypePresenterImpl implements GetChannelByTypePresenter,
		GetChannelByTypeCallback {

	private GetChannelByTypeMode mode;
	private GetChannelByTypeView view;

	/**
	 * Creates a private GetChannelByTypeModeImpl; the view is used unchecked by the forwarding
	 * callbacks, so it must be non-null.
	 */
	public GetChannelByTypePresenterImpl(GetChannelByTypeView view) {
		this.mode = new GetChannelByTypeModeImpl();
		this.view = view;
	}

	@Override
	public void getChannelByType(String type, String key, int page, int pageSize) {
		// Always passes false as the fifth argument, so callers of this presenter cannot set that
		// flag.
		mode.getChannelByType(type, key, page, pageSize, false, this);
	}

	@Override
	public void joinChannel(JoinChannelBody joinChannelBody) {
		mode.joinChannel(joinChannelBody, this);
	}

	@Override
	public void randomChannel() {
		mode.randomChannel(this);
	}

	@Override
	public void onFailure() {
		view.loadingError();
	}

	/**
	 * Answer overload of getChannelByType: the result object, not the query strings, marks it as
	 * the callback side.
	 */
	@Override
	public void getChannelByType(GetChannelByTypeResult getChannelByTypeResult) {
		view.getChannelByType(getChannelByTypeResult);
	}

	@Override
	public void joinChannel(JoinChannelEntity joinChannelEntity) {
		view.joinChannel(joinChannelEntity);
	}

	/**
	 * Unlike onFailure, this keeps the failure message and hands it to the view.
	 */
	@Override
	public void joinFailed(String msg) {
		view.joinError(msg);
	}

	@Override
	public void randomChannel(RandomChannelResult randomChannelResult) {
		view.randomChannel(randomChannelResult);
	}

	/*
	 * The bulletin board and last-movie answers below come only for requests this presenter never
	 * makes (getBulletinBoard, setBulletinBoardReserve, loadLastMovieInfo), so they have nothing to
	 * pass on.
	 */
	@Override
	public void getBulletinBoard(BulletinBoardEntity channelEntity) {
	}

	@Override
	public void getBulletinBoardReserveStatus(int positon, BulletinBoardEntity.DataBean beanDemand, BulletinBoardStatusEntity bulletinBoardStatusEntity) {
	}

	@Override
	public void onBulletinFailure(String message) {
	}

	@Override
	public void onBulletinFailure(String message, String movieId, int position, BulletinBoardEntity.DataBean beanDemand) {
	}

	@Override
	public void onLastMovieInfoSuccess(String last_movie_id, LiveRenewEntity entity) {
	}
}
