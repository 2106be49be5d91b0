package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;

/**
 * A movie's page shows the open hall showing it; joining it from there reaches the server
 * and opens the hall.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailLiveRoomTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theMoviesHallIsJoinedFromItsPage() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        // Movie 1001 of data.json is shown in hall ch1.
        Intent intent = new Intent(main, MovieDetailAndCommentActivity.class).putExtra("MOVIE_ID", 1001)
                .putExtra("MOVIE_TYPE", 1).putExtra("CATEGORY_ID", "c1").putExtra("FROM_PAGE_CODE", "X3");
        MovieDetailAndCommentActivity detail = Robolectric.buildActivity(MovieDetailAndCommentActivity.class, intent).setup().get();
        StartTest.runUntilIdle(detail);
        View live = detail.findViewById(R.id.detail_live_root);
        assertEquals(View.VISIBLE, live.getVisibility());
        assertTrue(StartTest.texts(live).toString(), StartTest.texts(live).contains("星港放映厅"));

        int joins = StartTest.backend.channel("ch1").getAsJsonArray("joins").size();
        live.performClick();
        Intent hall = null;
        for (long end = System.currentTimeMillis() + 30000; hall == null && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
            hall = shadowOf(detail).getNextStartedActivity();
        }
        assertEquals(PrivateLiveActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals("ch1", hall.getStringExtra("CHANNEL_ID"));
        assertEquals(joins + 1, StartTest.backend.channel("ch1").getAsJsonArray("joins").size());
    }
}
