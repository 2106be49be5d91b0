/*
 * Network callback for a pay-related request that logs a line on success and does nothing on
 * failure.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.network.ObserverCallback;

import com.belrafen.vcinemalibrary.utils.PkLog;

final class PayObserverCallback extends ObserverCallback<ResponseEntity> {
    @Override
    public void onSuccess(ResponseEntity response) {
        PkLog.i("PAY", "isSuccessful");
    }

    @Override
    public void onFailed(String message) {

    }

}
