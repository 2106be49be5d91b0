package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.MyLevelActivity;

/** The me tab's name row opens my level: the user's level and the next one, from the user's record. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void myLevelShowsTheLevelAndTheNextOne() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.ll_user_name).performClick();
        Activity level = StartTest.runUntilIdle(main);
        assertEquals(MyLevelActivity.class, level.getClass());
        StartTest.show(level, "level.png");
        // user 10001 of data.json: level 5; data.json levels: 6 is 光影达人
        assertEquals("LV5", ((TextView) level.findViewById(R.id.my_level)).getText().toString());
        assertEquals("LV6光影达人", ((TextView) level.findViewById(R.id.next_level)).getText().toString());
        assertTrue(StartTest.texts(level).toString(), StartTest.texts(level).contains("LV5"));
    }
}
