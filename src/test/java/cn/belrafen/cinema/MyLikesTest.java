package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.belrafen.cinema.user.activity.like.MovieLikeActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** My likes: the me tab opens them; the films tab lists the movies the user liked in the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLikesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void likedMoviesListed() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.tv_movie_like).performClick();
        Activity likes = StartTest.runUntilIdle(main);
        assertEquals(MovieLikeActivity.class, likes.getClass());
        // 10001 likes movie 2001 (长街少年) only
        List<String> texts = StartTest.texts(likes);
        assertTrue(texts.toString(), texts.contains("长街少年") && !texts.contains("星港夜航"));
    }
}
