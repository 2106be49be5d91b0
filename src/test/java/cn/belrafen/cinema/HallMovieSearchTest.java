package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrafen.cinema.activity.CommentSearchMovieActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Picking a film for a private screening room (opened with type "1"): the searched movie's hall is created for
 * the user, or, asked with PRIVATE_LIVE_FLAG, the movie is handed back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallMovieSearchTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void searchedMovieGetsAHall() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // Asked with PRIVATE_LIVE_FLAG (a room changing its movie), the page hands the picked movie back and opens no hall.
        int halls = StartTest.backend.list("channels").size();
        main.startActivityForResult(new Intent(main, CommentSearchMovieActivity.class).putExtra("key_word", "笑到最后")
                .putExtra("type", "1").putExtra(CommentSearchMovieActivity.FROM_PRIVATE_LIVE, true), 999);
        Activity picker = StartTest.runUntilIdle(main);
        rowTitled(picker.findViewById(R.id.comment_search_movie_list), "笑到最后").performClick();
        StartTest.runUntilIdle(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1003, shadowOf(picker).getResultIntent().getIntExtra("MOVIE_ID", 0));
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(halls, StartTest.backend.list("channels").size());

        main.startActivity(new Intent(main, CommentSearchMovieActivity.class).putExtra("key_word", "笑到最后").putExtra("type", "1"));
        Activity search = StartTest.runUntilIdle(main);
        assertEquals(CommentSearchMovieActivity.class, search.getClass());
        View row = rowTitled(search.findViewById(R.id.comment_search_movie_list), "笑到最后");
        assertNotNull(StartTest.texts(search).toString(), row);
        row.performClick();
        Activity hall = StartTest.runUntilIdle(search);
        assertEquals(PrivateLiveActivity.class, hall.getClass());
        JsonObject channel = StartTest.backend.channel(hall.getIntent().getStringExtra("CHANNEL_ID"));
        assertEquals(10001, channel.get("owner").getAsInt());
        assertEquals(1003, channel.get("movie_id").getAsInt());
    }

    /** The list row whose title reads title. */
    static View rowTitled(View v, String title) {
        if (v.getId() == R.id.tv_comment_movie_title && title.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rowTitled(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
