package cn.belrafen.cinema.player;

import android.text.TextUtils;

import java.util.List;

import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.base.player.entity.DataSource;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The free-sampling play address for GoodMovieDataProvider: the entry with default_rate 1 (the
 * last one marked, or else the first) fills the source's P2P and service urls and the provider
 * goes on; a DRM entry (with a play auth key) first fetches its play token through
 * PlayTokenCallback. A server error code is handed to the provider as the error text.
 */
class GoodMovieUrlCallback extends BaseRetrofitCallBack<MovieUrlResult> {
    final GoodMovieDataProvider provider;
    final DataSourcePhone phone;
    final DataSource source;

    GoodMovieUrlCallback(GoodMovieDataProvider provider, DataSourcePhone phone, DataSource source) {
        this.provider = provider;
        this.phone = phone;
        this.source = source;
    }

    @Override
    public void onSuccess(Call<MovieUrlResult> call, Response<MovieUrlResult> response, MovieUrlResult result) {
        List<MovieUrlResult.MovieChipRateEntity> list = result.content == null ? null : result.content.movie_url_list;
        if (list == null || list.isEmpty()) {
            provider.onGetDataFailure();
            return;
        }
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).default_rate == 1) {
                index = i;
            }
        }
        GoodMovieDataProvider.setMovieSource(provider, result.content.movie_source);
        GoodMovieDataProvider.setMovieSourceId(provider, result.content.movie_source_id);
        MovieUrlResult.MovieChipRateEntity entry = list.get(index);
        if (!TextUtils.isEmpty(entry.play_auth_key)) {
            RequestManager.get_play_token(phone.getMovieId(), new PlayTokenCallback(this, result, index));
            return;
        }
        phone.setPlayUrlFromP2p(entry.media_url);
        phone.setPlayUrlFromService(entry.media_url);
        phone.clearAuthPlayData();
        GoodMovieDataProvider.dispatchP2pSource(provider, source);
    }

    @Override
    public void onFailureWithErrorMessage(String errorCode, Call<MovieUrlResult> call, Throwable throwable) {
        GoodMovieDataProvider.reportErrorCode(provider, errorCode);
    }
}
