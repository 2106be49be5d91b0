/*
 * Handles the reply to a play-token request for one movie_url_list entry chosen by
 * GoodMovieUrlCallback. A failure is reported as a data failure on that callback's provider. On
 * success the token entity itself is not read. Instead, the entry's media_url becomes both the P2P
 * and the service url of the callback's phone source, its auth data is set or cleared, and the
 * source is sent back to the provider through dispatchP2pSource.
 */
package cn.belrafen.cinema.player;

import cn.belrafen.cinema.entity.PlayTokenEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.network.ObserverCallback;

/**
 * Continues a DRM entry from GoodMovieUrlCallback once the play token request returns. index selects
 * that entry in movie_url_list.
 */
class PlayTokenCallback extends ObserverCallback<PlayTokenEntity> {
    /**
     * Supplies the provider, the phone source being filled and the source that is passed on to
     * dispatchP2pSource.
     */
    final GoodMovieUrlCallback urlCallback;
    final MovieUrlResult movieUrlResult;
    final int index;

    PlayTokenCallback(final GoodMovieUrlCallback movieUrlCallback, final MovieUrlResult movieUrlResult, final int index) {
        super();
        this.urlCallback = movieUrlCallback;
        this.movieUrlResult = movieUrlResult;
        this.index = index;
    }

    @Override
    public void onFailed(String err) {
        this.urlCallback.provider.onGetDataFailure();
    }

    @Override
    public void onSuccess(PlayTokenEntity data) {
        // index must be valid for movie_url_list. Both urls get the same media_url, so
        // applyP2pSource's non-empty check passes whenever that url is non-empty.
        String moviePlayUrl = this.movieUrlResult.content.movie_url_list.get(this.index).media_url;
        this.urlCallback.phone.setPlayUrlFromP2p(moviePlayUrl);
        this.urlCallback.phone.setPlayUrlFromService(moviePlayUrl);
        String aliyunSecretInfo = this.movieUrlResult.content.movie_url_list.get(this.index).aliyun_secret_video_id;
        String playAuthKey = this.movieUrlResult.content.movie_url_list.get(this.index).play_auth_key;
        String region = this.movieUrlResult.content.movie_url_list.get(this.index).region;
        // Auth data needs all three values to be non-null. Otherwise any earlier auth data on the
        // source is cleared, which sends startPlayback down the plain url path.
        if (aliyunSecretInfo != null && playAuthKey != null && region != null) {
            this.urlCallback.phone.setAuthPlayData(aliyunSecretInfo, playAuthKey, region);
        } else {
            this.urlCallback.phone.clearAuthPlayData();
        }
        GoodMovieDataProvider.dispatchP2pSource(this.urlCallback.provider, this.urlCallback.source);
    }
}
