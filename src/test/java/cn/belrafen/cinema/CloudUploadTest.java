package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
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

import cn.belrafen.cinema.activity.photo.view.PhotoMediaSelectActivity;
import cn.belrafen.cinema.activity.pds.ui.MyFilesActivity;

/** A picture and a video picked from the phone's media go up through the cloud store's SDK and are listed back in my files. */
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

    /** The phone's media store as the test fills it: the rows of {@link #files}. */
    public static class Media extends ContentProvider {
        static File[] files = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                boolean video = files[i].getName().endsWith(".mp4");
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Files.FileColumns._ID: row[c] = i + 1; break;
                        case MediaStore.Files.FileColumns.MEDIA_TYPE:
                            row[c] = video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                            break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = files[i].getName(); break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = video ? "video/mp4" : "image/png"; break;
                        case MediaStore.MediaColumns.SIZE: row[c] = files[i].length(); break;
                        case MediaStore.MediaColumns.DATE_ADDED: row[c] = 1700000000 - i; break;
                        case MediaStore.MediaColumns.WIDTH: row[c] = 320; break;
                        case MediaStore.MediaColumns.DATA: row[c] = files[i].getAbsolutePath(); break;
                        default: row[c] = "Camera";
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedMediaIsUploadedAndListed() throws Exception {
        File dir = Files.createTempDirectory("camera").toFile();
        File picture = new File(dir, "lakeside.png");
        File video = new File(dir, "rehearsal.mp4");
        Files.write(picture.toPath(), new byte[2048]);
        Files.write(video.toPath(), new byte[300 * 1024]);
        Media.files = new File[]{picture, video};
        Robolectric.buildContentProvider(Media.class).create("media");

        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.activity_cloud_disk_home_add).performClick();
        StartTest.runUntilIdle(home);
        CloudDisk.dialog().findViewById(R.id.pds_up_photo_video_view).performClick();
        Activity picker = StartTest.runUntilIdle(home);
        assertEquals(PhotoMediaSelectActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.rv_photo_view);
        assertTrue(StartTest.texts(picker).toString(), grid.getChildCount() >= 2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            for (int c = 0; c < cell.getChildCount(); c++) {
                View part = cell.getChildAt(c);
                if (part.hasOnClickListeners()) {
                    part.performClick();
                }
            }
        }
        picker.findViewById(R.id.tv_submit).performClick();
        shadowOf(home).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartTest.runUntilIdle(home);
        CloudDisk.tap(home, "上传到根目录");
        StartTest.runUntilIdle(home);

        List<String> stored = StartTest.backend.cloudFiles(10001);
        assertTrue(stored.toString(), stored.contains("lakeside.png") && stored.contains("rehearsal.mp4"));
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        assertEquals(MyFilesActivity.class, files.getClass());
        List<String> shown = StartTest.texts(files);
        assertTrue(shown.toString(), shown.contains("lakeside.png") && shown.contains("rehearsal.mp4"));
        StartTest.show(files, "cloud-upload.png");
    }
}
