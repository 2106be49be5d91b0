package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My files: delete a file and move one into a folder; the list shows each change in place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudFileMoveTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void deleteAndMove() throws Exception {
        Activity files = CloudDisk.myFiles("13800000001");
        CloudDisk.act(files, "观影笔记.txt", "删除");
        CloudDisk.tap(CloudDisk.dialog(), "确定");
        StartTest.runUntilIdle(files);
        assertNull(CloudDisk.file("f103"));
        assertFalse(CloudDisk.state(files), CloudDisk.names(files).contains("观影笔记.txt"));

        CloudDisk.act(files, "星港夜航花絮.mp4", "移动");
        View panel = files.findViewById(R.id.my_files_parent);
        // the panel lists the folders to move into; the user opens one and moves the file there
        CloudDisk.tap(panel, "电影截图");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(panel, "移动到此处");
        StartTest.runUntilIdle(files);
        assertEquals("f100", CloudDisk.file("f101").get("parent_file_id").getAsString());
        assertFalse(CloudDisk.state(files), CloudDisk.names(files).contains("星港夜航花絮.mp4"));
    }
}
