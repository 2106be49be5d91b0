/*
 * Callbacks delivering a user's channel history or a loading failure.
 */
package cn.belrafen.cinema.activity.search.view;

import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;

public interface GetChannelByUserView {

    void getMyChannel(CreateChannelHistoryEntity result);

    void loadingError();
}
