package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.renew.RenewGuideActivity;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.view.popup_window.ReserveMovieDialog;

/**
 * Job 11: the new-style home in its host, the renew guide (opened by explicit intent: nothing in
 * the program starts it), lists the user's play history and the home rows of movies, and reminds
 * of a wished film the catalogue now holds; a tap on a row's movie brings back the guide's renew
 * button, which opens the pay page (the gate).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewGuideTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theRenewGuideListsTheHistoryAndTheHomeRowsAndATapLeadsToRenewing() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // The daily picks page on by themselves for ever (a 5 s countdown animation, then the next
        // page): frames come when the clock moves, not at once, so that the looper can go quiet.
        ShadowChoreographer.setPaused(true);
        Activity guide = StartTest.runUntilIdle(Robolectric.buildActivity(RenewGuideActivity.class,
                new Intent(main, RenewGuideActivity.class)).setup().get());
        RecyclerView rows = guide.findViewById(R.id.fragment_home_recycler_view);
        List<String> shown = new ArrayList<>();
        int hot = -1;
        for (int r = 1; r < rows.getAdapter().getItemCount(); r++) {
            rows.scrollToPosition(r);
            StartTest.runUntilIdle(guide);
            shown.addAll(StartTest.texts(rows));
            hot = row("热门电影", rows) != null ? rows.getChildAdapterPosition(row("热门电影", rows)) : hot;
        }
        StartTest.show(guide, "renew_guide.png");
        // data.json: user 10001 last watched 2001 and 1002; home row c1 热门电影 begins with 1001.
        assertTrue(shown.toString(), shown.contains("观看历史") && shown.contains("长街少年")
                && shown.contains("南方的雨季") && shown.contains("热门电影") && shown.contains("星港夜航"));
        // The user's wish 南方的雨季 (data.json) is in the catalogue: the home reminds of it.
        List<String> remind = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            if (f instanceof ReserveMovieDialog) {
                remind.addAll(StartTest.texts(f.getView()));
            }
        }
        assertTrue(remind.toString(), remind.contains("南方的雨季"));

        // The user scrolls back: the renew button slides away; a tap on a movie of a row brings it back.
        rows.scrollToPosition(hot);
        StartTest.runUntilIdle(guide);
        rows.scrollBy(0, -10);
        StartTest.runUntilIdle(guide);
        assertEquals(View.GONE, guide.findViewById(R.id.activity_renew_guide_no_thanks).getVisibility());
        assertNotNull(StartTest.texts(rows).toString(), row("热门电影", rows));
        RecyclerView movies = row("热门电影", rows).findViewById(R.id.view_home_list_view);
        movies.getChildAt(0).findViewById(R.id.view_home_default_image).performClick();
        StartTest.runUntilIdle(guide);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.activity_renew_guide_no_thanks).getVisibility());
        guide.findViewById(R.id.activity_renew_guide_renew_btn).performClick();
        Intent pay = shadowOf(guide).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** The row on screen whose title is the name, or null. */
    private static View row(String name, RecyclerView rows) {
        for (int k = 0; k < rows.getChildCount(); k++) {
            TextView title = rows.getChildAt(k).findViewById(R.id.view_home_list_title);
            if (title != null && name.contentEquals(title.getText())) {
                return rows.getChildAt(k);
            }
        }
        return null;
    }
}
