package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.zxing.app.CaptureActivity;

/**
 * A QR picture picked in the scanner: a movie code (me tab) is looked up by the server and
 * opens the movie; a cloud-disk code (the scan shortcut, through the router) opens the disk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The gallery's part: the picked picture's row in the media provider. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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

    /** The phone is on vibrate, so the scanner does not beep. */
    static void phoneOnVibrate() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Makes a QR picture of the text and picks it in the scanner as the gallery returns it. */
    static void pickQrPicture(Activity capture, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(capture.getCacheDir(), "qr-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = file.getAbsolutePath();
        shadowOf(capture).callOnActivityResult(234, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cn.belrafen.cinema.test.gallery/images/1")));
    }

    @Test
    public void scannedCodesOpenTheirScreens() throws Exception {
        Robolectric.buildContentProvider(Gallery.class).create("cn.belrafen.cinema.test.gallery");
        phoneOnVibrate();
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.txt_scan).performClick();
        Activity capture = StartTest.runUntilIdle(main);
        assertEquals(CaptureActivity.class, capture.getClass());
        StartTest.show(capture, "scanner.png");
        StartTest.assertShown(capture.getWindow().getDecorView(), R.id.left_button);
        assertTrue(StartTest.texts(capture).contains("返回"));

        pickQrPicture(capture, "https://belrafen.cn/scan?secret_key=sk-movie-1001");
        Activity detail = StartTest.runUntilIdle(capture);
        assertEquals(MovieDetailAndCommentActivity.class, detail.getClass());
        assertEquals(1001, detail.getIntent().getIntExtra("MOVIE_ID", 0));

        // the scan shortcut opens the scanner through the router; a cloud-disk code opens the disk (the user has one: its home)
        Intent scan = new Intent("cn.belrafen.cinema.module_jump").putExtra("SHORT_CUT_INDEX", 2);
        capture = ShortcutsAndLinksTest.launch(scan);
        assertEquals(CaptureActivity.class, capture.getClass());
        pickQrPicture(capture, "https://belrafen.cn/scan?secret_key=sk-disk-10001");
        Intent disk = ShortcutsAndLinksTest.nextStarted();
        assertEquals("cn.belrafen.cinema.activity.clouddisk.CloudDiskHomeActivity", disk.getComponent().getClassName());
        assertTrue(capture.isFinishing());
    }
}
