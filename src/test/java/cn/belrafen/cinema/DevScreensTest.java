package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.CodeJumpTestActivity;
import cn.belrafen.cinema.activity.TestActivity;
import cn.belrafen.cinema.activity.TestActivity2;
import cn.belrafen.cinema.activity.TestWebActivity;
import cn.belrafen.cinema.activity.guide.GuideActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.pds.ui.PdsTestActivity;

import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * The developer screens, which nothing in the app opens, open from an explicit intent on
 * a signed-in app; the guide's last page goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DevScreensTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        Activity shown = StartTest.runUntilIdle(Robolectric.buildActivity(screen, new Intent(from, screen)).setup().get());
        assertEquals(screen, shown.getClass());
        assertFalse(screen.getSimpleName(), shown.isFinishing());
        return shown;
    }

    @Test
    public void eachDeveloperScreenOpens() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // the test player asks for movie 11576, which the server does not have: its error page follows
        Activity player = Robolectric.buildActivity(TestActivity.class, new Intent(main, TestActivity.class)).setup().get();
        assertTrue(player.findViewById(R.id.top_rl) != null);
        StartTest.runUntilIdle(player);
        open(main, TestActivity2.class);
        open(main, TestWebActivity.class);
        open(main, PdsTestActivity.class);
        Activity codes = open(main, CodeJumpTestActivity.class);
        assertTrue(StartTest.texts(codes).toString(), StartTest.texts(codes).contains("聊天窗口--"));

        Activity guide = open(main, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3, false);
        StartTest.runUntilIdle(guide);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View skip = pages.getChildAt(i).findViewById(R.id.txt_jump);
            if (skip.getVisibility() == View.VISIBLE) {
                skip.performClick();
            }
        }
        Activity next = StartTest.runUntilIdle(guide);
        assertTrue(SPUtils.getInstance().getInt("GUIDE_VERSION", 0) > 0);
        assertTrue(next.getClass().getName(), next instanceof MainActivity || next.getClass().getSimpleName().equals("WebViewActivity"));
    }
}
