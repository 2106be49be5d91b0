package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.clouddisk.CloudPlayHistoryActivity;
import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * Continue watching lists the cloud videos played, and one tap plays it again in the cloud player; on
 * mobile data the player holds the file behind the data warning until 继续播放 is tapped.
 */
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
        // the phone is on mobile data
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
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
        // the 16:9 video box holds the file behind the data warning, with its size and 继续播放 on screen
        View box = player.findViewById(R.id.rl_video_view);
        assertEquals(box.getWidth() * 9 / 16.0, box.getHeight(), 10);
        View root = player.getWindow().getDecorView();
        StartTest.assertShown(root, R.id.rl_video_view, R.id.mobile_warning_layout, R.id.tipMessage, R.id.btn_continureplay, R.id.icon_cloud_player_back, R.id.start_or_pause);
        assertTrue(StartTest.texts(player).toString(), StartTest.texts(player).containsAll(List.of("当前为非WiFi网络，播放将消耗50.0MB流量", "继续播放", "返回")));
        assertEquals(4, SinglePlayer.INSTANCE.getState());
        // the controls hide a moment after the start
        View bottom = player.findViewById(R.id.layout_bottom_movie_person);
        assertTrue(StartTest.await(() -> !bottom.isShown() && !player.findViewById(R.id.icon_cloud_player_top).isShown()));
        StartTest.show(player, "cloud-player.png");

        // 继续播放 plays the file's address, and the bar shows its play, progress and full-screen controls with their words
        player.findViewById(R.id.btn_continureplay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.findViewById(R.id.mobile_warning_layout).isShown());
        assertEquals(3, SinglePlayer.INSTANCE.getState());
        assertTrue(SinglePlayer.INSTANCE.getMDataSource().getPlayUrlFromService().endsWith("/pds/v2/file/download/f101"));
        StartTest.assertShown(root, R.id.icon_cloud_player_back, R.id.start_or_pause, R.id.tvCurrent, R.id.bottom_seek_progress,
                R.id.total, R.id.iv_vertical_full_screen, R.id.iv_horizontal_full_screen);
        assertTrue(StartTest.texts(player).toString(), StartTest.texts(player).containsAll(List.of("播放/暂停", "全屏", "横屏")));
        StartTest.show(player, "cloud-player-playing.png");
    }
}
