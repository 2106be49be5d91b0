package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.ticket_stub.TicketStubActivity;
import cn.belrafen.cinema.activity.ticket_stub.manager.VodBuyDialog;

/**
 * Job 67: a movie watched long enough gives a stub, claimed once and then listed in its tab;
 * a VOD not bought offers the buy dialog instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketStubTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aWatchedMovieGivesAStubClaimedOnce() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        String poster = StartTest.backend.baseUrl() + "img/m1002.png";
        main.startActivity(new Intent(main, TicketStubActivity.class).putExtra("movieId", 1002).putExtra("moviePoster", poster));
        Activity stubs = StartTest.runUntilIdle(main);
        // 10001 played 南方的雨季 for 50 minutes, 40 earn its stub
        View claim = stubs.findViewById(R.id.widget_ticket_stub_info_mode_film_not_received);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        StartTest.runUntilIdle(stubs);
        StartTest.show(stubs, "ticket-stub.png");
        JsonObject held = StartTest.backend.user(10001).getAsJsonArray("ticket_stubs").get(0).getAsJsonObject();
        assertEquals(1002, held.get("movie_id").getAsInt());
        assertEquals(View.VISIBLE, stubs.findViewById(R.id.widget_ticket_stub_info_mode_film_received).getVisibility());
        assertEquals("南方的雨季", ((TextView) stubs.findViewById(R.id.item_ticket_stub_movie_name)).getText().toString());
        stubs.finish();

        main.startActivity(new Intent(main, TicketStubActivity.class).putExtra("movieId", 1004));
        Activity vod = StartTest.runUntilIdle(main);
        vod.findViewById(R.id.widget_ticket_stub_info_mode_film_vod_no_buy).performClick();
        StartTest.runUntilIdle(vod);
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof VodBuyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, StartTest.backend.user(10001).getAsJsonArray("ticket_stubs").size());
    }
}
