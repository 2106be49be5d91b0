/*
 * Handles the reply to a single-device removal from RemoveDeviceConfirmListener, reaching
 * RemoveDeviceActivity through owner.owner.activity. A confirmed removal drops the matching rows,
 * then either reloads from page 0 or decrements the device count and refreshes the hint. Each
 * handler dismisses the dialog.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.DialogUtils;

import java.util.Iterator;

class RemoveDeviceRemoveCallback extends ObserverCallback<RemoveDeviceResultEntity> {

    final RemoveDeviceConfirmListener owner;

    RemoveDeviceRemoveCallback(RemoveDeviceConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.getInstance(owner.owner.activity).dismiss();
    }

    @Override
    public void onSuccess(RemoveDeviceResultEntity response) {
        // Every row with the captured device id is removed through the iterator, which allows
        // deletion while looping.
        if (response.getContent().isDel_result()) {// 移除设备成功
            Iterator<DeviceListEntity.ContentBean> iterator =
                    owner.owner
                            .activity
                            .deviceListAdapter
                            .getData()
                            .iterator();
            while (iterator.hasNext()) {
                if (iterator
                        .next()
                        .getDevice_id()
                        .equals(owner.deviceId)
                ) {
                    iterator.remove();
                }
            }

            owner.owner.activity.deviceListAdapter.notifyDataSetChanged();

            // With more pages left and fewer than five rows, page 0 is fetched again, and that
            // reload resets deviceCount from the server total. Otherwise the count drops locally
            // by exactly one.
            if (owner
                    .owner
                    .activity
                    .loadingMore &&
                    owner.owner.activity.deviceListAdapter.getData().size() < 5
            ) {
                owner.owner.activity.page = 0;
                owner.owner.activity.getData();
            } else {
                owner.owner.activity.deviceListAdapter.notifyDataSetChanged();
                owner.owner.activity.deviceCount--;
                owner.owner.activity.refreshRemoveHint();
            }
        }

        DialogUtils.getInstance(owner.owner.activity).dismiss();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        DialogUtils.getInstance(owner.owner.activity).dismiss();
    }
}
