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

import cn.belrafen.cinema.activity.CommentsHallActivity;
import cn.belrafen.cinema.activity.ModuleJumpActivity;

/** A push for the review hall (640016) opens the screen that hosts the lobby's reviews. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContainerScreensTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aReviewHallPushOpensTheLobbysReviews() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity hall = push(main, "640016");
        assertEquals(CommentsHallActivity.class, hall.getClass());
        StartTest.show(hall, "review-hall.png");
        List<String> shown = StartTest.texts(hall);
        // the lobby's reviews of data.json, by 影迷阿远 on 星港夜航 among them
        assertTrue(shown.toString(), shown.contains("影评大厅") && shown.contains("影迷阿远") && shown.contains("星港夜航"));
    }

    private static Activity push(Activity on, String code) throws InterruptedException {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ModuleJumpActivity.class)
                .putExtra("extraMap", "{\"terminal_code\":\"" + code + "\",\"resource_value\":\"{}\"}");
        Robolectric.buildActivity(ModuleJumpActivity.class, push).setup();
        return StartTest.runUntilIdle(on);
    }
}
