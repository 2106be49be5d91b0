/*
 * Single request contract: a paged channel fetch taking page number and page size.
 */
package cn.belrafen.cinema.activity.search.presenter;

public interface GetChannelByUserPresenter {

	/**
	 * 获取用户的直播房间
	 * */
	void getChannelByUser(int page, int pageSize);
}
