package cn.belrafen.cinema.activity.base;

import android.content.Intent;
import android.net.Uri;

import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.error_code.CopyrightTipDialogErrorCode;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

class CopyrightDialogClickListener implements CopyrightTipDialogErrorCode.OnClickListener {
    final PumpkinBaseActivity activity;

    CopyrightDialogClickListener(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 取消
     */
    @Override
    public void cancel() {
        activity.exitLogin();
        activity.copyrightTipDialog.dismiss();

    }

    /**
     * 确定
     */
    @Override
    public void enter() {
        // A user counts as logged in only when user info exists and its user_id is non-zero. In
        // every other case the phone path below is taken.
        if(LoginUserManager.getInstance().getUserInfo() != null && LoginUserManager.getInstance().getUserInfo().user_id != 0){
            activity.aboutMe(false);
        }else {
            // The call intent starts only after the runtime permission result arrives; a denial
            // only shows a toast.
            activity.rxPermissions.request("android.permission.CALL_PHONE").subscribe(granted -> {
                if (granted) {
                    Intent intentPhone = new Intent(
                            Intent.ACTION_CALL);
                    intentPhone.setData(Uri.parse("tel:" + "400-000-0000"));
                    activity.startActivity(intentPhone);
                } else {
                    ToastUtil.showToast("您拒绝了打电话权限", 2000);
                }
            });
        }
    }
}
