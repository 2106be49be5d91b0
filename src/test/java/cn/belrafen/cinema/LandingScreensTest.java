package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.guide.GuideActivity;
import cn.belrafen.cinema.activity.login.LoginActivity;
import cn.belrafen.cinema.activity.login.MultifunctionActivity;
import cn.belrafen.cinema.activity.login.PreChoiceLoginActivity;

/**
 * The landing screens. The guide's last page sends a signed-out user to
 * MultifunctionActivity, whose background is the stand-in's login picture (180 x 252, laid out at
 * the screen's width); "register and login" opens the sign-in page. PreChoiceLoginActivity
 * (nothing opens it: an explicit intent) sends its free trial to the sign-in page as LOGIN_TYPE 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandingScreensTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void landingScreensOpenTheSignIn() throws Exception {
        Activity login = StartTest.start();
        Activity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(login, GuideActivity.class)).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        StartTest.runUntilIdle(guide);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View skip = pages.getChildAt(i).findViewById(R.id.txt_jump);
            if (skip.getVisibility() == View.VISIBLE) {
                skip.performClick();
            }
        }
        Activity landing = StartTest.runUntilIdle(guide);
        assertEquals(MultifunctionActivity.class, landing.getClass());
        View bg = landing.findViewById(R.id.iv_preview_bg);
        for (long i = 0, end = System.currentTimeMillis() + 30000; bg.getLayoutParams().height <= 0 && (i < 100 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        int width = bg.getLayoutParams().width;
        assertTrue(width > 0);
        assertEquals(width * 252 / 180, bg.getLayoutParams().height);
        StartTest.show(landing, "landing.png");
        landing.findViewById(R.id.rl_register_and_login).performClick();
        assertEquals(LoginActivity.class, StartTest.runUntilIdle(landing).getClass());

        Activity choice = Robolectric.buildActivity(PreChoiceLoginActivity.class,
                new Intent(landing, PreChoiceLoginActivity.class)).setup().get();
        choice.findViewById(R.id.btn_free_trial).performClick();
        Intent trial = ShortcutsAndLinksTest.nextStarted();
        assertEquals(LoginActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(1, trial.getIntExtra("LOGIN_TYPE", 0));
    }
}
