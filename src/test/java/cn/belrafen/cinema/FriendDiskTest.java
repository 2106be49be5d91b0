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

import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskActivity;
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareChildFileListActivity;

/** A followed friend's disk opens from the home's updates and lists the friend's visible files; a folder there lists its own. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendDiskTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void followedFriendsDiskOpens() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        CloudDisk.tap(home, "查看主页");
        Activity friend = StartTest.runUntilIdle(home);
        assertEquals(FriendCloudDiskActivity.class, friend.getClass());
        StartTest.show(friend, "cloud-friend.png");
        List<String> shown = StartTest.texts(friend);
        // 10001 follows 10002, whose disk is open to followers
        assertTrue(shown.toString(), shown.contains("夜航片段.mp4") && shown.contains("长街剧照.png") && !shown.contains("开机合影.png"));

        CloudDisk.row(friend.getWindow().getDecorView(), "片场花絮").performClick();
        Activity folder = StartTest.runUntilIdle(friend);
        assertEquals(CloudDisk.state(friend), FriendCloudDiskShareChildFileListActivity.class, folder.getClass());
        shown = StartTest.texts(folder);
        // 10002's folder 片场花絮 holds 开机合影.png alone (data.json)
        assertTrue(shown.toString(), shown.contains("片场花絮") && shown.contains("开机合影.png") && !shown.contains("夜航片段.mp4"));
    }
}
