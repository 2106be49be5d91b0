/*
 * Handles the two buttons of the remove-device confirmation dialog that
 * DeviceManagerRemoveListener opens. Cancel dismisses the shared dialog. Confirm checks the
 * network, then sends a removal request for the one device id captured at construction, and
 * DeviceManagerRemoveCallback handles the reply.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class DeviceManagerConfirmListener implements DialogUtils.OnClickListener {

    final DeviceManagerRemoveListener owner;
    final String deviceId;

    DeviceManagerConfirmListener(DeviceManagerRemoveListener owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public void cancel() {
        DialogUtils.getInstance(owner.activity).dismiss();
    }

    @Override
    public void enter() {

        // Without a usable network it shows a toast and returns, so no request is sent and this
        // method does not dismiss the dialog.
        if (!NetworkUtil.isNetworkValidate(owner.activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        RemoveDeviceEntity entity = new RemoveDeviceEntity();
        entity.setDel_type(0);
        List<String> devices = new ArrayList<>();
        devices.add(deviceId);
        entity.setDevice_id_list(devices);

        RequestManager.removeDevice(
                entity,
                new DeviceManagerRemoveCallback(this)
        );
    }
}
