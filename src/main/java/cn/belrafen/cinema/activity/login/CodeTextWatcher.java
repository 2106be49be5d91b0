/*
 * Watches LoginActivity's verification-code field and starts a login as soon as the code reaches
 * four characters. It also reads the phone field of the same activity and checks the agreement
 * flag and the network. It then shows a progress dialog and calls the international or the
 * domestic presenter login, chosen by the global overseas flag.
 */
package cn.belrafen.cinema.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.RegexUtils;

class CodeTextWatcher implements TextWatcher {
    final LoginActivity activity;

    CodeTextWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = activity.phoneNumEt.getText().toString().trim();
        String code = LoginActivity.identifyCodeEt.getText().toString().trim();
        // This runs on every edit, and lengths other than 4 do nothing. Deleting back to 3
        // characters and typing one more therefore sends another request.
        if (code.length() == 4) {
            /**
             * 以手机号验证码登录进行判断
             */
            if (phone != null && phone.length() == 11 && RegexUtils.checkDigit(phone)) {
                if (activity.isSelectedAgreement) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        activity.showProgressDialog(activity);
                        if (PumpkinGlobal.getInstance().isOverseas) {
                            activity.presenter.internationalLogin(phone, code);
                        } else {
                            activity.presenter.login(phone, code, activity.getAreaCode());
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                } else {
                    // If the agreement is not selected, the keyboard is hidden and the activity's
                    // prompt is shown instead of logging in.
                    activity.hideSoftInput(LoginActivity.identifyCodeEt);
                    activity.showPopAndVibrator();
                }
            }
        }
    }
}
