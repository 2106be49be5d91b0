package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.welrafen.view.ScreenShotChooseView;

/**
 * The playing film's screenshot button grabs the player's frame, the app marks and saves it
 * and offers it for sharing; WeChat is not on this device, and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenShotShareTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theScreenshotIsSavedAndItsShareSaysWeChatIsMissing() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = PlayTest.dailyPick(main);
        Activity player = Robolectric.buildActivity(HorizontalActivityNewPlayer.class, intent).setup().get();
        View mobileWarning = PlayTest.mobileWarning(player);
        mobileWarning.findViewById(R.id.btn_continureplay).performClick();
        PlayTest.play(5);

        // The controls have hidden themselves: a tap on the picture brings them and the screenshot button back.
        View screen = player.getWindow().getDecorView();
        long now = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        PlayTest.play(1);
        player.findViewById(R.id.img_screen_shot).performClick();
        // The saved frame is offered in a small remind; its share button opens the chooser.
        View share = player.findViewById(R.id.tv_share_remind_share);
        for (long i = 0, end = System.currentTimeMillis() + 30000; !share.isShown() && (i < 20 || System.currentTimeMillis() < end); i++) {
            PlayTest.play(1);
        }
        assertTrue("path " + ScreenShotChooseView.WX_SHARE_PATH, share.isShown());
        share.performClick();
        PlayTest.play(1);
        View chooser = player.findViewById(R.id.screen_shot_choose_view);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertTrue(ScreenShotChooseView.WX_SHARE_PATH, new File(ScreenShotChooseView.WX_SHARE_PATH).length() > 0);
        chooser.findViewById(R.id.ll_we_chat).performClick();
        PlayTest.play(1);
        assertEquals(player.getString(R.string.pay_wx_check_noins_failed), ShadowToast.getTextOfLatestToast());
    }
}
