package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;

/** Casting a cloud video from the cloud player: on Wi-Fi the picker searches, finds no TV and offers help. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudCastTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void noTvIsFound() throws Exception {
        Activity files = CloudDisk.myFiles("13800000001");
        CloudDisk.tap(files, "星港夜航花絮.mp4");
        Activity player = StartTest.runUntilIdle(files);
        assertEquals(CloudDisk.state(files), CloudDiskPlayer.class, player.getClass());
        // the phone is on Wi-Fi, where the picker searches for TVs
        shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // full screen brings the player's controls with the cast button
        player.findViewById(R.id.iv_vertical_full_screen).performClick();
        StartTest.runUntilIdle(player);
        player.findViewById(R.id.iv_project_screen_tv).performClick();
        StartTest.runUntilIdle(player);
        View cast = player.findViewById(R.id.screen_cast_tv_view);
        assertTrue(CloudDisk.state(player), cast != null && cast.isShown());
        assertTrue(CloudDisk.state(player), StartTest.texts(player).contains("当前为Wi-Fi网络 ") && StartTest.texts(player).contains("找不到设备？"));
        // only the list's header: no TV answered the search
        RecyclerView devices = cast.findViewById(R.id.cast_screen_tv_devices_rv);
        assertEquals(1, devices.getAdapter().getItemCount());
    }
}
