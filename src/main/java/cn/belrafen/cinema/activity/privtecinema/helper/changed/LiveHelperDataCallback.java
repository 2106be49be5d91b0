/*
 * Callback with two methods: one delivers a LivePlayHelperEntity.ContentBean, the other a helper
 * URL string.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.changed;

import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity;

public interface LiveHelperDataCallback {
    void onLiveHelperDataCallback(LivePlayHelperEntity.ContentBean contentBean);
    void onHelperUrlCallback(String url);
}
