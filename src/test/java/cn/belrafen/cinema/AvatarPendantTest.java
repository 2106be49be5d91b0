package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.setting.LauncherIconActivity;

/**
 * The pendant tab of the launcher icon page lists the user's own pendants from the stand-in;
 * wearing one is recorded there, and the me tab shows it on the avatar when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarPendantTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The tappable cell (flContainer) under root whose name reads name. */
    private static View cell(View root, String name) {
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (v != null && v.getId() != R.id.flContainer) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = cell(((ViewGroup) root).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean wearing(String id) {
        for (JsonElement e : StartTest.backend.user(10001).getAsJsonArray("widgets")) {
            JsonObject w = e.getAsJsonObject();
            if (id.equals(w.get("id").getAsString())) {
                return w.get("wearing").getAsBoolean();
            }
        }
        throw new AssertionError("10001 does not own " + id);
    }

    @Test
    public void anOwnedPendantIsWornAndShownOnTheMeTab() throws Exception {
        // Signed in, the main screen opens again from its own intent under the test's controller, which
        // pauses and resumes it as Android does when a page opens over it and closes.
        Activity signedIn = StartTest.signIn(StartTest.backend, "13800000001");
        signedIn.finish();
        ActivityController<? extends Activity> mainController = Robolectric.buildActivity(signedIn.getClass(), signedIn.getIntent()).setup();
        Activity main = StartTest.runUntilIdle(mainController.get());
        assertEquals(signedIn.getClass(), main.getClass());
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(2).performClick();
        main = StartTest.runUntilIdle(main);
        ImageView onAvatar = main.findViewById(R.id.img_user_widget);
        assertTrue(new DrawableImageViewTarget(onAvatar).getRequest().toString().contains("widget_w1.png"));

        // the page opens over main, which pauses (nothing in the program opens it: an explicit intent)
        main.startActivity(new Intent(main, LauncherIconActivity.class));
        mainController.pause();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(LauncherIconActivity.class, page.getClass());
        ((TabLayout) page.findViewById(R.id.activity_launcher_icon_tab_layout)).getTabAt(0).view.performClick();
        page = StartTest.runUntilIdle(page);
        // the pendant tab's own views (the icon tab has views of the same ids)
        View tab = (View) page.findViewById(R.id.vpContainer).getParent();
        TabLayout pendantTabs = tab.findViewById(R.id.tabLayout);
        assertEquals(page.getString(R.string.person_widget_tab_title_mine), pendantTabs.getTabAt(0).getText().toString());
        pendantTabs.getTabAt(0).view.performClick();
        page = StartTest.runUntilIdle(page);
        StartTest.show(page, "pendants.png");
        // 10001's own pendants: w1 worn, w2 over, w3 to come, w6 forever
        List<String> shown = StartTest.texts(tab.findViewById(R.id.vpContainer));
        assertTrue(shown.toString(), shown.contains("星港徽章") && shown.contains("雨季挂件") && shown.contains("秋夜挂件"));
        assertEquals("当前佩戴中", ((TextView) tab.findViewById(R.id.tvMainTitle)).getText().toString());

        cell(tab, "秋夜挂件").performClick();
        page = StartTest.runUntilIdle(page);
        assertEquals("立即佩戴", ((TextView) tab.findViewById(R.id.tvMainTitle)).getText().toString());
        tab.findViewById(R.id.actionSubmitView).performClick();
        page = StartTest.runUntilIdle(page);
        assertTrue(wearing("w6"));
        assertFalse(wearing("w1"));
        assertEquals("当前佩戴中", ((TextView) tab.findViewById(R.id.tvMainTitle)).getText().toString());

        page.findViewById(R.id.activity_launcher_icon_iv_back).performClick();
        assertTrue(page.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(page);
        instrumentation.callActivityOnStop(page);
        mainController.resume();
        main = StartTest.runUntilIdle(main);
        assertTrue(new DrawableImageViewTarget(onAvatar).getRequest().toString().contains("widget_w6.png"));
    }
}
