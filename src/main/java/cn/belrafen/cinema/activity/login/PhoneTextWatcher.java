/*
 * Watches LoginActivity's phone field and updates the clear icon and the get-code button from its
 * content. A valid 11-digit number that differs from cachePhoneNum cancels a running countdown and
 * enables the button. Anything else empties the cache and disables the button.
 */
package cn.belrafen.cinema.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.belrafen.cinema.R;

import com.belrafen.vcinemalibrary.utils.RegexUtils;

class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon follows the raw text including spaces, while the checks below use the
        // trimmed phone field.
        activity.iv_login_clear_text.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
        String phoneNumber = activity.phoneNumEt.getText().toString().trim();
        //当手机号码没有改变时不重新走倒计时
        if (phoneNumber != null && phoneNumber.length() == 11 && RegexUtils.checkDigit(phoneNumber)
                && !activity.cachePhoneNum.equals(phoneNumber)) {
            if (activity.timeCount != null) {
                activity.timeCount.cancel();
                activity.timerIsRunning = false;
            }
            activity.loginBt.setClickable(true);
            activity.loginBt.setText("获取验证码");
            activity.loginBt.setTextColor(activity.getResources().getColor(R.color.white));
            activity.loginBt.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg);
        } else {
            activity.cachePhoneNum = "";
            activity.loginBt.setClickable(false);
            activity.loginBt.setText("获取验证码");
            activity.loginBt.setTextColor(activity.getResources().getColor(R.color.login_disabled_text));
            activity.loginBt.setBackgroundResource(R.drawable.login_btn_bg_disable);

        }
    }
}
