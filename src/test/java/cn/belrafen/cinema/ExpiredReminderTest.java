package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.UserOverDateJumpRemindActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.utils.CodeJumpUtils;

/** The lab's code, followed by an expired member, stops at the VIP-expired reminder, which leads to the cashier. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpiredReminderTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theLabCodeStopsAnExpiredMemberAtTheReminder() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        CodeJumpUtils.INSTANCE.jumpActivity("640008");
        Activity remind = StartTest.runUntilIdle(renew);
        assertEquals(UserOverDateJumpRemindActivity.class, remind.getClass());
        StartTest.show(remind, "over-date.png");
        StartTest.assertShown(remind.getWindow().getDecorView(), R.id.tv_jump_renew);
        assertEquals("去续费", ((TextView) remind.findViewById(R.id.tv_jump_renew)).getText().toString());
        remind.findViewById(R.id.tv_jump_renew).performClick();
        assertEquals(PayWebActivity.class, StartTest.runUntilIdle(remind).getClass());
    }
}
