/*
 * Receives the outcome of the two preview requests: one success method per request, plus a single
 * onFailed shared by both requests.
 */
package cn.belrafen.cinema.activity.splendidpreview.model;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;

public interface SplendidPreviewCallback {
    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity);
    void onFailed(String message);
    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity);
}
