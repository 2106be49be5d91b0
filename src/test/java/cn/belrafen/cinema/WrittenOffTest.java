package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.WritenOffActivity;

/** Signing in to an account its owner has deactivated lands on the deactivated-account page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrittenOffTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aDeactivatedAccountLandsOnItsPage() throws Exception {
        Activity screen = StartTest.signIn(StartTest.backend, "13800000005");
        assertEquals(WritenOffActivity.class, screen.getClass());
        StartTest.assertShown(screen.getWindow().getDecorView(), R.id.tv_connect_us, R.id.tv_exit_login);
        List<String> texts = StartTest.texts(screen);
        assertTrue(texts.toString(), texts.contains("该账号已注销") && texts.contains("联系我们") && texts.contains("退出登录"));
        assertTrue(StartTest.backend.devices("13800000005").isEmpty());
    }
}
