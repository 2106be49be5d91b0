package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrafen.base.library.http.interceptor.SessionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.setting.SettingActivity;

/** Settings opens from the me tab; its log out, once confirmed, ends the session and shows sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.txt_setting).performClick();
        Activity settings = StartTest.runUntilIdle(main);
        assertEquals(SettingActivity.class, settings.getClass());
        List<String> shown = new ArrayList<>();
        StartTest.texts(settings.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("退出登录") && shown.contains("检查更新"));

        String session = SessionManager.INSTANCE.getSessionId();
        assertTrue(StartTest.backend.sessionLive(session));
        settings.findViewById(R.id.exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        Activity after = StartTest.runUntilIdle(settings);
        assertEquals(LoginActivity.class, after.getClass());
        assertFalse(StartTest.backend.sessionLive(session));
    }
}
