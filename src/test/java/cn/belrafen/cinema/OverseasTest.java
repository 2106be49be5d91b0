package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.belrafen.cinema.activity.web.InternationalPayTipActivity;
import cn.belrafen.cinema.view.customdialog.DetainmentDialog;

/**
 * An expired member abroad (seed user 10061) is sent to the overseas cashier, whose WeChat
 * button orders and leaves the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverseasTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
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
    public void anExpiredMemberAbroadStopsAtTheOverseasCashier() throws Exception {
        Activity shown = StartTest.signIn(StartTest.backend, "13800000061");
        assertEquals(StartTest.texts(shown).toString(), InternationalPayTipActivity.class, shown.getClass());
        InternationalPayTipActivity cashier = (InternationalPayTipActivity) shown;
        WebView web = cashier.getWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(StartTest.backend.baseUrl() + "h5/intl_pay.html?user_id=10061", page);
        String html = http(page, null);
        assertTrue(html, html.contains("VIP 月卡 ¥30.00") && html.contains("jsObj.wxpayOpenSdk("));

        // what the page's WeChat button does: order, then hand the order to WeChat, which is not on the phone
        String order = http(new URL(new URL(page), "pay/create_order").toString(), "user_id=10061&product_code=vip_month&pay_type=WXPAY");
        assertTrue(order, order.contains("\"error_code\":\"0\""));
        Object js = shadowOf(web).getJavascriptInterface("jsObj");
        Method wxpayOpenSdk = js.getClass().getMethod("wxpayOpenSdk", String.class);
        wxpayOpenSdk.setAccessible(true);
        StartTest.awaitToastWindow();
        wxpayOpenSdk.invoke(js, "{\"app_id\":\"\",\"nonce_str\":\"n\",\"package_value\":\"Sign=WXPay\","
                + "\"partner_id\":\"\",\"prepay_id\":\"\",\"sign\":\"s\",\"time_stamp\":1}");
        StartTest.runUntilIdle(cashier);
        assertEquals(cashier.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
        List<JsonObject> orders = StartTest.backend.orders(10061);
        assertEquals(1, orders.size());
        assertEquals("未支付", orders.get(0).get("status").getAsString());
        assertEquals(3, StartTest.backend.user(10061).get("vip_state").getAsInt());

        // the page's changePhone opens the retention dialog, which shows its question and both buttons
        Method changePhone = js.getClass().getMethod("changePhone");
        changePhone.setAccessible(true);
        changePhone.invoke(js);
        StartTest.runUntilIdle(cashier);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof DetainmentDialog && dialog.isShowing());
        StartTest.assertShown(dialog.getWindow().getDecorView(), R.id.txt_content, R.id.txt_continue, R.id.txt_cancel);
        assertTrue(StartTest.texts(dialog.getWindow().getDecorView()).toString(),
                StartTest.texts(dialog.getWindow().getDecorView()).contains("继续使用"));
        dialog.findViewById(R.id.txt_continue).performClick();
        assertFalse(dialog.isShowing());
    }
}
