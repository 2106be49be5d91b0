package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonObject;

/** The visit policy of my disk: from follow-to-visit to a tip of 5.00 before visiting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitPolicyTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void askForATip() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "访问管理");
        StartTest.runUntilIdle(home);
        View sheet = CloudDisk.dialog();
        sheet.findViewById(R.id.dialog_cloud_disk_visit_manager_choose_visit_reward).performClick();
        StartTest.runUntilIdle(home);
        CloudDisk.tap(home, "5.00");
        CloudDisk.dialog().findViewById(R.id.dialog_cloud_disk_visit_manager_reward_money_sure_btn).performClick();
        StartTest.runUntilIdle(home);
        JsonObject disk = StartTest.backend.cloudDisk(10001);
        assertEquals("TIP", disk.get("visit_type").getAsString());
        assertEquals("5.00", disk.get("tip_amount").getAsString());
    }
}
