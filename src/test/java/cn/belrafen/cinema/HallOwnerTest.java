package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity;
import cn.belrafen.cinema.activity.search.MineProjectionHallActivity;
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter;

/**
 * The owner in their own hall puts a viewer out from the viewers list (the stand-in takes
 * them out of the hall), makes the hall private, changes its movie and then dissolves it from its
 * options (the stand-in closes it), after which "my halls" lists it as closed, with its length.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallOwnerTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theOwnerRemovesAViewerAndDissolvesTheHall() throws Exception {
        Activity room = HallViewerTest.enterHall("13800000001", "星港放映厅");
        ViewPager pages = room.findViewById(R.id.act_live_view_pager);
        pages.setCurrentItem(1);
        StartTest.runUntilIdle(room);
        RecyclerView viewers = room.findViewById(R.id.frg_rv_viewer_list);
        assertTrue(HallViewerTest.describe(viewers), StartTest.await(() -> HallViewerTest.find(viewers, "夜航人") != null));
        View row = HallViewerTest.find(viewers, "夜航人");
        while (row.getParent() != viewers) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartTest.runUntilIdle(room);
        assertTrue("the viewer's sheet opens", StartTest.await(() -> HallViewerTest.dialogWith(R.id.dialog_priv_img_user_out) != null));
        View out = HallViewerTest.dialogWith(R.id.dialog_priv_img_user_out).findViewById(R.id.dialog_priv_img_user_out);
        assertEquals(View.VISIBLE, out.getVisibility());
        out.performClick();
        StartTest.runUntilIdle(room);
        HallViewerTest.dialogWith(R.id.tv_enter).findViewById(R.id.tv_enter).performClick();
        assertTrue("the viewer is put out", StartTest.await(
                () -> !StartTest.backend.channel("ch1").getAsJsonArray("online").contains(new JsonPrimitive(10002))));
        assertTrue(StartTest.backend.channel("ch1").getAsJsonArray("removed").contains(new JsonPrimitive(10002)));

        room.findViewById(R.id.img_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_window_live_ll_set_private).performClick();
        assertTrue("the hall is made private", StartTest.await(
                () -> "PRIVATE".equals(StartTest.backend.channel("ch1").get("type").getAsString())));

        room.findViewById(R.id.img_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_window_live_ll_change_movie).performClick();
        Activity choice = StartTest.runUntilIdle(room);
        assertEquals(ChoiceMovieNewActivity.class, choice.getClass());
        RecyclerView grid = choice.findViewById(R.id.rv_choice_movie_result);
        ScreenConditionMovieListAdapter movies = (ScreenConditionMovieListAdapter) grid.getAdapter();
        int picked = -1;
        for (int i = 0; i < movies.getData().size(); i++) {
            picked = "笑到最后".equals(movies.getData().get(i).getMovie_name()) ? i : picked;
        }
        grid.scrollToPosition(picked + movies.getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(picked + movies.getHeaderLayoutCount()).itemView.performClick();
        StartTest.runUntilIdle(choice);
        shadowOf(room).receiveResult(new Intent(room, ChoiceMovieNewActivity.class), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertTrue("the hall plays the new movie", StartTest.await(
                () -> StartTest.backend.channel("ch1").get("movie_id").getAsInt() == 1003));

        room.findViewById(R.id.img_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_window_live_ll_exit).performClick();
        StartTest.runUntilIdle(room);
        StartTest.show(room, "hall-dissolve.png");
        // The dissolve dialog puts "dissolve" on its cancel button.
        HallViewerTest.dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        assertTrue("the hall is dissolved", StartTest.await(
                () -> !StartTest.backend.channel("ch1").get("dismissed").getAsString().isEmpty()));
        assertTrue(StartTest.await(room::isFinishing));
        assertFalse(StartTest.backend.channel("ch1").getAsJsonArray("online").contains(new JsonPrimitive(10001)));

        // "My halls" lists the closed hall with its length, an hour (3600 s) as one hour.
        Activity mine = StartTest.runUntilIdle(Robolectric.buildActivity(MineProjectionHallActivity.class).setup().get());
        StartTest.await(() -> StartTest.texts(mine).contains("1时0分0秒"));
        assertTrue(StartTest.texts(mine).toString(), StartTest.texts(mine).contains("1时0分0秒"));
    }
}
