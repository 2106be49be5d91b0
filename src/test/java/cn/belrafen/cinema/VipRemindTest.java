package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.belrafen.cinema.activity.UserOverDateJumpRemindActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The VIP-expired reminder (nothing in the app opens it): renew opens the pay page, and
 * the gate stays: the member is still expired in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipRemindTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void renewOpensThePayPageOnly() throws Exception {
        // 夜航人 (10002), VIP ended 2023-12-31
        Activity screen = StartTest.signIn(StartTest.backend, "13800000002");
        screen.startActivity(new Intent(screen, UserOverDateJumpRemindActivity.class));
        Activity remind = StartTest.runUntilIdle(screen);
        assertEquals(UserOverDateJumpRemindActivity.class, remind.getClass());
        // the reminder says so, and its renew button shows with its word
        StartTest.assertShown(remind.getWindow().getDecorView(), R.id.tv_jump_renew, R.id.left_button);
        assertEquals("去续费", ((TextView) remind.findViewById(R.id.tv_jump_renew)).getText().toString());
        assertTrue(StartTest.texts(remind).toString(), StartTest.texts(remind).contains("你的会员已过期，续费后即可继续观看"));
        remind.findViewById(R.id.tv_jump_renew).performClick();
        Activity pay = StartTest.runUntilIdle(remind);
        assertEquals(PayWebActivity.class, pay.getClass());
        assertEquals(3, StartTest.backend.user(10002).get("vip_state").getAsInt());
    }
}
