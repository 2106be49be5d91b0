package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.utils.CodeJumpUtils;

/** A disk open to those who tip: the gate shows, and the tip stays an unpaid order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendTipGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void tipToUnlockStaysUnpaid() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // 10004's disk opens to those who tip 5.00 (data.json); its file turns up in everyone's files
        CodeJumpUtils.INSTANCE.jumpActivity("810009", "{\"keyword\":\"码头\"}", -1);
        Activity search = StartTest.runUntilIdle(main);
        CloudDisk.tap(search, "码头日落.jpg");
        Activity gate = StartTest.runUntilIdle(search);
        View pay = gate.findViewById(R.id.activity_cloud_disk_friend_page_content_pay_view);
        assertTrue(CloudDisk.state(gate), pay != null && pay.isShown());
        pay.findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_btn).performClick();
        StartTest.runUntilIdle(gate);
        CloudDisk.tap(gate, "微信支付");
        StartTest.runUntilIdle(gate);
        JsonObject order = StartTest.backend.list("cloud_orders").get(0).getAsJsonObject();
        assertEquals(10004, order.get("owner_user_id").getAsInt());
        assertEquals("tip_5", order.get("product_code").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        // nothing paid: the gate stays
        assertTrue(CloudDisk.state(gate), pay.isShown());
    }
}
