package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * Receivers: while the player plays, unplugging the headset (Android's HEADSET_PLUG
 * broadcast with state 0) pauses the film; plugging it in again leaves it paused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadsetUnplugTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void unpluggingTheHeadsetPausesTheFilm() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = PlayTest.dailyPick(main);
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        PlayTest.play(5);
        assertTrue(SinglePlayer.INSTANCE.isPlaying());

        player.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        PlayTest.play(1);
        assertFalse(SinglePlayer.INSTANCE.isPlaying());
        long at = SinglePlayer.INSTANCE.getCurrentPosition();
        player.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        PlayTest.play(3);
        assertEquals(at, SinglePlayer.INSTANCE.getCurrentPosition());
    }
}
