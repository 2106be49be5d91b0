/*
 * Both handlers are empty. The outcome of posting shake history changes nothing, whether it
 * succeeds or fails.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.PostShakeHistoryEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class ShakeHistoryCallback extends ObserverCallback<PostShakeHistoryEntity> {
    final ShakeDialogUtils dialogUtils;

    ShakeHistoryCallback(ShakeDialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    /**
     * The returned entity is discarded.
     */
    @Override
    public void onSuccess(PostShakeHistoryEntity postShakeHistoryEntity) {
    }

    @Override
    public void onFailed(String s) {
    }
}
