package cn.belrafen.cinema;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Sharing one of my files by link: the stand-in makes the share and its link lands on the clipboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareFileTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void shareByLink() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "我的文件");
        Activity files = StartTest.runUntilIdle(home);
        CloudDisk.longPress(files, "星港夜航花絮.mp4");
        StartTest.runUntilIdle(files);
        CloudDisk.tap(files, "分享");
        StartTest.runUntilIdle(files);
        CloudDisk.dialog().findViewById(R.id.dialog_cloud_disk_share_copy_link).performClick();
        StartTest.runUntilIdle(files);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // the stand-in's first share made in a run is s1000 (data.json holds s1 and s2)
        assertTrue(link, link.startsWith(StartTest.backend.baseUrl()) && link.endsWith("share_id=s1000"));
    }
}
