package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.pds.ui.MyFilesActivity;

/** My files: rename a file, collect it, hide it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudFileOpsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The file's record at the stand-in. */
    private static JsonObject file(String id) {
        for (JsonElement e : StartTest.backend.list("cloud_files")) {
            if (e.getAsJsonObject().get("file_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the file named name in the list under root, as the list takes its taps. */
    private static View row(View root, String name) {
        return CloudDisk.row(root, name);
    }

    /** Long-presses the row of the file named name, then taps the action. */
    private static Activity act(Activity files, String name, String action) throws InterruptedException {
        row(files.findViewById(R.id.pds_file_list_view), name).performLongClick();
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files.findViewById(R.id.pds_file_opt), action);
        return StartTest.runUntilIdle(files);
    }

    /** My files opened again from the disk's home, as the user goes back and taps it. */
    private static Activity reopen(Activity home, Activity files) throws InterruptedException {
        files.finish();
        CloudDisk.tap(home, "我的文件");
        return StartTest.runUntilIdle(home);
    }

    @Test
    public void manageMyFiles() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        assertEquals(MyFilesActivity.class, files.getClass());

        act(files, "观影笔记.txt", "重命名");
        ((EditText) CloudDisk.dialogView(files, R.id.et_cloud_disk)).setText("观影记录.txt");
        CloudDisk.dialogView(files, R.id.tv_cloud_disk_confirm).performClick();
        StartTest.runUntilIdle(files);
        assertEquals("观影记录.txt", file("f103").get("name").getAsString());
        files = reopen(home, files);
        assertTrue(CloudDisk.state(files), StartTest.texts(files).contains("观影记录.txt"));

        act(files, "星港夜航花絮.mp4", "收藏");
        assertTrue(StartTest.backend.cloudDisk(10001).get("collects").toString().contains("f101"));
        files = reopen(home, files);
        act(files, "星港夜航花絮.mp4", "隐藏");
        assertTrue(file("f101").get("hidden").getAsBoolean());
    }
}
