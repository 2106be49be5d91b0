package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.ModuleJumpActivity;
import cn.belrafen.cinema.activity.shiming.RealNameActivity;

/**
 * Real-name verification: a push of code 640017 opens the page; the name and
 * ID number typed there are kept by the stand-in (which checks the number's form and check digit)
 * and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void realNameIsSubmitted() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"640017\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(RealNameActivity.class, page.getClass());

        StartTest.assertShown(page.getWindow().getDecorView(), R.id.etName, R.id.etNumber, R.id.viewSubmit, R.id.left_button);
        ((EditText) page.findViewById(R.id.etName)).setText("张三");
        ((EditText) page.findViewById(R.id.etNumber)).setText("11010519491231002X");
        // the page's state takes the typed text in the background; submit is enabled once it has
        for (long i = 0, end = System.currentTimeMillis() + 30000; !page.findViewById(R.id.viewSubmit).isEnabled() && (i < 100 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        page.findViewById(R.id.viewSubmit).performClick();
        StartTest.runUntilIdle(page);
        assertEquals("张三", StartTest.backend.user(10001).get("real_name").getAsString());
        assertTrue(page.isFinishing());
    }
}
