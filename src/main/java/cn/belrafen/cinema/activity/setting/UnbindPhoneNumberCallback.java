package cn.belrafen.cinema.activity.setting;

import com.alibaba.sdk.android.push.CommonCallback;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Result of unbinding the push channel from the phone number (notifications switched off); only logged.
 */
class UnbindPhoneNumberCallback implements CommonCallback {
    final SettingActivity activity;

    UnbindPhoneNumberCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        PkLog.d("ali_push_tag", "---ali push unbindPhoneNumber onSuccess--->" + s);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PkLog.d("ali_push_tag", "---ali push unbindPhoneNumber onFailed---s--->" + errorCode + "\n---s1--->" + errorMessage);
    }
}
