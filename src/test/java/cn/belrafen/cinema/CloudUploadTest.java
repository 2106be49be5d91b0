package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Uploading a photo and a video picked from the phone into the cloud disk; the transfer list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudUploadTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** A file of size bytes on the phone, in the media store as the camera puts it. */
    static void put(Activity activity, String name, String mime, int type, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.SIZE, (long) size);
        v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 + size);
        v.put(MediaStore.MediaColumns.WIDTH, 1080);
        v.put(MediaStore.MediaColumns.DATA, file.getPath());
        v.put("bucket_display_name", "Camera");
        activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
    }

    /** Opens the home's upload button, picks every row of the picker and uploads them to the disk's root. */
    static void upload(Activity home) throws Exception {
        home.findViewById(R.id.activity_cloud_disk_home_add).performClick();
        StartTest.runUntilIdle(home);
        CloudDisk.dialogView(home, R.id.pds_up_photo_video_view).performClick();
        Activity picker = StartTest.runUntilIdle(home);
        RecyclerView grid = picker.findViewById(R.id.rv_photo_view);
        for (int k = 0; k < grid.getAdapter().getItemCount(); k++) {
            ((ViewGroup) grid.findViewHolderForAdapterPosition(k).itemView).getChildAt(2).performClick();
            StartTest.runUntilIdle(picker);
        }
        picker.findViewById(R.id.tv_submit).performClick();
        // Android hands the picker's answer back to the page that asked for it
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartTest.runUntilIdle(home);
        CloudDisk.dialogView(home, R.id.view_file_resource_tv_movie_folder).performClick();
        StartTest.runUntilIdle(home);
    }

    @Test
    public void pickedFilesAreUploaded() throws Exception {
        // 10006's disk holds 1 MB (data.json): the photo fits, the video does not
        Activity home = CloudDisk.open("13800000006");
        Robolectric.setupContentProvider(PhotoPickerTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        put(home, "harbour.jpg", "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 2048);
        put(home, "street.mp4", "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 2 << 20);
        upload(home);
        assertEquals(CloudDisk.state(home), List.of("harbour.jpg"), StartTest.backend.cloudFiles(10006));

        CloudDisk.tap(home, "传输列表");
        Activity tasks = StartTest.runUntilIdle(home);
        StartTest.show(tasks, "cloud-transfers.png");
        List<String> shown = StartTest.texts(tasks);
        // the video that did not fit stays in the list
        assertTrue(CloudDisk.state(tasks), shown.contains("street.mp4") && !shown.contains("harbour.jpg"));
        tasks.finish();

        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        assertTrue(StartTest.texts(files).toString(), StartTest.texts(files).contains("harbour.jpg"));
    }
}
