package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.web.NewPayRecordActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcbase.lib_base.basewebview.PumpkinBaseJavaScriptInterface;

/**
 * An expired member opens the H5 cashier from the renew page; the page lists the VIP
 * products, and its Alipay, WeChat and JD Pay buttons reach the app, which orders and hands the
 * order to the pay SDK, which leaves it unpaid. The member stays expired.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CashierTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** What the cashier page's script does for a button: order, then the bridge call it names. */
    private static JsonObject order(String page, PumpkinBaseJavaScriptInterface js, String product, String payType) throws Exception {
        String body = "user_id=" + js.getUserId() + "&product_code=" + product + "&pay_type=" + payType;
        JsonObject reply = JsonParser.parseString(http(new URL(new URL(page), "pay/create_order").toString(), body)).getAsJsonObject();
        return reply.get("content").isJsonNull() ? reply : reply.getAsJsonObject("content");
    }

    private static String http(String url, String post) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(post.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theCashierOrdersAndThePaySdkLeavesTheOrderUnpaid() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        renew.findViewById(R.id.pumpkin_vip_pay).performClick();
        PayWebActivity cashier = (PayWebActivity) StartTest.runUntilIdle(renew);
        String page = shadowOf(cashier.getWebView()).getLastLoadedUrl();
        assertTrue(page, page.startsWith(StartTest.backend.baseUrl() + "h5/pay.html"));
        String html = http(page, null);
        assertTrue(html, html.contains("VIP 月卡 ¥30.00") && html.contains("VIP 年卡 ¥258.00") && html.contains("jsObj.wxpay("));

        PumpkinBaseJavaScriptInterface js = (PumpkinBaseJavaScriptInterface) shadowOf(cashier.getWebView()).getJavascriptInterface("jsObj");
        int before = StartTest.backend.orders(10002).size();
        JsonObject wx = order(page, js, "vip_month", "WXPAY");
        StartTest.awaitToastWindow();
        js.wxpay(wx.get("order_number").getAsString(), wx.get("notify_url").getAsString(), wx.get("price").getAsString(), wx.get("product_name").getAsString());
        StartTest.runUntilIdle(cashier);
        // WeChat's order is placed; the phone has no WeChat to pay it with
        assertEquals(cashier.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());

        JsonObject jd = order(page, js, "vip_year", "JDPAY");
        js.jdPay(jd.get("order_number").getAsString(), jd.get("sign_data").getAsString());
        Activity jdPay = StartTest.runUntilIdle(cashier);
        StartTest.awaitToastWindow();
        shadowOf(cashier).receiveResult(jdPay.getIntent(), shadowOf(jdPay).getResultCode(), shadowOf(jdPay).getResultIntent());
        StartTest.runUntilIdle(cashier);
        assertEquals(cashier.getString(R.string.pay_cancle), ShadowToast.getTextOfLatestToast());

        // Alipay's SDK answers that the order was not paid
        JsonObject ali = order(page, js, "vip_month", "ALIPAY");
        StartTest.awaitToastWindow();
        js.aliPayTask(ali.get("order_info").getAsString());
        // the SDK answers on a thread of its own, which a loaded machine may keep past a quiet spell
        StartTest.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        List<JsonObject> orders = StartTest.backend.orders(10002);
        assertEquals(before + 3, orders.size());
        assertEquals("VIP 月卡", orders.get(before).get("product").getAsString());
        assertEquals("VIP 年卡", orders.get(before + 1).get("product").getAsString());
        for (JsonObject o : orders) {
            assertEquals("未支付", o.get("status").getAsString());
        }
        assertEquals(3, StartTest.backend.user(10002).get("vip_state").getAsInt());
        assertNotEquals(2, PumpkinGlobal.getInstance().vipStatus);

        // the cashier's records page lists the two orders back, unpaid
        cashier.getTv_right().performClick();
        NewPayRecordActivity records = (NewPayRecordActivity) StartTest.runUntilIdle(cashier);
        String recordsPage = shadowOf(records.getWebView()).getLastLoadedUrl();
        assertEquals(StartTest.backend.baseUrl() + "h5/orders.html", recordsPage);
        String listed = http(new URL(new URL(recordsPage), "pay/orders?user_id=" + js.getUserId()).toString(), null);
        assertTrue(listed, listed.contains(wx.get("order_number").getAsString()) && listed.contains(jd.get("order_number").getAsString()));
        records.finish();

        // a harmless mistake: an amount changed on the way; WeChat's order refuses it and the app says so
        JsonObject changed = order(page, js, "vip_month", "WXPAY");
        StartTest.awaitToastWindow();
        js.wxpay(changed.get("order_number").getAsString(), changed.get("notify_url").getAsString(), "0.01", changed.get("product_name").getAsString());
        StartTest.runUntilIdle(cashier);
        assertEquals("订单金额不符", ShadowToast.getTextOfLatestToast());
    }
}
