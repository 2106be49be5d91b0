package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.pds.ui.MyFilesActivity;

/** My files: the list the stand-in keeps, and a new folder (its name left empty cannot be confirmed). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFilesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void listAndAnEmptyFolderName() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        assertEquals(MyFilesActivity.class, files.getClass());
        List<String> shown = StartTest.texts(files);
        // the collected files' folder leads, then 10001's folder and files of data.json
        assertTrue(shown.toString(), shown.contains("我的收藏") && shown.contains("电影截图")
                && shown.contains("星港夜航花絮.mp4") && shown.contains("观影笔记.txt"));

        files.findViewById(R.id.view_to_up_file).performClick();
        StartTest.runUntilIdle(files);
        CloudDisk.dialogView(files, R.id.pds_file_create_view).performClick();
        StartTest.runUntilIdle(files);
        // an empty name cannot be confirmed
        ((android.widget.EditText) CloudDisk.dialogView(files, R.id.et_cloud_disk)).setText(" ");
        assertFalse(CloudDisk.dialogView(files, R.id.tv_cloud_disk_confirm).isEnabled());
        // a named one is made and listed
        ((android.widget.EditText) CloudDisk.dialogView(files, R.id.et_cloud_disk)).setText("旅行");
        CloudDisk.dialogView(files, R.id.tv_cloud_disk_confirm).performClick();
        StartTest.runUntilIdle(files);
        assertTrue(StartTest.backend.cloudFiles(10001).contains("旅行"));
        files.finish();
        CloudDisk.tap(home, "我的文件");
        files = StartTest.runUntilIdle(home);
        assertTrue(CloudDisk.state(files), StartTest.texts(files).contains("旅行"));
    }
}
