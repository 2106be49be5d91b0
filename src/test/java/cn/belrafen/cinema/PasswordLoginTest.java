package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belrafen.cinema.activity.login.PasswordLoginActivity;

/**
 * Password sign-in from the sign-in screen: an empty field and a wrong password keep the user
 * there with the app's messages, too many wrong ones lock the phone with the dialog that offers
 * SMS sign-in, which closes the password page; the right password of another phone signs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordLoginTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The sign-in screen's "password login" link, then the terms box ticked (agreeing on a first start). */
    private static Activity openPasswordLogin(Activity login) throws InterruptedException {
        login.findViewById(R.id.activity_login_tv_password_login).performClick();
        Activity screen = StartTest.runUntilIdle(login);
        assertEquals(PasswordLoginActivity.class, screen.getClass());
        screen.findViewById(R.id.password_login_activity_iv_login_box).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing() && terms.findViewById(R.id.tv_ok_and_agree) != null) {
            terms.findViewById(R.id.tv_ok_and_agree).performClick();
        }
        return screen;
    }

    /** Lets the app run until the condition holds (the stand-in's answer has arrived), at most 20 s. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int k = 0; k < 200 && !condition.getAsBoolean(); k++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void wrongPasswordThenLockOffersSmsSignIn() throws Exception {
        Activity login = StartTest.start();
        Activity screen = openPasswordLogin(login);

        StartTest.awaitToastWindow();
        screen.findViewById(R.id.password_login_activity_btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.password_login_activity_cet_account)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.password_login_activity_cet_password)).setText("wrong000");
        TextView error = screen.findViewById(R.id.password_login_activity_tv_login_error);
        screen.findViewById(R.id.password_login_activity_btn_login).performClick();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        // the stand-in locks the phone at the fifth wrong password
        for (int k = 2; k <= 5; k++) {
            screen.findViewById(R.id.password_login_activity_btn_login).performClick();
            // the progress dialog closes when the answer comes; the fifth answer opens the lock dialog
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()
                    || StartTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("短信快捷登录"));
        }
        waitFor(() -> StartTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("短信快捷登录"));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        assertTrue(StartTest.texts(locked.getWindow().getDecorView()).toString(),
                StartTest.texts(locked.getWindow().getDecorView()).containsAll(java.util.List.of("账号或密码错误次数已达上限", "短信快捷登录")));
        locked.findViewById(R.id.tv_enter).performClick();
        assertTrue(screen.isFinishing());

        // another phone's right password signs in and opens the main screen with that user
        screen = openPasswordLogin(login);
        ((EditText) screen.findViewById(R.id.password_login_activity_cet_account)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.password_login_activity_cet_password)).setText("pass1234");
        screen.findViewById(R.id.password_login_activity_btn_login).performClick();
        Activity main = StartTest.runUntilIdle(screen);
        assertEquals(cn.belrafen.cinema.activity.main.MainActivity.class, main.getClass());
        assertEquals(10001, com.belrafen.vcinemalibrary.utils.UserInfoGlobal.getInstance().getUserId());
    }
}
