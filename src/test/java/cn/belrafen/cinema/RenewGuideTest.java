package cn.belrafen.cinema;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

import cn.belrafen.cinema.activity.renew.RenewGuideActivity;

/**
 * Job 11: the new-style home in its host, the renew guide (opened by explicit intent: nothing in
 * the program starts it), lists the user's play history and the home rows of movies.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewGuideTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theRenewGuideListsTheHistoryAndTheHomeRows() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Activity guide = StartTest.runUntilIdle(Robolectric.buildActivity(RenewGuideActivity.class,
                new Intent(main, RenewGuideActivity.class)).setup().get());
        RecyclerView rows = guide.findViewById(R.id.fragment_home_recycler_view);
        List<String> shown = new ArrayList<>();
        for (int row = 1; row < rows.getAdapter().getItemCount(); row++) {
            rows.scrollToPosition(row);
            StartTest.runUntilIdle(guide);
            shown.addAll(StartTest.texts(rows));
        }
        StartTest.show(guide, "renew_guide.png");
        // data.json: user 10001 last watched 2001 and 1002; home row c1 热门电影 begins with 1001.
        assertTrue(shown.toString(), shown.contains("观看历史") && shown.contains("长街少年")
                && shown.contains("南方的雨季") && shown.contains("热门电影") && shown.contains("星港夜航"));
    }
}
