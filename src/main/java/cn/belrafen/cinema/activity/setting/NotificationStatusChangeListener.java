package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.SwitchView;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * The notification switch: the choice is saved under NOTIFICATION_IS_ON, then the push channel is
 * bound to the user again or unbound.
 */
class NotificationStatusChangeListener implements SwitchView.OnStatusChangeListener {
    final SettingActivity activity;

    NotificationStatusChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChange(SwitchView switchView, boolean status) {
        SPUtils.getInstance().saveBoolean("NOTIFICATION_IS_ON", status);
        if (status) {
            PumpkinGlobal.getInstance().initAliPush();
        } else {
            activity.unbindPushAccount();
        }
    }
}
