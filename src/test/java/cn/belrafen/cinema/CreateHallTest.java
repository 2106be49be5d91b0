package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity;
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter;

/**
 * The hall owner picks a movie on the choose-movie screen (as "create" in my halls opens it);
 * the stand-in opens a hall of that movie owned by the user and the app enters it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateHallTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aHallCreatedForAMovieIsTheUsersAndOpens() throws Exception {
        StartTest.signIn(StartTest.backend, "13800000001");
        Intent create = new Intent().setClassName("cn.belrafen.cinema", ChoiceMovieNewActivity.class.getName()).putExtra("LIVE_VIEW_SOURCE", "-77");
        Activity choice = StartTest.runUntilIdle(Robolectric.buildActivity(ChoiceMovieNewActivity.class, create).setup().get());
        StartTest.show(choice, "hall-choose.png");
        RecyclerView grid = choice.findViewById(R.id.rv_choice_movie_result);
        ScreenConditionMovieListAdapter movies = (ScreenConditionMovieListAdapter) grid.getAdapter();
        int picked = -1;
        for (int i = 0; i < movies.getData().size(); i++) {
            picked = "笑到最后".equals(movies.getData().get(i).getMovie_name()) ? i : picked;
        }
        assertTrue("笑到最后 among the movies", picked >= 0);
        grid.scrollToPosition(picked + movies.getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        View item = grid.findViewHolderForAdapterPosition(picked + movies.getHeaderLayoutCount()).itemView;
        item.performClick();
        Activity hall = StartTest.runUntilIdle(choice);
        StartTest.show(hall, "hall-created.png");
        assertEquals(PrivateLiveActivity.class, hall.getClass());
        JsonObject channel = StartTest.backend.channel(hall.getIntent().getStringExtra("CHANNEL_ID"));
        assertEquals(10001, channel.get("owner").getAsInt());
        assertEquals(1003, channel.get("movie_id").getAsInt());
    }
}
