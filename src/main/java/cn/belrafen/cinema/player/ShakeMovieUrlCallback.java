/*
 * Handles the reply to the shake movie url request: it copies the default-rate entry's url and
 * Aliyun fields into the source. It then hands the source back to the provider's
 * handleLocalSource. That hand-back also runs on failure, so the provider's empty-data check
 * decides the outcome.
 */
package cn.belrafen.cinema.player;

import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.base.player.entity.DataSource;
import com.belrafen.vcinemalibrary.utils.PkLog;

class ShakeMovieUrlCallback extends ObserverCallback<MovieUrlResult>{

    final HomeVideoDataProvider provider;
    final DataSourcePhone phone;
    final DataSource source;
    ShakeMovieUrlCallback(HomeVideoDataProvider provider,DataSourcePhone phone,DataSource source){
        this.provider = provider;
        this.phone = phone;
        this.source = source;
    }

    @Override
    public void onSuccess(MovieUrlResult data) {
        PkLog.d("BelrafenDataProvider","on net load success");
        // phone and source are the same object, so these writes are what handleLocalSource reads.
        // If several entries have default_rate 1, the last one wins; if none does, data stays
        // empty.
        for (int i = 0; i < data.content.movie_url_list.size(); i++) {
            if (data.content.movie_url_list.get(i).default_rate == 1) {
                String url = data.content.movie_url_list.get(i).media_url;
                phone.setData(url);
                phone.setDefaultPlayUrl(url);
                phone.setAliyun_secret_video_id(data.content.movie_url_list.get(i).aliyun_secret_video_id);
                phone.setPlay_auth_key(data.content.movie_url_list.get(i).play_auth_key);
                phone.setRegion(data.content.movie_url_list.get(i).region);
            }
        }
        provider.handleLocalSource(source);
    }

    @Override
    public void onFailed(String error) {
        PkLog.d("BelrafenDataProvider","on net load failed " + error);
        provider.handleLocalSource(source);

    }

    @Override
    public void onNetError(String error) {
        onFailed(error);
    }
}
