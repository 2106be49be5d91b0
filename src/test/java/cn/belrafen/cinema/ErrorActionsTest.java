package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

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
 * Job 43: the server answers a scanned, expired code with an error code whose action (900005) is
 * a toast of its message; a cloud-disk code of another account is stopped by the app itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorActionsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anErrorCodeShowsItsMessageAndAnotherAccountsDiskIsRefused() throws Exception {
        Robolectric.buildContentProvider(ScanTest.Gallery.class).create("cn.belrafen.cinema.test.gallery");
        ScanTest.phoneOnVibrate();
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(2).performClick();
        main = StartTest.runUntilIdle(main);
        main.findViewById(R.id.txt_scan).performClick();
        Activity capture = StartTest.runUntilIdle(main);
        assertEquals(CaptureActivity.class, capture.getClass());

        ScanTest.pickQrPicture(capture, "https://belrafen.cn/scan?secret_key=sk-old-poster");
        StartTest.runUntilIdle(capture);
        assertEquals("二维码已失效，请刷新后重新扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());

        main.findViewById(R.id.txt_scan).performClick();
        capture = StartTest.runUntilIdle(main);
        ScanTest.pickQrPicture(capture, "https://belrafen.cn/scan?secret_key=sk-disk-10003");
        StartTest.runUntilIdle(capture);
        assertEquals("账号登录不一致", ShadowToast.getTextOfLatestToast());
    }
}
