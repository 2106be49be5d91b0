package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The transfer list: a running upload paused there stops between its parts, and started again goes on with the next part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudPauseTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static View status(Activity tasks, String name) {
        return CloudDisk.inRow(tasks.getWindow().getDecorView(), name, R.id.iv_pds_up_status);
    }

    @Test
    public void aPausedUploadGoesOnFromItsNextPart() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        Robolectric.setupContentProvider(PhotoPickerTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // 6 MB: two of the 5 MB parts the app uploads in
        CloudUploadTest.put(home, "ferry.mp4", "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 6 << 20);
        // a slow network: the cloud store takes no part until the test lets one through
        StartTest.backend.cloudParts.drainPermits();
        CloudUploadTest.upload(home);
        for (long end = System.currentTimeMillis() + 15000; !StartTest.backend.cloudParts.hasQueuedThreads()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }

        CloudDisk.tap(home, "传输列表");
        Activity tasks = StartTest.runUntilIdle(home);
        assertFalse(CloudDisk.state(tasks), StartTest.texts(tasks).toString().contains("已暂停"));
        status(tasks, "ferry.mp4").performClick();
        // the first part, already on its way, comes in; then the network is fast again, and the paused upload sends nothing
        StartTest.backend.cloudParts.release(1);
        StartTest.runUntilIdle(tasks);
        StartTest.backend.cloudParts.release(10);
        StartTest.runUntilIdle(tasks);
        assertTrue(CloudDisk.state(tasks), StartTest.texts(tasks).toString().contains("已暂停"));
        assertEquals(1, StartTest.backend.list("cloud_uploads").get(0).getAsJsonObject().get("parts").getAsInt());
        assertEquals(10, StartTest.backend.cloudParts.availablePermits());
        assertFalse(StartTest.backend.cloudFiles(10001).contains("ferry.mp4"));

        status(tasks, "ferry.mp4").performClick();
        StartTest.runUntilIdle(tasks);
        assertTrue(CloudDisk.state(tasks), StartTest.backend.cloudFiles(10001).contains("ferry.mp4"));
        // the resumed upload sent the second part alone
        assertEquals(9, StartTest.backend.cloudParts.availablePermits());
    }
}
