package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.user.activity.like.MovieFragment;
import cn.belrafen.cinema.user.activity.like.MovieLikeActivity;

/**
 * My likes, films tab: in manage mode a liked movie is picked and deleted; the
 * stand-in drops the like and the row leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLikesDeleteTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aPickedLikeIsDeleted() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.tv_movie_like).performClick();
        Activity likes = StartTest.runUntilIdle(main);
        assertEquals(MovieLikeActivity.class, likes.getClass());
        // 10001 likes movie 2001 (长街少年) only
        assertTrue(StartTest.texts(likes).toString(), StartTest.texts(likes).contains("长街少年"));
        RecyclerView rows = null;
        for (Fragment f : ((FragmentActivity) likes).getSupportFragmentManager().getFragments()) {
            if (f instanceof MovieFragment) {
                rows = f.requireView().findViewById(R.id.rv_list);
            }
        }

        likes.findViewById(R.id.tv_edit_cancel).performClick();
        StartTest.runUntilIdle(likes);
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        StartTest.runUntilIdle(likes);
        likes.findViewById(R.id.tv_delete).performClick();
        StartTest.runUntilIdle(likes);
        assertEquals(0, StartTest.backend.user(10001).getAsJsonObject("movie_likes").get("2001").getAsInt());
        assertFalse(StartTest.texts(likes).toString(), StartTest.texts(likes).contains("长街少年"));
    }
}
