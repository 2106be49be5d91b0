/*
 * Decides what follows a successful login request. Users whose old VIP state is 1 get a welcome
 * toast and go straight to the main screen. Others see a confirm dialog built from a stored or
 * default register tip and their VIP end date. Failures and network errors skip the dialog and
 * also go to the main screen.
 */
package cn.belrafen.cinema.activity.login;

import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.user.FansListResult;
import cn.belrafen.cinema.entity.user.UserInfo;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.SPUtils;

class LoginVipCallback extends ObserverCallback<FansListResult> {
    final LoginActivity activity;
    final UserInfo userInfo;

    LoginVipCallback(LoginActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(FansListResult result) {
        if (activity.user_old_vip_state == 1) {
            ToastUtil.showToast(R.string.login_welcome_to_app, 2000);
            activity.jumpMainActivity();
            return;
        }
        DialogUtils dialogUtils = DialogUtils.getInstance(activity).init(2);
        dialogUtils.setOnclickListener(new ConfirmDialogListener(this, dialogUtils));
        String registerTip = SPUtils.getInstance().getString("USER_REGISTER_TIP");
        if (TextUtils.isEmpty(registerTip)) {
            registerTip = activity.getResources().getString(R.string.login_old_is_not_vip_tip);
        }
        String vipEndDateTip = activity.getResources().getString(R.string.login_vip_duration, userInfo.user_vip_end_date_desc);
        // The stored tip may contain a literal backslash-n, which is turned into a real line
        // break. When that gives exactly two lines, the first becomes the tip and the second
        // replaces the formatted resource text as the prefix of the end date.
        if (registerTip.contains("\\n")) {
            registerTip = registerTip.replace("\\n", "\n");
            String[] tipList = registerTip.split("\n");
            if (tipList.length == 2) {
                registerTip = tipList[0];
                vipEndDateTip = tipList[1] + userInfo.user_vip_end_date_desc;
            }
        }
        dialogUtils.show("欢迎加入晨星影视", registerTip + "\n" + vipEndDateTip, "", "确定");
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        activity.jumpMainActivity();
    }

    @Override
    public void onFailed(String msg) {
        activity.jumpMainActivity();
    }
}
