/*
 * Handles the confirmation dialog buttons for removing one device from RemoveDeviceActivity's
 * list. Cancel dismisses the shared dialog. Confirm logs an action, checks the network and sends a
 * removal request for the captured device id. RemoveDeviceRemoveCallback receives the reply.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class RemoveDeviceConfirmListener implements DialogUtils.OnClickListener {

    final RemoveDeviceManagerListener owner;
    final String deviceId;

    RemoveDeviceConfirmListener(RemoveDeviceManagerListener owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public void cancel() {
        DialogUtils.getInstance(owner.activity).dismiss();
    }

    @Override
    public void enter() {
        // The action log is written before the network check, so a confirm tap is logged even when
        // no request follows.
        VCLogGlobal
                .getInstance()
                .setActionLog("BS7");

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
                new RemoveDeviceRemoveCallback(this)
        );
    }
}
