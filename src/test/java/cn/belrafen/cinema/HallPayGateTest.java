package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity;
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter;

/**
 * The hall pay gate: a hall for a seed-VOD title the owner has not exchanged starts with the pay tip
 * (30 seeds or 6.00 per view, as the stand-in prices it); unpaid, no hall is made.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallPayGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static int halls(int owner) {
        int n = 0;
        for (JsonElement e : StartTest.backend.list("channels")) {
            n += e.getAsJsonObject().get("owner").getAsInt() == owner ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aSeedTitleAsksForPaymentBeforeTheHallIsMade() throws Exception {
        StartTest.signIn(StartTest.backend, "13800000001");
        int before = halls(10001);
        Intent create = new Intent().setClassName("cn.belrafen.cinema", ChoiceMovieNewActivity.class.getName()).putExtra("LIVE_VIEW_SOURCE", "-77");
        Activity choice = StartTest.runUntilIdle(Robolectric.buildActivity(ChoiceMovieNewActivity.class, create).setup().get());
        RecyclerView grid = choice.findViewById(R.id.rv_choice_movie_result);
        ScreenConditionMovieListAdapter movies = (ScreenConditionMovieListAdapter) grid.getAdapter();
        int picked = -1;
        for (int i = 0; i < movies.getData().size(); i++) {
            picked = "南方的雨季".equals(movies.getData().get(i).getMovie_name()) ? i : picked;
        }
        assertTrue("南方的雨季 among the movies", picked >= 0);
        grid.scrollToPosition(picked + movies.getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(picked + movies.getHeaderLayoutCount()).itemView.performClick();
        Activity after = StartTest.runUntilIdle(choice);
        assertEquals(ChoiceMovieNewActivity.class, after.getClass());
        Dialog tip = ShadowDialog.getLatestDialog();
        StartTest.show(after, "hall-pay-gate.png");
        assertTrue(tip != null && tip.isShowing());
        String texts = StartTest.texts(tip.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("30") && texts.contains("¥6.00"));
        assertEquals(before, halls(10001));
    }
}
