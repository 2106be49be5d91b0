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

/** My files: the list, a new folder, a rename and a delete, each listed back from the stand-in. */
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
    public void listCreateRenameDelete() throws Exception {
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
        CloudDisk.dialog().findViewById(R.id.pds_file_create_view).performClick();
        StartTest.runUntilIdle(files);
        // an empty name cannot be confirmed
        ((android.widget.EditText) CloudDisk.dialog().findViewById(R.id.et_cloud_disk)).setText(" ");
        assertFalse(CloudDisk.dialog().findViewById(R.id.tv_cloud_disk_confirm).isEnabled());
        CloudDisk.enter(R.id.et_cloud_disk, "预告片", R.id.tv_cloud_disk_confirm);
        StartTest.runUntilIdle(files);
        assertTrue(StartTest.texts(files).toString(), StartTest.texts(files).contains("预告片"));

        CloudDisk.longPress(files, "观影笔记.txt");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "重命名");
        StartTest.runUntilIdle(files);
        CloudDisk.enter(R.id.et_cloud_disk, "观影笔记二.txt", R.id.tv_cloud_disk_confirm);
        StartTest.runUntilIdle(files);
        shown = StartTest.texts(files);
        assertTrue(shown.toString(), shown.contains("观影笔记二.txt") && !shown.contains("观影笔记.txt"));

        CloudDisk.longPress(files, "观影笔记二.txt");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "删除");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "确定");
        StartTest.runUntilIdle(files);
        StartTest.show(files, "cloud-files.png");
        assertFalse(StartTest.texts(files).toString(), StartTest.texts(files).contains("观影笔记二.txt"));
        List<String> kept = StartTest.backend.cloudFiles(10001);
        assertTrue(kept.toString(), kept.contains("预告片") && !kept.contains("观影笔记二.txt") && !kept.contains("观影笔记.txt"));
    }
}
