package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.renew.RenewChooseLiveListActivity;
import cn.belrafen.cinema.utils.CodeJumpUtils;

/** Job 54: an expired member's hall code opens the renewal hall list; a screening notice is reserved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewHallTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anExpiredMemberReservesAScreening() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        // the hall code of a push or banner, as the app handles it for a member in renewal
        CodeJumpUtils.INSTANCE.jumpActivity("810003");
        Activity halls = StartTest.runUntilIdle(renew);
        assertEquals(RenewChooseLiveListActivity.class, halls.getClass());
        StartTest.show(halls, "renew-halls.png");
        assertTrue(StartTest.texts(halls).toString(), StartTest.texts(halls).contains("星港放映厅 今晚20:00 连播星港夜航"));
        TextView reserve = halls.findViewById(R.id.item_flipper_reserve);
        assertEquals("预约", reserve.getText().toString());
        reserve.performClick();
        StartTest.runUntilIdle(halls);
        assertTrue(StartTest.backend.reservations("b1").contains(10002));
        assertTrue(reserve.isSelected());
    }
}
