/*
 * Callbacks for channels listed by type, a random channel and a joined channel; the loading
 * failure takes nothing, while the join failure carries the channel number.
 */
package cn.belrafen.cinema.activity.search.view;

import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;

public interface GetChannelByTypeView {

    void getChannelByType(GetChannelByTypeResult result);

    void loadingError();

    void joinChannel(JoinChannelEntity entity);

    void randomChannel(RandomChannelResult result);

    void joinError(String channelNo);
}
