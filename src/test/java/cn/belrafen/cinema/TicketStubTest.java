package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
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
 * A movie watched long enough gives a stub, claimed once and then listed in its tab;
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
        StartTest.assertShown(stubs.getWindow().getDecorView(), R.id.widget_ticket_stub_info_mode_film_not_received,
                R.id.widget_ticket_stub_info_mode_film_name, R.id.activity_ticket_stub_tab, R.id.activity_ticket_stub_viewpager,
                R.id.widget_ticket_stub_title_back_btn, R.id.widget_ticket_stub_title_share_btn);
        claim.performClick();
        StartTest.runUntilIdle(stubs);
        StartTest.show(stubs, "ticket-stub.png");
        JsonObject held = StartTest.backend.user(10001).getAsJsonArray("ticket_stubs").get(0).getAsJsonObject();
        assertEquals(1002, held.get("movie_id").getAsInt());
        assertEquals(View.VISIBLE, stubs.findViewById(R.id.widget_ticket_stub_info_mode_film_received).getVisibility());
        assertEquals("南方的雨季", ((TextView) stubs.findViewById(R.id.item_ticket_stub_movie_name)).getText().toString());
        // the tabs switch the lists: watched films first, then the VOD stubs (the film festival's tab is hidden)
        TabLayout tabs = stubs.findViewById(R.id.activity_ticket_stub_tab);
        ViewPager2 pages = stubs.findViewById(R.id.activity_ticket_stub_viewpager);
        assertEquals("观影票根", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(View.GONE, tabs.getTabAt(2).view.getVisibility());
        assertEquals(0, pages.getCurrentItem());
        assertFalse(StartTest.texts(stubs).contains("笑到最后"));
        tabs.getTabAt(1).view.performClick();
        StartTest.runUntilIdle(stubs);
        assertEquals(1, pages.getCurrentItem());
        // the VOD list: the film 10001 bought
        assertTrue(StartTest.texts(stubs).toString(), StartTest.await(() -> StartTest.texts(stubs).contains("笑到最后")));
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
