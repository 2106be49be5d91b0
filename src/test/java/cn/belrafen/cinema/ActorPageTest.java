package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.movie_person.BottomDialogActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.utils.IntentUtil;

/** An actor's page shows the stand-in's profile and films, and a tapped film opens its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActorPageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void actorPageShowsTheActorAndATappedFilmOpensItsPage() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // As a tap on a cast member of a detail page does (data.json actor a1).
        IntentUtil.INSTANCE.jumpToBottomDialogActivity(main, "a1");
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(BottomDialogActivity.class, page.getClass());
        List<String> seen = new ArrayList<>();
        StartTest.texts(page.getWindow().getDecorView(), seen);
        assertTrue(seen.toString(), seen.contains("林远") && seen.contains("1984-05-12") && seen.contains("机械之心"));

        RecyclerView films = page.findViewById(R.id.movie_person_production_list);
        View row = null;
        for (int i = 0; i < films.getChildCount() && row == null; i++) {
            TextView title = films.getChildAt(i).findViewById(R.id.movie_person_production_item_title);
            row = title != null && "机械之心".contentEquals(title.getText()) ? films.getChildAt(i) : null;
        }
        assertNotNull(row);
        row.findViewById(R.id.movie_person_production_item_image).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2002, opened.getIntExtra("MOVIE_ID", -1));
    }
}
