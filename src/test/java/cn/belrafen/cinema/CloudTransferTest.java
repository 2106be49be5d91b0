package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The transfer list: an upload the disk has no room for fails there, and starts again from there once there is room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudTransferTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aFailedUploadStartsAgain() throws Exception {
        // 10006's disk holds 1 MB (data.json): one of the two 600 KB files fits
        Activity home = CloudDisk.open("13800000006");
        Robolectric.setupContentProvider(PhotoPickerTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        CloudUploadTest.put(home, "pier.jpg", "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 600 << 10);
        CloudUploadTest.put(home, "dock.mp4", "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 600 << 10);
        CloudUploadTest.upload(home);
        List<String> stored = StartTest.backend.cloudFiles(10006);
        assertEquals(CloudDisk.state(home), 1, stored.size());
        String kept = stored.get(0);
        String failed = kept.equals("pier.jpg") ? "dock.mp4" : "pier.jpg";

        CloudDisk.tap(home, "传输列表");
        Activity tasks = StartTest.runUntilIdle(home);
        List<String> shown = StartTest.texts(tasks);
        assertTrue(CloudDisk.state(tasks), shown.contains(failed) && shown.toString().contains("上传失败"));
        tasks.finish();

        // the user makes room in my files
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        CloudDisk.row(files.findViewById(R.id.pds_file_list_view), kept).performLongClick();
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files.findViewById(R.id.pds_file_opt), "删除");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(CloudDisk.dialog(), "确定");
        StartTest.runUntilIdle(files);
        files.finish();

        // then starts the failed upload again from the transfer list
        CloudDisk.tap(home, "传输列表");
        tasks = StartTest.runUntilIdle(home);
        CloudDisk.inRow(tasks.getWindow().getDecorView(), failed, R.id.iv_pds_up_status).performClick();
        StartTest.runUntilIdle(tasks);
        assertEquals(CloudDisk.state(tasks), List.of(failed), StartTest.backend.cloudFiles(10006));
    }
}
