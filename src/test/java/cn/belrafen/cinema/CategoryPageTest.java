package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.classify.MovieClassifyActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;

/** A home row's title opens its category page, which lists the category's movies; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryPageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void homeRowOpensItsCategoryAndATappedMovieOpensItsPage() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        RecyclerView feed = main.findViewById(R.id.list);
        View row = null;
        // The user scrolls the feed to the "高分纪录" row (data.json home_rows c3: movie 1004 only).
        for (int i = 0; i < 10 && row == null; i++) {
            for (int j = 0; j < feed.getChildCount() && row == null; j++) {
                TextView title = feed.getChildAt(j).findViewById(R.id.title);
                row = title != null && "高分纪录".contentEquals(title.getText()) ? feed.getChildAt(j) : null;
            }
            feed.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull(row);
        Thread.sleep(600);
        row.findViewById(R.id.top_rl).performClick();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(MovieClassifyActivity.class, page.getClass());
        List<String> seen = new ArrayList<>();
        StartTest.texts(page.getWindow().getDecorView(), seen);
        assertTrue(seen.toString(), seen.contains("冰原纪事"));
        assertFalse(seen.toString(), seen.contains("星港夜航"));

        RecyclerView list = page.findViewById(R.id.list);
        View cell = null;
        for (int i = 0; i < list.getChildCount() && cell == null; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.movie_name);
            cell = name != null && "冰原纪事".contentEquals(name.getText()) ? list.getChildAt(i) : null;
        }
        Thread.sleep(600);
        cell.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1004, opened.getIntExtra("MOVIE_ID", -1));
    }
}
