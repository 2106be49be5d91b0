package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;

/** A video of a disk open to those who tip plays in preview mode; watching it all stays behind an unpaid tip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendPreviewTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void lockedVideoPlaysAsPreview() throws Exception {
        // 10006 has not tipped 10004, whose post in the news circle shares a video (data.json)
        Activity home = CloudDisk.open("13800000006");
        home.findViewById(R.id.activity_cloud_disk_home_news_more_iv).performClick();
        Activity news = StartTest.runUntilIdle(home);
        View row = CloudDisk.find(news.getWindow().getDecorView(), "渡口的夜色，打赏后看完整版");
        while (row.findViewById(R.id.item_news_circle_shard_file_layout) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_news_circle_shard_file_layout).performClick();
        Activity player = StartTest.runUntilIdle(news);
        assertEquals(CloudDisk.state(news), CloudDiskPlayer.class, player.getClass());
        assertFalse(player.isFinishing());
        // the preview's cover offers the preview, and no gate is shown yet
        assertTrue(CloudDisk.state(player), shown(player, R.id.cover_cloud_disk_preview_replay_func_preview_btn));
        assertFalse(shown(player, R.id.activity_cloud_disk_player_limit_layout));

        // the preview plays its two minutes, then offers the whole video
        player.findViewById(R.id.cover_cloud_disk_preview_replay_func_preview_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        StartTest.runUntilIdle(player);
        assertTrue(CloudDisk.state(player), shown(player, R.id.cover_cloud_disk_preview_replay_func_watch_full_btn));
        player.findViewById(R.id.cover_cloud_disk_preview_replay_func_watch_full_btn).performClick();
        StartTest.runUntilIdle(player);
        // the whole video asks for the owner's tip; the tip stays an unpaid order, and the gate stays
        View pay = player.findViewById(R.id.activity_cloud_disk_player_limit_layout).findViewById(R.id.activity_cloud_disk_friend_page_content_pay_view);
        assertTrue(CloudDisk.state(player), pay != null && pay.isShown());
        pay.findViewById(R.id.view_cloud_disk_friend_page_limit_follow_and_pay_btn).performClick();
        StartTest.runUntilIdle(player);
        CloudDisk.tap(player, "微信支付");
        StartTest.runUntilIdle(player);
        JsonObject order = StartTest.backend.list("cloud_orders").get(0).getAsJsonObject();
        assertEquals(10004, order.get("owner_user_id").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(CloudDisk.state(player), pay.isShown());
    }
}
