package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * Deluxe (HDR) viewing: on a phone whose display shows HDR10, the HDR button of a 4K title
 * (movie 1001) opens the deluxe preview page; its "enjoy now" plays the HDR test video the stand-in
 * serves, the membership's end page offers the upgrade, and the upgrade opens the (unpaid) pay page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HdrDeluxeTest {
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
            Thread.sleep(100);
        }
    }

    @Test
    public void anHdrPhonePlaysTheDeluxeTestVideoAndStopsAtTheUpgrade() throws Exception {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setDisplayHdrCapabilities(Display.DEFAULT_DISPLAY,
                1000f, 500f, 0.5f, Display.HdrCapabilities.HDR_TYPE_HDR10);
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the tap
        }
        main.findViewById(R.id.home_daily_recommend_play).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = null;
        for (int i = 0; i < 30 && (mobileWarning == null || !mobileWarning.isShown()); i++) {
            play(1);
            mobileWarning = player.findViewById(R.id.mobile_warning_layout);
        }
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        play(3);
        player.findViewById(R.id.hdr_remind).performClick();
        play(1);
        View preview = player.findViewById(R.id.rl_hdr_remind_bg);
        assertTrue(preview != null && preview.isShown());
        player.findViewById(R.id.tv_enjoy_hdr_now).performClick();
        play(3);
        assertTrue(SinglePlayer.INSTANCE.getMDataSource().getData(),
                SinglePlayer.INSTANCE.getMDataSource().getData().endsWith("/media/deluxe/d1_hdr.mp4"));
        // the end page's words come from the backend once the clip ends, later on a loaded machine
        for (int i = 0; i < 30 && !"开通极享会员 畅看4K HDR".contentEquals(((TextView) player.findViewById(R.id.tv_title)).getText()); i++) {
            play(1);
        }
        assertEquals("开通极享会员 畅看4K HDR", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        TextView upgrade = player.findViewById(R.id.update_hdr_vip);
        assertEquals("升级极享会员", upgrade.getText().toString());
        StartTest.show(player, "deluxe.png");
        while (shadowOf(player).getNextStartedActivity() != null) {
            // started before the tap
        }
        upgrade.performClick();
        Intent pay = shadowOf(player).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
    }
}
