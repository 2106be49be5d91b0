package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * The remove-all dialog of RemoveDeviceActivity: confirm removes every other device (del_type 1,
 * no id list) and reloads the list from page 0 once the server reports the removal.
 */
class RemoveAllConfirmListener implements DialogUtils.OnClickListener {
    final RemoveDeviceActivity activity;

    RemoveAllConfirmListener(RemoveDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        DialogUtils.getInstance(activity).dismiss();
    }

    @Override
    public void enter() {
        if (!NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        RemoveDeviceEntity entity = new RemoveDeviceEntity();
        entity.setDel_type(1);
        RequestManager.removeDevice(entity, new ObserverCallback<RemoveDeviceResultEntity>() {
            @Override
            public void onFailed(String msg) {
                DialogUtils.getInstance(activity).dismiss();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                DialogUtils.getInstance(activity).dismiss();
            }

            @Override
            public void onSuccess(RemoveDeviceResultEntity response) {
                DialogUtils.getInstance(activity).dismiss();
                if (response != null && response.getContent() != null && response.getContent().isDel_result()) {
                    activity.page = 0;
                    activity.getData();
                }
            }
        });
    }
}
