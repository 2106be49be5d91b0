/*
 * Receives the renew screen's results from RenewPresenter: one success method for each request and
 * a shared onFailed that carries only the failure message.
 */
package cn.belrafen.cinema.activity.renew.view;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;

public interface IRenewView {
    void getCategoryByTypeSuccess(RenewCategoryTypeEntity renewCategoryTypeEntity);
    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity);
    void onFailed(String message);
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity);
}
