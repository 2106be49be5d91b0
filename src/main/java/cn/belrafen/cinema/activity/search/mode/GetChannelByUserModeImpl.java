/*
 * Requests one page of created-channel history and hands the CreateChannelHistoryEntity to the
 * callback. On failure it calls onFailure and drops the error text.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.activity.search.callback.GetChannelByUserCallback;
import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class GetChannelByUserModeImpl implements GetChannelByUserMode {
    @Override
    public void getChannelByUser(int page_num, int page_size, final GetChannelByUserCallback callback) {
        // page_num and page_size are passed through unchecked, so their valid range is whatever
        // the request accepts.
        RequestManager.getCreateChannelHistory(page_num, page_size, new ObserverCallback<CreateChannelHistoryEntity>() {
            @Override
            public void onSuccess(CreateChannelHistoryEntity result) {
                callback.getChannelByUser(result);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailure();
            }
        });
    }
}
