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

/** Job 10's gate: an expired member (vip_state 3 in data.json) gets the renew page, not the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anExpiredMemberIsSentToTheRenewPage() throws Exception {
        Activity screen = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.list) == null);
        assertEquals("138****0002", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
    }
}
