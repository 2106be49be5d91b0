package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;

/** My files: an image opens in the preview, a video plays in the cloud player with its details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudFilePreviewTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void previewAnImageAndPlayAVideo() throws Exception {
        Activity files = CloudDisk.myFiles("13800000001");
        CloudDisk.tap(files, "电影截图");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "海报.jpg");
        Activity preview = StartTest.runUntilIdle(files);
        assertEquals(CloudDisk.state(files), CommentImagePreviewActivity.class, preview.getClass());
        assertTrue(preview.getIntent().getStringArrayListExtra("FILE_PREVIEW_IMAGE_URLS").get(0).endsWith("/pds/v2/file/download/f102"));
        preview.finish();

        files.onBackPressed();
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "星港夜航花絮.mp4");
        Activity player = StartTest.runUntilIdle(files);
        assertEquals(CloudDisk.state(files), CloudDiskPlayer.class, player.getClass());
        // the page shows the file's details and keeps playing what the stand-in handed it
        assertEquals("星港夜航花絮.mp4", ((TextView) player.findViewById(R.id.tv_cloud_player_file_name)).getText().toString());
        assertFalse(player.isFinishing());
    }
}
