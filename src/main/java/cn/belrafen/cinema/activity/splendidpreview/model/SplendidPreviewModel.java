/*
 * Connects the preview screen's two requests to RequestManager. Each method passes its arguments
 * on with an anonymous ObserverCallback. That observer relays the result to the
 * SplendidPreviewCallback it was given. Failures from both requests reach the same onFailed, so
 * the callback alone does not say which request failed.
 */
package cn.belrafen.cinema.activity.splendidpreview.model;

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class SplendidPreviewModel implements ISplendidPreviewModel {
    @Override
    public void getCategoryValueById(String type, String category_id, int page_number, int page_count, int line_number, String play_records,final SplendidPreviewCallback callback) {
        // Arguments are passed on unchanged and in the same order. The callback parameter is final
        // so the anonymous observer can capture it.
        RequestManager.get_category_value_by_id(type, category_id, page_number, page_count, line_number, play_records, new ObserverCallback<RenewCategoryDetailEntity>() {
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
    /**
     * 获取预告片的播放地址
     * @param trailler_id
     */
    @Override
    public void getTraillerPlayUrl(String trailler_id, final SplendidPreviewCallback callback) {
        // The second argument is a fixed string literal, so every trailer lookup sends that same
        // value together with the id.
        RequestManager.get_trailler_play_url(trailler_id, "VERTICAL",new ObserverCallback<TraillerPlayUrlEntity>() {
            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(TraillerPlayUrlEntity traillerPlayUrlEntity) {
                callback.getTraillerPlayUrlSuccess(traillerPlayUrlEntity);
            }
        });
    }
}
