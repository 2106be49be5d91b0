/*
 * Handles the server reply to a single-device removal sent by DeviceManagerConfirmListener,
 * reaching the activity through owner.owner.activity. On a confirmed removal it deletes the
 * adapter rows with the matching device id. If the list drops below five while more pages exist,
 * it reloads from page 0. Each of the three handlers dismisses the dialog.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.DialogUtils;

import java.util.Iterator;

class DeviceManagerRemoveCallback extends ObserverCallback<RemoveDeviceResultEntity> {

    final DeviceManagerConfirmListener owner;

    DeviceManagerRemoveCallback(DeviceManagerConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.getInstance(owner.owner.activity).dismiss();
    }

    @Override
    public void onSuccess(RemoveDeviceResultEntity response) {
        // Every row whose device id equals the captured id is removed, duplicates included. The
        // iterator's own remove allows deletion during the loop without a
        // ConcurrentModificationException.
        if (response.getContent().isDel_result()) {// 移除设备成功
            Iterator<DeviceListEntity.ContentBean> iterator =
                    owner.owner
                            .activity
                            .adapter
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

            owner.owner.activity.adapter.notifyDataSetChanged();

            // For example, with isHaveNextPage true and four rows left, page resets to 0 and
            // getData fetches the first page again to fill the list.
            if (owner
                    .owner
                    .activity
                    .isHaveNextPage &&
                    owner.owner.activity.adapter.getData().size() < 5
            ) {
                owner.owner.activity.page = 0;
                owner.owner.activity.getData();
            } else {
                owner.owner.activity.adapter.notifyDataSetChanged();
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
