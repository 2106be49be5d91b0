package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.belrafen.cinema.activity.TeenagerActivity;
import cn.welrafen.utils.SharedUtils;

/**
 * Teenager mode from the settings hub: turning it on sets a four-digit password (typed twice) at
 * the stand-in; leaving it from the teenager home asks for that password, a wrong one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeenagerModeTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static Activity typePassword(Activity teen, String digits) throws InterruptedException {
        ((EditText) teen.findViewById(R.id.et_teenager_pwd)).setText(digits);
        return StartTest.runUntilIdle(teen);
    }

    @Test
    public void turnOnWithAPasswordThenLeaveWithIt() throws Exception {
        Activity main = StartTest.meTab(PHONE);
        main.findViewById(R.id.txt_setting).performClick();
        Activity settings = StartTest.runUntilIdle(main);
        settings.findViewById(R.id.rl_teenagers).performClick();
        Activity teen = StartTest.runUntilIdle(settings);
        assertEquals(TeenagerActivity.class, teen.getClass());
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("开启青少年模式"));

        teen.findViewById(R.id.tv_teenager_model_turn).performClick();
        teen = StartTest.runUntilIdle(teen);
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("开启青少年模式需要设置密码"));
        // back from the password step: the rules page still says the mode is off and offers to turn it on
        teen.onBackPressed();
        teen = StartTest.runUntilIdle(teen);
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("青少年模式未开启"));
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("开启青少年模式"));
        teen.findViewById(R.id.tv_teenager_model_turn).performClick();
        teen = StartTest.runUntilIdle(teen);
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("开启青少年模式需要设置密码"));
        teen = typePassword(teen, "1234");
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("请输入确认密码"));
        teen = typePassword(teen, "1234");
        assertTrue(teen.isFinishing());
        assertEquals("1234", StartTest.backend.userText(PHONE, "teen_password"));
        assertTrue(SharedUtils.getIsTeenagerModel());
        assertTrue(settings.isFinishing());

        StartTest.runUntilIdle(main);
        main.findViewById(R.id.exit_teenagers_btn).performClick();
        teen = StartTest.runUntilIdle(main);
        assertEquals(TeenagerActivity.class, teen.getClass());
        teen.findViewById(R.id.tv_teenager_model_turn).performClick();
        teen = StartTest.runUntilIdle(teen);
        assertTrue(StartTest.texts(teen).toString(), StartTest.texts(teen).contains("退出青少年模式需要输入密码"));
        StartTest.awaitToastWindow();
        teen = typePassword(teen, "9999");
        assertEquals("密码校验失败，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(SharedUtils.getIsTeenagerModel());
        teen = typePassword(teen, "1234");
        assertTrue(teen.isFinishing());
        assertFalse(SharedUtils.getIsTeenagerModel());
    }
}
