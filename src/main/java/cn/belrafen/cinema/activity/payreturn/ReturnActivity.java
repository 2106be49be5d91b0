/*
 * Shows the outcome of a payment when the payment flow returns into the app with a URI. onCreate
 * counts the payment as successful only when is_success is "T" and trade_status is TRADE_FINISHED
 * or TRADE_SUCCESS. On success it changes the global VIP status, shows the paid amount, writes an
 * action log and stores a flag; otherwise it shows the failure icon and text. Both the back key
 * and the confirm button leave for a pay screen and finish this page.
 */
package cn.belrafen.cinema.activity.payreturn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 支付结果返回页面，解析返回数据中的支付结果
 */

public class ReturnActivity extends PumpkinBaseActivity {
    private static final String TAG = ReturnActivity.class.getName();

    private TextView topTitleContent;
    private ImageView image_icon;
    private TextView txt_tip;
    private TextView txt_reminder;
    private TextView txt_total_fee;
    private Button btn_confirm;

    @Override
    public void onBackPressed() {
        // Back opens the pay page whose URL is kept in shared preferences under
        // H5_ANDROID_NEW_PAY_URL, and finish() removes this result page from the back stack.
        String url = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        IntentUtil.INSTANCE.jumpPayActivity(this,url, "ReturnActivity",null);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面初始化
        setContentView(R.layout.activity_retrun);
        topTitleContent = (TextView) findViewById(R.id.top_title_content);
        image_icon = (ImageView) findViewById(R.id.image_icon);
        txt_tip = (TextView) findViewById(R.id.txt_tip);
        txt_reminder = (TextView) findViewById(R.id.txt_reminder);
        txt_total_fee = (TextView) findViewById(R.id.txt_total_fee);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        topTitleContent.setText(R.string.pay_call_back);
        Intent in = getIntent();
        Uri uri = in.getData();
        in.getScheme();
        String dataString = in.getDataString();
        PkLog.i(TAG,"uri:" + uri);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.INSTANCE.jumpToPayWebActivity(ReturnActivity.this);
                finish();
            }
        });
        // A null URI or a missing parameter fails the check, because equals on a constant returns
        // false for null; e.g. is_success=T&trade_status=WAIT_BUYER_PAY goes to the failure
        // branch.
        if ( null != uri && "T".equals(uri.getQueryParameter("is_success")) && ("TRADE_FINISHED".equals(uri.getQueryParameter("trade_status"))
                || "TRADE_SUCCESS".equals(uri.getQueryParameter("trade_status")))) {
            String total_fee = uri.getQueryParameter("total_fee");
            // The old VIP status is copied to tmpVipStatus before being overwritten with 2, so the
            // value held before this payment stays readable.
            PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;
            PumpkinGlobal.getInstance().vipStatus = 2;
            image_icon.setImageResource(R.drawable.pay_success_icon);
            txt_tip.setText(R.string.pay_success);
            txt_reminder.setText("已完成签约并代扣 dataString=" + dataString);
            // The amount is the raw total_fee string after the yuan sign, e.g. total_fee=30.00
            // shows ¥30.00.
            txt_total_fee.setText("¥"+total_fee);
            txt_reminder.setVisibility(View.GONE);
            txt_total_fee.setVisibility(View.VISIBLE);
            // The P1 action log carries the entry code stored under PAY_FROM_CODE, and PAY_OK is
            // saved as true in preferences.
            String from_code = SPUtils.getInstance().getString("PAY_FROM_CODE");
            VCLogGlobal.getInstance().setActionLog("P1",from_code);
            SPUtils.getInstance().saveBoolean("PAY_OK",true);
        } else {
            image_icon.setImageResource(R.drawable.pay_error_icon);
            txt_tip.setText(R.string.pay_failed);
            txt_reminder.setVisibility(View.GONE);
            txt_total_fee.setVisibility(View.GONE);
        }
    }
}
