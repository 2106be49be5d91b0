package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;

/**
 * The HDR gate: a 4K title (movie 1001) offers its deluxe HDR version in the player, and on a
 * device that does not play HDR (the app reports none) the HDR button says so and plays on as it was.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HdrGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theHdrButtonOfA4kTitleSaysTheDeviceDoesNotPlayIt() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = PlayTest.dailyPick(main);
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        PlayTest.play(3);
        View hdr = player.findViewById(R.id.hdr_remind);
        assertEquals(View.VISIBLE, hdr.getVisibility());
        hdr.performClick();
        PlayTest.play(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = StartTest.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("您的设备暂不支持极享视听哦~"));
    }
}
