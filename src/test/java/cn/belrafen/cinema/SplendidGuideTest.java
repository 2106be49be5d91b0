package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.SplendidPrevueActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;

/**
 * The expired member's home opens the highlights guide, which lists the movies of the
 * catalogue's trailers, most watched first; a row opens its movie's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplendidGuideTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theGuideListsTheTrailedMoviesAndARowOpensItsMovie() throws Exception {
        Activity renew = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, renew.getClass());
        renew.findViewById(R.id.pumpkin_prevue).performClick();
        Activity guide = StartTest.runUntilIdle(renew);
        assertEquals(SplendidPrevueActivity.class, guide.getClass());

        RecyclerView list = guide.findViewById(R.id.recyclerView);
        int trailed = 0;
        for (com.google.gson.JsonElement e : StartTest.backend.list("movies")) {
            com.google.gson.JsonObject m = e.getAsJsonObject();
            trailed += m.has("trailers") && m.getAsJsonArray("trailers").size() > 0 ? 1 : 0;
        }
        assertEquals(trailed, list.getAdapter().getItemCount());
        // t2001 (2100 views) is the most watched trailer: its series heads the guide.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(guide).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001, detail.getIntExtra("MOVIE_ID", 0));
    }
}
