/*
 * View callback for the main screen, receiving the app information passed to getNewApp.
 */
package cn.belrafen.cinema.activity.main.view;

import cn.belrafen.cinema.entity.AppInfoEntity;

public interface MainView {
    void getNewApp(AppInfoEntity appInfoEntity);
}
