package cn.belrafen.cinema.activity.main;

import android.text.TextUtils;

import cn.belrafen.cinema.entity.ShoppingInfoEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;

/**
 * The splash's mall link: once the shop addresses arrive, the seed mall opens. Without an address
 * nothing opens.
 */
class ShoppingUrlCallback extends ObserverCallback<ShoppingInfoEntity> {
    private final MainActivity activity;

    ShoppingUrlCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShoppingInfoEntity entity) {
        if (entity == null || entity.getContent() == null || TextUtils.isEmpty(entity.getContent().getSeed_shopping_url())) {
            return;
        }
        new PumpkinHandleServiceManager().jumpPage(activity, entity.getContent().getSeed_shopping_url());
    }

    @Override
    public void onFailed(String error) {
    }
}
