package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.history.MovieHistoryActivity;
import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;

/** The me tab's history lists the user's play records; deleting one removes it on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void historyListsPlayRecordsAndDeletesOne() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.txt_history).performClick();
        Activity history = StartTest.runUntilIdle(main);
        assertEquals(MovieHistoryActivity2.class, history.getClass());
        List<String> shown = new ArrayList<>();
        StartTest.texts(history.getWindow().getDecorView(), shown);
        // the play records of 10001 (data.json): 长街少年 (2001, newest first) and 南方的雨季 (1002)
        assertTrue(shown.toString(), shown.contains("长街少年") && shown.contains("南方的雨季"));

        // the row's swipe menu: delete
        RecyclerView list = history.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.txt_delete).performClick();
        StartTest.await(() -> !StartTest.backend.history(10001).contains(2001));
        assertFalse(StartTest.backend.history(10001).toString(), StartTest.backend.history(10001).contains(2001));
        assertTrue(StartTest.backend.history(10001).contains(1002));
        shown.clear();
        StartTest.texts(StartTest.runUntilIdle(history).getWindow().getDecorView(), shown);
        assertFalse(shown.toString(), shown.contains("长街少年"));

        // the other history page (IntentUtil's) fails to load the play records: its loading ends
        StartTest.backend.failingPaths.add("user_movie_play_record/10001/1/30");
        Activity failed = StartTest.runUntilIdle(Robolectric.buildActivity(MovieHistoryActivity.class).setup().get());
        StartTest.backend.failingPaths.remove("user_movie_play_record/10001/1/30");
        assertFalse(((MovieHistoryActivity) failed).dialogIsShowing());
    }
}
