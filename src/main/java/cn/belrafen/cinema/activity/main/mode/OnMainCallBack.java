/*
 * Callback through which the model delivers the fetched app information.
 */
package cn.belrafen.cinema.activity.main.mode;

import cn.belrafen.cinema.entity.AppInfoEntity;

public interface OnMainCallBack {

    void getNewApp(AppInfoEntity response);
}
