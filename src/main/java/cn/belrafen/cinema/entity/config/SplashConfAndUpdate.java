/*
 * Pairs the update information with the app configuration so both travel as one value; each part
 * is set separately and reads as null until its setter runs.
 */
package cn.belrafen.cinema.entity.config;

import cn.belrafen.cinema.entity.AppInfo;

/**
 * 版本更新的数据和配置数据
 */
public class SplashConfAndUpdate {
    private AppInfo appInfo;
    private ConfigEntity configEntity;

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setConfigEntity(ConfigEntity configEntity) {
        this.configEntity = configEntity;
    }

    public AppInfo getAppInfo() {

        return appInfo;
    }

    public ConfigEntity getConfigEntity() {
        return configEntity;
    }
}
