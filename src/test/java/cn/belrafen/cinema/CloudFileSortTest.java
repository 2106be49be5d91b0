package cn.belrafen.cinema;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** My files: sorted by size, largest first, as the sort sheet sets it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudFileSortTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void sortBySize() throws Exception {
        Activity files = CloudDisk.myFiles("13800000001");
        List<String> shown = CloudDisk.names(files);
        // newest first: the note (05-06) before the video (05-04)
        assertTrue(shown.toString(), shown.indexOf("观影笔记.txt") < shown.indexOf("星港夜航花絮.mp4"));
        files.findViewById(R.id.tvSort).performClick();
        StartTest.runUntilIdle(files);
        CloudDisk.dialogView(files, R.id.viewSortBySize).performClick();
        CloudDisk.tap(CloudDisk.dialog(), "确定");
        StartTest.runUntilIdle(files);
        shown = CloudDisk.names(files);
        // largest first: the 50 MB video before the 4 KB note
        assertTrue(shown.toString(), shown.indexOf("星港夜航花絮.mp4") >= 0 && shown.indexOf("星港夜航花絮.mp4") < shown.indexOf("观影笔记.txt"));
    }
}
