/*
 * Receives IRenewModel results: one success method for each request kind and a single onFailed
 * shared by all three, so the message alone doesn't say which request failed.
 */
package cn.belrafen.cinema.activity.renew.model;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;

public interface RenewCallback {
    void getCategoryByTypeSuccess(RenewCategoryTypeEntity renewCategoryTypeEntity);
    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity);
    void onFailed(String message);
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity);
}
