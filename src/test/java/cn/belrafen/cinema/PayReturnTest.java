package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import cn.belrafen.cinema.activity.payreturn.ReturnActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * The pay-return page opens from the address Alipay hands the phone; an unfinished
 * payment is shown as failed, the member stays unpaid, and the page leads back to the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayReturnTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anUnpaidAlipayReturnSaysSoAndLeadsBackToTheCashier() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        // the cashier's return address, as Alipay hands it to the phone after an unfinished signing
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pumpkin://payreturn?is_success=F&trade_status=WAIT_BUYER_PAY&total_fee=30.00"));
        ResolveInfo target = renew.getPackageManager().resolveActivity(link, 0);
        assertEquals(ReturnActivity.class.getName(), target.activityInfo.name);
        link.setClassName(renew, target.activityInfo.name);
        Activity back = Robolectric.buildActivity(ReturnActivity.class, link).setup().get();
        assertEquals(back.getString(R.string.pay_failed), ((TextView) back.findViewById(R.id.txt_tip)).getText().toString());
        assertNotEquals(2, PumpkinGlobal.getInstance().vipStatus);
        back.findViewById(R.id.btn_confirm).performClick();
        assertEquals(PayWebActivity.class, StartTest.runUntilIdle(back).getClass());
        assertEquals(3, StartTest.backend.user(10002).get("vip_state").getAsInt());
    }
}
