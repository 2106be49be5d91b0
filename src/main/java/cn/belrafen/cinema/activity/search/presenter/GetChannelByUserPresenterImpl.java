/*
 * Passes a paged channel request to a GetChannelByUserModeImpl with this presenter as callback,
 * then sends the CreateChannelHistoryEntity answer to view.getMyChannel or a failure to
 * view.loadingError.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.activity.search.callback.GetChannelByUserCallback;
import cn.belrafen.cinema.activity.search.mode.GetChannelByUserMode;
import cn.belrafen.cinema.activity.search.mode.GetChannelByUserModeImpl;
import cn.belrafen.cinema.activity.search.view.GetChannelByUserView;
import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;

public class GetChannelByUserPresenterImpl implements
		GetChannelByUserPresenter, GetChannelByUserCallback {

	private GetChannelByUserMode mode;
	private GetChannelByUserView view;

	public GetChannelByUserPresenterImpl(GetChannelByUserView view) {
		this.view = view;
		this.mode = new GetChannelByUserModeImpl();
	}

	@Override
	public void getChannelByUser(int page, int pageSize) {
		mode.getChannelByUser(page, pageSize, this);
	}

	@Override
	public void onFailure() {
		view.loadingError();
	}

	/**
	 * Overload of the request name: the entity parameter marks the answer, which the view receives
	 * under a different name, getMyChannel.
	 */
	@Override
	public void getChannelByUser(CreateChannelHistoryEntity channelHistoryEntity) {
		view.getMyChannel(channelHistoryEntity);
	}
}
