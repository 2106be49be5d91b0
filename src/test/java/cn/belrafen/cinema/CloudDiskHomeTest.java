package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.clouddisk.CloudDiskHomeActivity;

/** The cloud disk's home: space used, the functions, friends' updates, the news circle and continue watching. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudDiskHomeTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void homeShowsTheDiskAndFriends() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        assertEquals(CloudDiskHomeActivity.class, home.getClass());
        StartTest.show(home, "cloud-home.png");
        List<String> shown = StartTest.texts(home);
        // 10001's files in data.json take 50 MB + 2 MB + 4 KB of 10 GB
        assertTrue(shown.toString(), shown.contains("52.0MB/10.0GB"));
        assertTrue(shown.toString(), shown.contains("我的文件") && shown.contains("访问管理"));
        // 10001 follows 10002 (夜航人), whose latest shared files come first
        assertTrue(shown.toString(), shown.contains("夜航人") && shown.contains("夜航片段.mp4"));
        // the cloud video 10001 played last
        assertTrue(shown.toString(), shown.contains("星港夜航花絮.mp4"));
        // the news circle's newest post (10004's, data.json)
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("打赏后看完整版")));
    }
}
