package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.search.MineProjectionHallActivity;
import cn.belrafen.cinema.activity.search.SearchPvtLiveActivity;

/**
 * The search tab's halls page lists the stand-in's open halls; its search lists the halls
 * that hold a word, and "my halls" the user's own open hall, each row shown; tapping another
 * user's hall joins it (the stand-in counts the join) and opens PrivateLiveActivity for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinHallTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's rows whose view of the id shows with a size. */
    private static int rowsShowing(RecyclerView list, int id) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            rows += view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void anOpenHallIsListedAndJoined() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.findViewById(R.id.search_home_btn).performClick();
        StartTest.runUntilIdle(main);
        ViewPager pages = main.findViewById(R.id.frg_search_view_page);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StartTest.runUntilIdle(main);
        StartTest.show(main, "halls.png");
        assertEquals("放映厅", pages.getAdapter().getPageTitle(pages.getCurrentItem()));

        // The halls' search: the halls that hold "星港" are each listed in a row that shows.
        main.findViewById(R.id.frg_projectionhall_search).performClick();
        Activity search = StartTest.runUntilIdle(main);
        assertEquals(SearchPvtLiveActivity.class, search.getClass());
        EditText box = search.findViewById(R.id.search_projctionhall_edit);
        box.setText("星港");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.search_projctionhall_list);
        RecyclerView.Adapter<?> hits = ((LRecyclerViewAdapter) found.getAdapter()).getInnerAdapter();
        StartTest.await(() -> hits.getItemCount() > 0 && rowsShowing(found, R.id.search_movie_item_name) == hits.getItemCount());
        StartTest.show(search, "hall-search.png");
        assertTrue(hits.getItemCount() > 0);
        assertEquals(hits.getItemCount(), rowsShowing(found, R.id.search_movie_item_name));

        // A word that no hall holds (typed after the page's one-second gap between searches): the
        // page says so instead of leaving the list blank.
        Thread.sleep(1000);
        box.setText("无此放映厅");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TextView empty = search.findViewById(R.id.no_net_fillView);
        StartTest.await(() -> hits.getItemCount() == 0 && empty.isShown());
        assertEquals("没有找到相关内容", empty.getText().toString());

        // My halls: the user's own open hall (星港放映厅) is listed as screening.
        main.findViewById(R.id.frg_projectionhall_img).performClick();
        Activity mine = StartTest.runUntilIdle(main);
        assertEquals(MineProjectionHallActivity.class, mine.getClass());
        RecyclerView halls = mine.findViewById(R.id.mine_projectionhall_recycler);
        StartTest.await(() -> rowsShowing(halls, R.id.tv_pupular_num) >= 1);
        StartTest.show(mine, "my-halls.png");
        assertTrue(rowsShowing(halls, R.id.tv_pupular_num) >= 1);
        assertTrue(StartTest.texts(mine).toString(), StartTest.texts(mine).contains("放映中"));

        View hall = find(pages, "机械之心连播");
        assertTrue("the open hall is listed", hall != null);
        int joins = StartTest.backend.channel("ch3").getAsJsonArray("joins").size();
        while (hall.getParent() != pages && !hall.hasOnClickListeners()) {
            hall = (View) hall.getParent();
        }
        hall.performClick();
        Activity room = StartTest.runUntilIdle(main);
        StartTest.show(room, "hall-joined.png");
        assertEquals(PrivateLiveActivity.class, room.getClass());
        assertEquals("ch3", room.getIntent().getStringExtra("CHANNEL_ID"));
        assertEquals(joins + 1, StartTest.backend.channel("ch3").getAsJsonArray("joins").size());

        // Reopened as Android does (pause, new intent, resume) for ch1, 影迷阿远's own hall: the room shows that hall and its owner.
        TextView title = room.findViewById(R.id.top_title_content);
        assertTrue(title.getText().toString(), StartTest.await(() -> title.getText().toString().startsWith("长街的放映厅")));
        assertTrue(!((PrivateLiveActivity) room).isMineHall());
        assertTrue(StartTest.backend.channel("ch3").getAsJsonArray("online").contains(new JsonPrimitive(10001)));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(room);
        instrumentation.callActivityOnNewIntent(room, new Intent(room.getIntent()).putExtra("CHANNEL_ID", "ch1")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        instrumentation.callActivityOnResume(room);
        assertTrue(title.getText().toString(), StartTest.await(() ->
                title.getText().toString().startsWith("影迷阿远的放映厅") && ((PrivateLiveActivity) room).isMineHall()));
        assertTrue("the viewer left ch3", StartTest.await(() -> !StartTest.backend.channel("ch3").getAsJsonArray("online").contains(new JsonPrimitive(10001))));
        StartTest.show(room, "hall-reopened.png");

        // A hall search that the server answers with an error: the search page closes its loading dialog.
        StartTest.backend.failingPaths.add("pumpkin_online/get_channels_by_type");
        box.setText("星港");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue("the loading dialog closes", StartTest.await(() -> !loading.isShowing()));
        StartTest.backend.failingPaths.remove("pumpkin_online/get_channels_by_type");
    }
}
