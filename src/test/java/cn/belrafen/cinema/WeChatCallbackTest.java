package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import cn.belrafen.cinema.activity.PumpkinSpeedDetailActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.wxapi.WXEntryActivity;
import cn.belrafen.cinema.wxapi.WXPayEntryActivity;

/**
 * What WeChat hands back to the app. A WeChat card opens the page of its jump code; a
 * cancelled WeChat payment leaves the member unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeChatCallbackTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aWeChatCardOpensItsPageAndACancelledPaymentStaysUnpaid() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // WeChat shows a card of the app and the user taps it: the card carries the seed records' code
        String ext = URLEncoder.encode("{\"terminal_code\":\"790001\",\"resource_value\":\"\"}", "UTF-8");
        Intent card = new Intent(main, WXEntryActivity.class).putExtra("wx_command", 4).putExtra("wx_message_ext", ext);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, card).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(PumpkinSpeedDetailActivity.class, StartTest.runUntilIdle(entry).getClass());

        // WeChat answers a VIP payment (order type 0) that the user cancelled
        int before = PumpkinGlobal.getInstance().vipStatus;
        PumpkinGlobal.getInstance().wxOrderType = 0;
        Intent cancelled = new Intent(main, WXPayEntryActivity.class).putExtra("wx_command", 5).putExtra("wx_err_code", -2);
        StartTest.awaitToastWindow();
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, cancelled).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(pay.getString(R.string.pay_wx_pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(before, PumpkinGlobal.getInstance().vipStatus);
    }
}
