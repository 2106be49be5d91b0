package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Heating up one of my files: the uses left show, and one use is spent on the file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeatUpTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void heatUpAFile() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        CloudDisk.longPress(files, "星港夜航花絮.mp4");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "内容加热");
        StartTest.runUntilIdle(files);
        View sheet = CloudDisk.dialog();
        // a disk may heat up three files
        assertEquals("3", ((TextView) sheet.findViewById(R.id.dialog_cloud_disk_make_hot_end_num_view)).getText().toString());
        sheet.findViewById(R.id.dialog_cloud_disk_make_hot_share_btn).performClick();
        StartTest.runUntilIdle(files);
        assertTrue(StartTest.backend.cloudDisk(10001).getAsJsonArray("hot_files").toString().contains("f101"));
    }
}
