package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.clouddisk.CloudPlayHistoryActivity;
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;

/** Continue watching lists the cloud videos played, and one tap plays it again in the cloud player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudPlayHistoryTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void continueWatching() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.title_cloud_play_history).performClick();
        Activity history = StartTest.runUntilIdle(home);
        assertEquals(CloudPlayHistoryActivity.class, history.getClass());
        List<String> shown = StartTest.texts(history);
        // 10001 played f101 in data.json
        assertTrue(shown.toString(), shown.contains("星港夜航花絮.mp4"));
        CloudDisk.tap(history, "星港夜航花絮.mp4");
        Activity player = StartTest.runUntilIdle(history);
        assertEquals(CloudDiskPlayer.class, player.getClass());
        assertEquals("f101", player.getIntent().getStringExtra("CLOUD_DISK_PLAY_ID"));
        // while it plays, the player's AI summary names the film the file is from, with no failure text
        assertTrue(StartTest.texts(player).toString(), StartTest.await(() -> StartTest.texts(player).stream().anyMatch(t -> t.contains("《星港夜航》"))));
        assertFalse(StartTest.texts(player).contains("内容加载失败"));
        StartTest.show(player, "cloud-player.png");
    }
}
