/*
 * Handles the confirm button of the customer-phone dialog on DetainmentActivity. It dials the
 * phone number that the activity stored earlier, or shows an error toast when no number is set.
 */
package cn.belrafen.cinema.activity.login;

import android.text.TextUtils;

import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.customdialog.CallCustomerPhoneAlertDialog;

class CallPhoneDialogListener implements CallCustomerPhoneAlertDialog.OnClickListener {
    final DetainmentActivity activity;

    CallPhoneDialogListener(DetainmentActivity detainmentActivity) {
        activity = detainmentActivity;
    }

    @Override
    public void enter() {
        // A null or empty number, as when CustomerMessageCallback never filled it, leaves the
        // dialog open and only shows a 2000 ms toast.
        if (!TextUtils.isEmpty(activity.customerPhone)){
            activity.callCustomerDialog.dismiss();
            activity.callPhone(activity.customerPhone);
        }else {
            ToastUtil.showToast("号码错误", 2000);
        }
    }
}
