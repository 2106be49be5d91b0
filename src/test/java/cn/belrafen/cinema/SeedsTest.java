package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.List;

import cn.belrafen.cinema.activity.MyPumpkinSeedActivity;
import cn.belrafen.cinema.activity.PumpkinSpeedDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;

/** My pumpkin seeds shows the user's count; its detail row lists the user's seed records. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeedsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void mySeedsShowTheCountAndTheRecords() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // the main page's own way to the seeds page (its splash jump to it)
        Method open = MainActivity.class.getDeclaredMethod("openPumpkinSeedActivity");
        open.setAccessible(true);
        open.invoke(main);
        Activity seeds = StartTest.runUntilIdle(main);
        assertEquals(MyPumpkinSeedActivity.class, seeds.getClass());
        StartTest.show(seeds, "my-seeds.png");
        // user 10001 of data.json holds 120 seeds
        assertTrue(StartTest.texts(seeds).toString(), StartTest.texts(seeds).contains(seeds.getString(R.string.now_pumpkin_seed) + "120"));

        seeds.findViewById(R.id.rl_pumpkin_seed_detail).performClick();
        Activity records = StartTest.runUntilIdle(seeds);
        assertEquals(PumpkinSpeedDetailActivity.class, records.getClass());
        StartTest.show(records, "seed-records.png");
        // the seed records of 10001: 2 seeds for a like on review r1, 30 spent on a movie
        List<String> shown = StartTest.texts(records);
        assertTrue(shown.toString(), shown.contains("评论获赞") && shown.contains("+2")
                && shown.contains("节奏稳，最后十分钟的配乐很好。") && shown.contains("-30"));
    }
}
