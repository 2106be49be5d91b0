// Stand-in for the JD Pay SDK (com.jdpaysdk.author): payment cannot be made here. author() opens
// JDPayResultActivity, which at once answers "cancelled" to the calling activity the way the SDK
// answers: result code 1024 with the JSON {"payStatus":"JDP_PAY_CANCEL"} in extra "jdpay_Result".
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {
    static final int RESULT_CODE = 1024;

    public void author(Activity activity, String orderId, String merchant, String appId, String signData) {
        activity.startActivityForResult(new Intent(activity, JDPayResultActivity.class), RESULT_CODE);
    }
}
