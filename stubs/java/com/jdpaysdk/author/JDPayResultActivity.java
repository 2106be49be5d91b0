// Stand-in for the JD Pay SDK (com.jdpaysdk.author): the SDK's pay screen, which here answers
// "cancelled" (nothing is paid) and closes. Needs a manifest entry.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class JDPayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(JDPayAuthor.RESULT_CODE, new Intent().putExtra("jdpay_Result", "{\"payStatus\":\"JDP_PAY_CANCEL\"}"));
        finish();
    }
}
