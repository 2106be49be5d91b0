/*
 * Callback for saving the settings of PersonalCenterSettingActivity. Both success and failure have
 * empty bodies, so the save response never updates the screen.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.user.bean.SetSettingStatus;

class SetSettingStatusCallback extends ObserverCallback<SetSettingStatus> {
    final PersonalCenterSettingActivity activity;

    SetSettingStatusCallback(PersonalCenterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SetSettingStatus setSettingStatus) {

    }

    @Override
    public void onFailed(String errorInfo) {

    }
}
