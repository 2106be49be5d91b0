/*
 * Implements the channel-listing contract with one RequestManager request per method, mapping each
 * ObserverCallback outcome onto a GetChannelByTypeCallback method. Three methods override
 * onNetError to call their own onFailed, so for those requests a network error and a server
 * failure reach the caller by the same path. Failure handling differs per request, and no state is
 * kept between calls.
 */
package cn.belrafen.cinema.activity.search.mode;

import android.util.Log;

import cn.belrafen.cinema.activity.search.callback.GetChannelByTypeCallback;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.privatelive.LiveRenewEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class GetChannelByTypeModeImpl implements GetChannelByTypeMode {
    @Override
    public void getBulletinBoard(final GetChannelByTypeCallback callback) {
        RequestManager.getBulletinBoardList(new ObserverCallback<BulletinBoardEntity>() {
            @Override
            public void onSuccess(BulletinBoardEntity result) {
                callback.getBulletinBoard(result);
            }

            @Override
            public void onFailed(String error) {
                // Bulletin failures go to onBulletinFailure with the error text, separate from the
                // plain onFailure used by the channel list, so the board and the list fail
                // independently.
                callback.onBulletinFailure(error);
            }
        });
    }

    @Override
    public void getChannelByType(String channel_type, String key_word, int page_num, int page_size, boolean isFilter, final GetChannelByTypeCallback callback) {
        // isFilter and the paging values go straight to the request, and the result, including an
        // empty page, is handed to the callback unchanged.
        RequestManager.get_channels_by_type(channel_type, key_word, page_num, page_size, isFilter, new ObserverCallback<GetChannelByTypeResult>() {
            @Override
            public void onSuccess(GetChannelByTypeResult result) {
                callback.getChannelByType(result);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailure();
            }

            @Override
            public void onNetError(String error) {
                // Routing through onFailed means a network error ends in callback.onFailure, so
                // the caller cannot tell it apart from a server-side failure.
                onFailed(error);
            }
        });
    }

    @Override
    public void joinChannel(JoinChannelBody jsonObject, final GetChannelByTypeCallback callback) {
        RequestManager.join_channel(jsonObject, new ObserverCallback<JoinChannelEntity>() {
            @Override
            public void onSuccess(JoinChannelEntity result) {
                callback.joinChannel(result);
            }

            @Override
            public void onFailed(String error) {
                // Unlike the list and random requests, join errors keep their message and go to
                // joinFailed.
                callback.joinFailed(error);
            }

            @Override
            public void onNetError(String error) {
                onFailed(error);
            }
        });
    }

    @Override
    public void loadLastMovieInfo(final String last_episode_id, final GetChannelByTypeCallback callback) {
        RequestManager.getRenewLastMovieInfo(last_episode_id, new ObserverCallback<LiveRenewEntity>() {
            @Override
            public void onSuccess(LiveRenewEntity result) {
                // last_episode_id is final so the observer can return it with the result, which
                // lets the caller match each reply to the episode it asked about when several are
                // pending.
                callback.onLastMovieInfoSuccess(last_episode_id, result);
            }

            @Override
            public void onFailed(String error) {
                // A failure here is only written to the debug log; the callback gets no call, so
                // the caller receives no reply for a failed request.
                Log.d("loadLastMovieInfo", "onFailed: " + error);
            }
        });
    }

    @Override
    public void randomChannel(final GetChannelByTypeCallback callback) {
        RequestManager.random_channel(new ObserverCallback<RandomChannelResult>() {
            @Override
            public void onSuccess(RandomChannelResult result) {
                callback.randomChannel(result);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailure();
            }

            @Override
            public void onNetError(String error) {
                onFailed(error);
            }
        });
    }

    @Override
    public void setBulletinBoardReserve(final int adapterPosition, final BulletinBoardEntity.DataBean bulletinBoardEntity, String bulletinId, final GetChannelByTypeCallback callback) {
        // Only bulletinId is sent. adapterPosition and the entity are captured as finals and come
        // back with whichever outcome arrives.
        RequestManager.getBulletinBoardReserveStatus(bulletinId, new ObserverCallback<BulletinBoardStatusEntity>() {

            @Override
            public void onSuccess(BulletinBoardStatusEntity result) {
                callback.getBulletinBoardReserveStatus(adapterPosition, bulletinBoardEntity, result);
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onFailed(String statusCode, String error) {
                // Reservation failures arrive through the two-argument overload, and its status
                // code is passed on with the row position and entity so the caller can act on that
                // one row.
                callback.onBulletinFailure(statusCode, error, adapterPosition, bulletinBoardEntity);
            }
        });
    }
}
