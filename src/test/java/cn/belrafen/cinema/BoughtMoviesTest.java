package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.HaveBuyMovieActivity;
import cn.belrafen.cinema.activity.ModuleJumpActivity;

/** A push for purchased movies (jump code 810010) lists the movies the user bought. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoughtMoviesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void purchasedMoviesListTheUsersPurchases() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"810010\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        Activity bought = StartTest.runUntilIdle(main);
        assertEquals(HaveBuyMovieActivity.class, bought.getClass());
        StartTest.show(bought, "bought.png");
        // user 10001 of data.json bought 笑到最后 (1003), 25 days left
        List<String> shown = StartTest.texts(bought);
        assertTrue(shown.toString(), shown.contains("笑到最后"));
    }
}
