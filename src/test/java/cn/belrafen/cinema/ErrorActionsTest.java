package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.web.WebViewActivity;
import cn.belrafen.cinema.utils.error_code.CopyrightTipDialogErrorCode;
import cn.belrafen.cinema.zxing.app.CaptureActivity;
import com.belrafen.base.library.http.interceptor.SessionManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;

/**
 * The server answers a scanned code with an error code whose last six digits name the
 * app's action: 900005 a toast of its message (an expired code), 900006 a one-button dialog of
 * its message, 900008 the public error page, 900001 the renew page, 900002 signing out. A
 * cloud-disk code of another account is stopped by the app itself, and a device login key the
 * server refuses shows the server's message.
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

    /** Scans a code on the me tab's scanner and lets the app act on the server's answer. */
    private static Activity scan(Activity main, String text) throws Exception {
        main.findViewById(R.id.txt_scan).performClick();
        Activity capture = StartTest.runUntilIdle(main);
        assertEquals(CaptureActivity.class, capture.getClass());
        ScanTest.pickQrPicture(capture, text);
        return capture;
    }

    @Test
    public void errorCodesShowTheirMessageOpenTheirPagesAndSignOut() throws Exception {
        Robolectric.buildContentProvider(ScanTest.Gallery.class).create("cn.belrafen.cinema.test.gallery");
        ScanTest.phoneOnVibrate();
        Activity main = StartTest.meTab("13800000001");

        StartTest.awaitToastWindow();
        Activity capture = scan(main, "https://belrafen.cn/scan?secret_key=sk-old-poster");
        StartTest.runUntilIdle(capture);
        assertEquals("二维码已失效，请刷新后重新扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());

        StartTest.awaitToastWindow();
        capture = scan(main, "https://belrafen.cn/scan?secret_key=sk-disk-10003");
        StartTest.runUntilIdle(capture);
        assertEquals("账号登录不一致", ShadowToast.getTextOfLatestToast());
        // the scanner stays open; the user goes back to the me tab
        capture.finish();

        // a device login key the server never issued: the me tab shows the server's message
        capture = scan(main, "https://belrafen.cn/tv?type=login&k=tvk-never-issued");
        StartTest.await(capture::isFinishing);
        StartTest.awaitToastWindow();
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        StartTest.runUntilIdle(main);
        assertEquals("二维码已失效，请在设备上刷新后重新扫描", ShadowToast.getTextOfLatestToast());

        // 900006: the scanner closes as the answer comes; the one-button dialog of the message shows on the me tab
        capture = scan(main, "https://belrafen.cn/scan?secret_key=sk-region-poster");
        StartTest.runUntilIdle(capture);
        assertTrue(capture.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CopyrightTipDialogErrorCode && dialog.isShowing());
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertEquals(main, owner);
        assertEquals("该影片暂未在您所在的地区上映", ((TextView) dialog.findViewById(R.id.tv_message_dialog_base)).getText().toString());
        dialog.findViewById(R.id.tv_enter).performClick();
        assertFalse(dialog.isShowing());

        // 900008: the public error page, with the user and version the page reads
        Activity page = StartTest.runUntilIdle(scan(main, "https://belrafen.cn/scan?secret_key=sk-reported"));
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(StartTest.backend.baseUrl() + "h5/error_code.html?user_id=10001&version=" + AppUtil.getVersion(page),
                page.getIntent().getStringExtra("WEB_H5"));

        // 900001: member-only content sends the user to the renew page
        page = StartTest.runUntilIdle(scan(main, "https://belrafen.cn/scan?secret_key=sk-vip-poster"));
        assertEquals(RenewActivity.class, page.getClass());

        // 900002: the session has ended; the app signs out and shows the sign-in page
        String session = SessionManager.INSTANCE.getSessionId();
        page = StartTest.runUntilIdle(scan(main, "https://belrafen.cn/scan?secret_key=sk-other-device"));
        assertEquals(LoginActivity.class, page.getClass());
        assertFalse(StartTest.backend.sessionLive(session));
    }
}
