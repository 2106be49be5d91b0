/*
 * Contract for fetching created-channel history page by page, with results delivered through
 * GetChannelByUserCallback.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.activity.search.callback.GetChannelByUserCallback;

public interface GetChannelByUserMode {
    void getChannelByUser(final int page_num, int page_size, final GetChannelByUserCallback callback);
}
