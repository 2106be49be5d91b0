/*
 * Sets up Alibaba cloud push for the logged-in user by binding the phone number and the account id
 * to the push service. Once the account bind succeeds, it also binds tags. initSdk does this work
 * only when the stored notification switch is on and this instance has not already run it. The
 * other IPushStandard methods have empty bodies, and getType returns an empty string.
 */
package cn.belrafen.cinema.push.ali;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.activity.alipush.AliBindTagManager;
import cn.belrafen.cinema.push.IPushStandard;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.jetbrains.annotations.Nullable;

public class AliPushImpl implements IPushStandard {
    /**
     * Set to true before either bind request goes out, so later initSdk calls on this instance do
     * nothing even if a bind failed. A call made while notifications are off leaves it false, so a
     * later call can still bind.
     */
    private boolean initialized = false;

    @Override
    public void initSdk() {
        // A missing preference counts as on, so binding happens unless the switch was stored as
        // false.
        boolean notificationIsOn = SPUtils.getInstance().getBoolean("NOTIFICATION_IS_ON", true);
        PkLog.d("ali_push_tag", "---notificationIsOn value is--->" + notificationIsOn);
        if (notificationIsOn && !initialized) {
            initialized = true;
            final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            String user_phone = "";
            // Without user info the phone stays empty and its bind is skipped. The account id
            // below reads the user info again rather than reusing this check.
            if (LoginUserManager.getInstance().getUserInfo() != null) {
                user_phone = LoginUserManager.getInstance().getUserInfo().user_phone_noscreat;
            }
            PkLog.d("ali_push_tag", "  bindPhoneNumber   user_phone:   " + user_phone);
            if (!TextUtils.isEmpty(user_phone)) {
                // The outcome arrives only through the callback, which just logs; on success it
                // logs the push device ids.
                cloudPushService.bindPhoneNumber(String.valueOf(user_phone), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        PkLog.d("ali_push_tag", "---splash ali push bind phone success--->" + s + "\n---bindPhoneNumber deviceid--->" + cloudPushService.getDeviceId()
                                + "\n---bindPhoneNumber ui_deviceid--->" + cloudPushService.getUTDeviceId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        PkLog.d("ali_push_tag", "---splash ali push bind phone failed--->" + errorCode + "\n---s1--->" + errorMessage);
                    }
                });
            }

            String user_id = LoginUserManager.getInstance().getUserInfo() != null
                    ? String.valueOf(LoginUserManager.getInstance().getUserInfo().user_id) : "";
            PkLog.d("ali_push_tag", "  bindAccount  :   " + user_id);
            if (!TextUtils.isEmpty(user_id)) {
                // The account bind is issued regardless of how the phone bind goes, so one failing
                // does not stop the other.
                cloudPushService.bindAccount(String.valueOf(user_id), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        PkLog.d("ali_push_tag", "---splash ali push bind userId success--->" + s + "\n---bindAccount deviceid--->" + cloudPushService.getDeviceId()
                                + "\n---bindAccount ui_deviceid--->" + cloudPushService.getUTDeviceId());
                        // Tags are bound only after a successful account bind, using the user id
                        // from UserInfoGlobal rather than the LoginUserManager value bound above.
                        AliBindTagManager.getInstance().bindTagWithUid(UserInfoGlobal.getInstance().getUserId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        PkLog.d("ali_push_tag", "---splash ali push bind userId failed--->" + errorCode + "\n---s1--->" + errorMessage);
                    }
                });
            }
        }
    }

    @Override
    public void reportToken(@Nullable String token) {

    }

    @Override
    public void tryGetAndReportToken(@NonNull Context context) {

    }

    @Override
    public void setPushEnable(boolean enabled, Context context) {

    }

    @NonNull
    @Override
    public String getType() {
        return "";
    }

    @Override
    public void closeNotSameBeforePush() {

    }

    @Override
    public void netWorkChanged(boolean isNetWorkOn) {

    }

}
