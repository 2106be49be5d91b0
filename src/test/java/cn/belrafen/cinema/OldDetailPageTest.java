package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.moviedetail.MovieDetailActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.entity.favorite.Favorite;

/**
 * The older detail page (nothing in the app opens it: an explicit intent does) shows the served
 * movie, and its collect button puts the movie in the local favourites and, over MQTT, in the
 * user's favourites on the server; its play button starts the player on the movie.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldDetailPageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theOldDetailPageShowsTheMovieCollectsAndPlaysIt() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // Movie 1003 of data.json, with the extras the page reads.
        Intent intent = new Intent(main, MovieDetailActivity.class).putExtra("MOVIE_ID", 1003)
                .putExtra("MOVIE_TYPE", 1).putExtra("CATEGORY_ID", "c1").putExtra("FROM_PAGE_CODE", "X3");
        Activity detail = StartTest.runUntilIdle(
                Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get());
        List<String> texts = new ArrayList<>();
        StartTest.texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("笑到最后"));
        assertEquals("笑到最后", ((TextView) detail.findViewById(R.id.txt_subhead)).getText().toString());
        assertFalse(StartTest.backend.favorites(10001).contains(1003));

        StartTest.awaitMqtt();
        detail.findViewById(R.id.ll_collect).performClick();
        StartTest.runUntilIdle(detail);
        StartTest.await(() -> StartTest.backend.favorites(10001).contains(1003));
        assertTrue(StartTest.backend.favorites(10001).toString(), StartTest.backend.favorites(10001).contains(1003));
        assertEquals(1, LitePal.where("movie_id = ?", "1003").find(Favorite.class).size());
        StartTest.show(detail, "old_detail_page.png");

        // Play hands the player the movie under the name the player reads.
        detail.findViewById(R.id.img_play_video).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(HorizontalActivityNewPlayer.class.getName(), started.getComponent().getClassName());
        InitParams params = (InitParams) started.getBundleExtra("PLAYER_BUNDLE_PARAMS").get("PLAYER_PARAMS");
        assertEquals(1003, params.getMovieId());
        assertEquals(1, params.getMovieType());
    }
}
