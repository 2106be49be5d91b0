package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.CloudDiskPlayer;
import cn.belrafen.cinema.pip.page.formal.PipFormalCloudDiskService;

/**
 * Picture in picture: a cloud video that plays opens in the floating window (the host has
 * granted drawing over other apps), which goes on with the same file; its enlarge button reopens
 * the full player at that file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipWindowTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    @Test
    public void aPlayingCloudVideoFloatsAndATapReopensThePlayer() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.title_cloud_play_history).performClick();
        Activity history = StartTest.runUntilIdle(home);
        CloudDisk.tap(history, "星港夜航花絮.mp4");
        Activity player = StartTest.runUntilIdle(history);
        assertEquals(CloudDiskPlayer.class, player.getClass());
        View mobileWarning = player.findViewById(R.id.mobile_warning_layout);
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        play(3);
        // The player's full-screen view holds the picture-in-picture button.
        player.findViewById(R.id.iv_vertical_full_screen).performClick();
        play(2);

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the tap
        }
        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.iv_cloud_disk_play_pip).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(String.valueOf(started), started != null
                && PipFormalCloudDiskService.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(player.isFinishing());
        PipFormalCloudDiskService pip = Robolectric.buildService(PipFormalCloudDiskService.class, started)
                .create().startCommand(0, 1).get();
        play(2);
        View window = pip.getMPipWindowHelper().getMWindowLayout();
        assertTrue(window != null && window.isAttachedToWindow());
        assertEquals("f101", pip.getMDataSourcePhone().getFileId());

        while (shadowOf(app).getNextStartedActivity() != null) {
            // started before the tap
        }
        window.findViewById(R.id.iv_enlarge).performClick();
        Intent reopen = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            reopen = next.getComponent() != null && CloudDiskPlayer.class.getName().equals(next.getComponent().getClassName()) ? next : reopen;
        }
        assertTrue(reopen != null);
        Bundle params = reopen.getBundleExtra("PLAYER_BUNDLE_PARAMS");
        assertEquals("f101", params.getString("CLOUD_DISK_PLAY_ID_FOR_PIP"));
        Activity full = StartTest.runUntilIdle(Robolectric.buildActivity(CloudDiskPlayer.class, reopen).setup().get());
        assertEquals(CloudDiskPlayer.class, full.getClass());
    }
}
