package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import cn.belrafen.cinema.zxing.app.CaptureActivity;

/**
 * The me tab's scanner reads another device's sign-in code from a picture;
 * its key goes to the server, which confirms that device's login for the signed-in user, and the
 * app says the device is signed in; a second scan of the used code shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrLoginTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void scannedLoginCodeSignsTheDeviceIn() throws Exception {
        Robolectric.buildContentProvider(ScanTest.Gallery.class).create("cn.belrafen.cinema.test.gallery");
        ScanTest.phoneOnVibrate();
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.txt_scan).performClick();
        Activity capture = StartTest.runUntilIdle(main);
        assertEquals(CaptureActivity.class, capture.getClass());

        ScanTest.pickQrPicture(capture, "https://belrafen.cn/tv?type=login&k=tvk-2001");
        StartTest.await(capture::isFinishing);
        assertTrue(capture.isFinishing());
        // Android hands the scanner's result back to the me tab
        StartTest.awaitToastWindow();
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        StartTest.await(() -> main.getString(R.string.tv_login_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.tv_login_success), ShadowToast.getTextOfLatestToast());
        JsonObject qr = StartTest.backend.list("qr_logins").get(0).getAsJsonObject();
        assertEquals(10001, qr.get("user_id").getAsInt());

        // the same code scanned again has been used: the app shows the server's message
        main.findViewById(R.id.txt_scan).performClick();
        Activity again = StartTest.runUntilIdle(main);
        ScanTest.pickQrPicture(again, "https://belrafen.cn/tv?type=login&k=tvk-2001");
        StartTest.await(again::isFinishing);
        StartTest.awaitToastWindow();
        shadowOf(main).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        StartTest.await(() -> "二维码已失效，请在设备上刷新后重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("二维码已失效，请在设备上刷新后重新扫描", ShadowToast.getTextOfLatestToast());
    }
}
