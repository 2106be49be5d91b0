package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;

/**
 * Job 31: the player's cast button opens the casting sheet; on mobile data it says that no TV on
 * the same Wi-Fi is looked for, and the same-account search (over MQTT) finds no TV and says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theCastButtonFindsNoTv() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = PlayTest.dailyPick(main);
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        if (mobileWarning != null && mobileWarning.isShown()) {
            mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        }
        PlayTest.play(3);
        player.findViewById(R.id.project_screen).performClick();
        PlayTest.play(8);
        PopupWindow cast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(cast != null && cast.isShowing());
        List<String> texts = StartTest.texts(cast.getContentView());
        // On mobile data no TV on the same Wi-Fi is looked for; the same-account search finds none.
        assertTrue(texts.toString(), texts.contains(player.getString(R.string.can_not_project_screen_because_of_mobile_net))
                && texts.contains(player.getString(R.string.please_check_device_account_is_open_and_same)));
    }
}
