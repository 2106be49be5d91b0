/*
 * Handles the reply to a request for a movie's play addresses. Every outcome ends by passing the
 * same DataSource to provider.handleLocalSource, so playback setup goes on whether or not the
 * request succeeded. Only onSuccess writes into the DataSourcePhone first.
 */
package cn.belrafen.cinema.player;

import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.base.player.entity.DataSource;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Loads the movie's play URLs into the DataSourcePhone, then passes the DataSource to the
 * provider. On failure the source is passed on unfilled, and the provider reports the error.
 */
class MovieUrlCallback extends ObserverCallback<MovieUrlResult> {

    /**
     * The three references come from the constructor and are fixed. The phone is filled on
     * success, and the source is what gets handed on.
     */
    final  HomeVideoDataProvider provider;
    final DataSourcePhone phone;
    final DataSource source;

    MovieUrlCallback(HomeVideoDataProvider provider,DataSourcePhone phone,DataSource source)
    {
        this.provider = provider;
        this.phone = phone;
        this.source = source;
    }

    @Override
    public void onFailed(String msg) {
        PkLog.d("BelrafenDataProvider", "on net load failure");
        provider.handleLocalSource(source);
    }

    @Override
    public void onNetError(String errorMessage) {
        PkLog.d("BelrafenDataProvider", "on net load error");
        // The base callback's own error handling runs before the hand-off. onFailed skips this and
        // goes straight to the provider.
        super.onNetError(errorMessage);
        provider.handleLocalSource(source);
    }

    @Override
    public void onSuccess(MovieUrlResult entityMovieDetailInfo) {
        PkLog.d("BelrafenDataProvider", "on net load success");

        // The loop does not stop at the first match. If several entries have default_rate 1, each
        // one overwrites the phone's fields and the last one wins. If none matches, the phone
        // keeps whatever it held before.
        for (int i = 0; i < entityMovieDetailInfo.content.movie_url_list.size(); i++) {
            if (entityMovieDetailInfo.content.movie_url_list.get(i).default_rate == 1) {
                String defaultPlayUrl = entityMovieDetailInfo.content.movie_url_list.get(i).media_url;

                phone.setData(defaultPlayUrl);
                phone.setDefaultPlayUrl(defaultPlayUrl);
                phone.setAliyun_secret_video_id(entityMovieDetailInfo.content.movie_url_list.get(i).aliyun_secret_video_id);
                phone.setPlay_auth_key(entityMovieDetailInfo.content.movie_url_list.get(i).play_auth_key);
                phone.setRegion(entityMovieDetailInfo.content.movie_url_list.get(i).region);
            }
        }
        // The hand-off runs after the loop, so the provider always sees the phone in its final
        // state.
        provider.handleLocalSource(source);
    }
}
