package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity;
import cn.belrafen.cinema.activity.photo.view.PhotoMediaSelectActivity;

/** The picker shows what is in the media store and hands the picked ones back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest {
    /** The phone's media store, as far as the picker reads it: rows put in, rows queried newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<ContentValues> newest = new ArrayList<>(rows);
            newest.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.MediaColumns.DATE_ADDED), a.getAsLong(MediaStore.MediaColumns.DATE_ADDED)));
            for (ContentValues row : newest) {
                Object[] values = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    values[k] = row.get(projection[k]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns._ID, rows.size() + 1L);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void put(Activity activity, String name, String mime, int type, long added) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.SIZE, 2048L);
        v.put(MediaStore.MediaColumns.DATE_ADDED, added);
        v.put(MediaStore.MediaColumns.WIDTH, 1080);
        v.put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/Camera/" + name);
        v.put("bucket_display_name", "Camera");
        activity.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
    }

    @Test
    public void thePickedPhotosComeBack() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        put(main, "harbour.jpg", "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 1_700_000_000L);
        put(main, "street.mp4", "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 1_700_000_100L);

        // as the cloud disk's upload button asks for up to nine
        main.startActivityForResult(new android.content.Intent(main, PhotoMediaSelectActivity.class)
                .putExtra(PhotoMediaSelectActivity.BUNDLE_KEY_MAX_SELECT_COUNT, 9), 1);
        Activity picker = StartTest.runUntilIdle(main);
        assertEquals(PhotoMediaSelectActivity.class, picker.getClass());
        RecyclerView grid = picker.findViewById(R.id.rv_photo_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // the newest first: the video, then the photo; pick the photo with its mark
        ((ViewGroup) grid.findViewHolderForAdapterPosition(1).itemView).getChildAt(2).performClick();
        StartTest.runUntilIdle(picker);
        StartTest.show(picker, "photo-picker.png");
        picker.findViewById(R.id.tv_submit).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<PkPhotoEntity> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("bundle_key_photo_result");
        assertEquals(1, picked.size());
        assertEquals("harbour.jpg", picked.get(0).getName());
        assertEquals("image/jpeg", picked.get(0).getType());
    }
}
