/*
 * Passes laboratory info to showViewStatus on the activity only when both the response and its
 * content are non-null. A missing payload or a failure leaves the current view as it is.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.PumpkinLabInfoEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class PumpkinLabInfoCallback extends ObserverCallback<PumpkinLabInfoEntity> {
    final PumpkinLaboratoryActivity activity;

    PumpkinLabInfoCallback(PumpkinLaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PumpkinLabInfoEntity pumpkinLabInfoEntity) {
        if (pumpkinLabInfoEntity != null && pumpkinLabInfoEntity.getContent() != null) {
            activity.showViewStatus(pumpkinLabInfoEntity);
        }
    }

    @Override
    public void onFailed(String errorInfo) {

    }
}
