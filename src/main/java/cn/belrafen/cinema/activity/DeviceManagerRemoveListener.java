/*
 * Responds to a remove request from a device list row by logging an action code and opening the
 * shared confirmation dialog.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.user.adapter.DeviceListAdapter;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class DeviceManagerRemoveListener implements DeviceListAdapter.DeviceManagerListener {

    final DeviceManagerActivity activity;

    DeviceManagerRemoveListener(DeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removeDevice(String deviceId, int position) {
        VCLogGlobal
                .getInstance()
                .setActionLog("BS13");

        // The shared dialog is set up with a color, a flag and init(0), then given a confirm
        // listener that captures this deviceId, so the request that follows targets only that
        // device.
        DialogUtils
                .getInstance(activity)
                .setValues(
                        "#ffbf5b",
                        true
                )
                .init(
                        0
                )
                .setOnclickListener(
                        new DeviceManagerConfirmListener(this, deviceId)
                )
                .show(
                        "提示",
                        "移除设备后，该设备需要重新输入验证码登录，设备移除存在一定延迟，请耐心等待",
                        "取消",
                        "确定移除"
                );
    }
}
