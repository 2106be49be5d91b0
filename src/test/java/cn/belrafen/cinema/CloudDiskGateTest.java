package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.UserOverDateJumpRemindActivity;

/** A member whose VIP has run out is sent to the renewal reminder instead of the cloud disk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudDiskGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void expiredVipStopsAtTheGate() throws Exception {
        // user 10002 of data.json: VIP expired (state 3)
        Activity shown = CloudDisk.open("13800000002");
        assertEquals(UserOverDateJumpRemindActivity.class, shown.getClass());
    }
}
