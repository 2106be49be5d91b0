package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.google.gson.JsonObject;

import java.util.List;

/** Upgrading the disk's space: the offer and its price show, the order is made and stays unpaid, the space stays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudUpgradeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void upgradeStaysUnpaid() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.view_cloud_disk_self_user_info_update_btn).performClick();
        StartTest.runUntilIdle(home);
        View sheet = CloudDisk.dialog();
        List<String> offer = StartTest.texts(sheet);
        assertTrue(offer.toString(), offer.contains("1T永久有效") && offer.contains("30.00"));
        StartTest.assertShown(sheet, R.id.dialog_cloud_disk_update_space_title_close, R.id.dialog_cloud_disk_update_space_space_size,
                R.id.dialog_cloud_disk_update_space_money, R.id.dialog_cloud_disk_update_space_choose_pay_wechat,
                R.id.dialog_cloud_disk_update_space_choose_pay_alipay, R.id.dialog_cloud_disk_update_space_sure_update_btn);
        assertTrue(offer.toString(), offer.contains("微信支付") && offer.contains("支付宝支付") && offer.contains("确认升级"));
        // WeChat is ticked first; ticking Alipay unticks it, and the order goes with Alipay
        sheet.findViewById(R.id.dialog_cloud_disk_update_space_choose_pay_alipay).performClick();
        sheet.findViewById(R.id.dialog_cloud_disk_update_space_sure_update_btn).performClick();
        StartTest.runUntilIdle(home);
        JsonObject disk = StartTest.backend.cloudDisk(10001);
        JsonObject order = disk.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("ALIPAY", order.get("pay_type").getAsString());
        // nothing paid: still 10 GB
        assertEquals(10L << 30, disk.get("capacity").getAsLong());
        assertTrue(StartTest.texts(home).contains("52.0MB/10.0GB"));
    }
}
