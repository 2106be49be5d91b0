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

import cn.belrafen.cinema.activity.actormovieextension.ActorMovieExtensionActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;

/** An actor's films grid (opened by its explicit intent): the stand-in's films of the named actor, a tapped poster opens its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActorFilmsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theActorsFilmsAreListedAndATappedPosterOpensItsPage() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.startActivity(new Intent(main, ActorMovieExtensionActivity.class).putExtra("ACTOR_MOVIE_EXTENSION_NAME", "林远"));
        Activity films = StartTest.runUntilIdle(main);
        assertEquals(ActorMovieExtensionActivity.class, films.getClass());
        StartTest.show(films, "actor-films.png");
        // data.json: 林远 plays in 1001 and 2002 and directs 1003; newest first
        RecyclerView grid = films.findViewById(R.id.recycler_actor_movie_extension);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(films).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2002, opened.getIntExtra("MOVIE_ID", -1));
    }
}
