/*
 * Implements IRenewModel as a stateless pass-through. Each method issues one RequestManager
 * request, forwards success to the matching RenewCallback success method and sends failure to
 * onFailed. Only onFailed(String) and onSuccess are overridden, so other ObserverCallback events
 * keep the base class behaviour. The trailer request also writes an error-level PkLog entry on
 * either outcome before forwarding.
 */
package cn.belrafen.cinema.activity.renew.model;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class RenewModel implements IRenewModel {

    public RenewModel(){

    }

    @Override
    public void getCategoryByType(String type, RenewCallback renewCallback) {
        RequestManager.get_category_by_type(type, new ObserverCallback<RenewCategoryTypeEntity>() {
            @Override
            public void onFailed(String message) {
                renewCallback.onFailed(message);
            }

            @Override
            public void onSuccess(RenewCategoryTypeEntity renewCategoryTypeEntity) {
                renewCallback.getCategoryByTypeSuccess(renewCategoryTypeEntity);
            }
        });
    }

    @Override
    public void getCategoryValueById(String type, String category_id, int page_number, int page_count, int line_number, RenewCallback callback) {
        // The paging arguments pass through unchanged; callers cannot set the argument just before
        // the callback, which is fixed as an empty string here.
        RequestManager.get_category_value_by_id(type,category_id,page_number,page_count,line_number,"", new ObserverCallback<RenewCategoryDetailEntity>() {
            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(RenewCategoryDetailEntity renewCategoryDetailEntity) {
                callback.getCategoryValueByIdSuccess(renewCategoryDetailEntity);
            }
        });
    }

    @Override
    public void getTraillerPlayUrl(String trailler_id, RenewCallback callback) {
        // The second argument is fixed as "VERTICAL", so callers only choose the trailer id.
        RequestManager.get_trailler_play_url(trailler_id, "VERTICAL", new ObserverCallback<TraillerPlayUrlEntity>() {
            @Override
            public void onFailed(String message) {
                // Logged before forwarding, so the entry appears even if the callback throws.
                PkLog.e("KKKKKKK","get_trailler_play_url------->onFailed");
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity) {
                PkLog.e("KKKKKKK","get_trailler_play_url------->onSuccess");
                callback.getTraillerPlayUrlSuccess(traillerPlayUrlEntity);
            }
        });
    }
}
