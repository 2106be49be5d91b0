/*
 * Implemented by the screen to receive what the presenter relays: the category page result, the
 * trailer play URL, or a failure message.
 */
package cn.belrafen.cinema.activity.splendidpreview.view;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;

public interface ISplendidPreviewView {
    void getCategoryValueByIdSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity);

    void onFailed(String message);

    void getTraillerPlayUrlSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity);
}
