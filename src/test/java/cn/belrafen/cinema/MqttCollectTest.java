package cn.belrafen.cinema;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;

/** Collecting a movie on its page goes to the server over MQTT (there is no REST call) and lands in the user's favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MqttCollectTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void collectOnTheMoviePageReachesTheServersFavourites() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // The page of movie 1003 (data.json), as a home row opens it.
        Intent intent = new Intent(main, MovieDetailAndCommentActivity.class)
                .putExtra("MOVIE_ID", 1003).putExtra("CATEGORY_ID", "c1");
        Activity detail = StartTest.runUntilIdle(
                Robolectric.buildActivity(MovieDetailAndCommentActivity.class, intent).setup().get());
        // The title bar shows the name once the header is scrolled up.
        ((AppBarLayout) detail.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        StartTest.runUntilIdle(detail);
        List<String> texts = new ArrayList<>();
        StartTest.texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("笑到最后"));
        assertFalse(StartTest.backend.favorites(10001).contains(1003));

        StartTest.awaitMqtt();
        detail.findViewById(R.id.ll_collect).performClick();
        StartTest.await(() -> StartTest.backend.favorites(10001).contains(1003));
        assertTrue(StartTest.backend.favorites(10001).toString(), StartTest.backend.favorites(10001).contains(1003));
    }
}
