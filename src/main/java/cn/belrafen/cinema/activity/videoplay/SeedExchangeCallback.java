package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.renew.PumpkinSeedGetMovieResponseEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.ToastUtil;

/**
 * Reply to exchanging pumpkin seeds for the film on the player: once exchanged the film is played.
 */
class SeedExchangeCallback extends ObserverCallback<PumpkinSeedGetMovieResponseEntity> {
    final HorizontalActivityNewPlayer player;

    SeedExchangeCallback(HorizontalActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void onSuccess(PumpkinSeedGetMovieResponseEntity entity) {
        player.dismissProgressDialog();
        player.onOrderSuccess();
    }

    @Override
    public void onFailed(String error) {
        player.dismissProgressDialog();
        ToastUtil.showToast(R.string.text_wrong_data, 2000);
    }
}
