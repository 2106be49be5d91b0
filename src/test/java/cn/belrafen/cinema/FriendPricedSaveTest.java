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

/** A friend's priced file: saving it opens its price and the pay sheet, and it stays behind the unpaid order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendPricedSaveTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void pricedSaveStaysBehindItsOrder() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "查看主页");
        Activity friend = StartTest.runUntilIdle(home);
        // 10002 asks 5.00 to save 夜航片段.mp4 (data.json)
        CloudDisk.row(friend.getWindow().getDecorView(), "夜航片段.mp4").performLongClick();
        StartTest.runUntilIdle(friend);
        friend.findViewById(R.id.ll_unload_bottom).performClick();
        StartTest.runUntilIdle(friend);
        assertTrue(CloudDisk.state(friend), StartTest.texts(CloudDisk.dialog()).contains("5.00"));
        CloudDisk.tap(friend, "去支付");
        StartTest.runUntilIdle(friend);
        CloudDisk.tap(friend, "微信支付");
        StartTest.runUntilIdle(friend);
        JsonObject order = StartTest.backend.list("cloud_orders").get(0).getAsJsonObject();
        assertEquals("f201", order.get("file_id").getAsString());
        assertEquals("tip_5", order.get("product_code").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertFalse(StartTest.backend.cloudFiles(10001).contains("夜航片段.mp4"));
    }
}
