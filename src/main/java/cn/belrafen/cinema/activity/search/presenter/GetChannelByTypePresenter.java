/*
 * Declares a paged channel query by type and key, a channel join, and a request for a random
 * channel.
 */
package cn.belrafen.cinema.activity.search.presenter;

import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;

public interface GetChannelByTypePresenter {

	void getChannelByType(String type, String key, int page, int pageSize);

	void joinChannel(JoinChannelBody joinChannelBody);

	void randomChannel();
}
