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

import java.util.List;

/** My files: a collected file shows in the collection folder, a hidden one carries the lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFilesMarkTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void collectAndHide() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);

        CloudDisk.longPress(files, "观影笔记.txt");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "隐藏");
        StartTest.runUntilIdle(files);
        View lock = CloudDisk.row(files, "观影笔记.txt").findViewById(R.id.item_pds_file_show_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());

        CloudDisk.longPress(files, "星港夜航花絮.mp4");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "收藏");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "我的收藏");
        StartTest.runUntilIdle(files);
        List<String> collected = StartTest.texts(files);
        // 10002's 夜航片段.mp4 was collected in data.json
        assertTrue(collected.toString(), collected.contains("星港夜航花絮.mp4") && collected.contains("夜航片段.mp4")
                && !collected.contains("观影笔记.txt"));
    }
}
