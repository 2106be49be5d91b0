/*
 * Turns a Boolean permission result into an action. If permission was granted, it starts an
 * ACTION_CALL intent to a fixed tel: URI from the activity that OneKeyLoginUtil holds. If it was
 * refused, it shows a toast. Callers use the single shared instance.
 */
package cn.belrafen.cinema.utils;

import android.content.Intent;
import android.net.Uri;

import io.reactivex.functions.Consumer;

/**
 * 打电话权限申请结果的Consumer
 */
final class CallPermissionConsumer<T> implements Consumer {

    public static final CallPermissionConsumer instance = new CallPermissionConsumer();

    @Override
    public void accept(Object o) {
        // The emitted value must be a non-null Boolean. Any other type fails the cast, and null
        // fails the unboxing.
        handlePermissionResult((Boolean) o);
    }

    /**
     * 处理申请结果的回调
     * @param isSucc 是否获得权限
     */
    public final void handlePermissionResult(boolean isSucc) {
        if (isSucc) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:400-000-0000");
            intent.setData(data);
            OneKeyLoginUtil.INSTANCE.getActivity().startActivity(intent);
        } else {
            ToastUtil.showToast("您拒绝了打电话权限",2000);
        }
    }

}
