package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;

/**
 * A coming film reserved on the home page shows in the reservations and is cancelled there; the
 * me tab's favourites lose one row, then all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void reserveOnHomeThenCancelAndDeleteFavourites() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // the user scrolls the home feed to the coming-soon row (data.json home_rows c5: 机械之心)
        RecyclerView feed = main.findViewById(R.id.list);
        View row = null;
        for (int i = 0; i < 20 && row == null; i++) {
            for (int j = 0; j < feed.getChildCount() && row == null; j++) {
                TextView title = feed.getChildAt(j).findViewById(R.id.title);
                row = title != null && "即将上映".contentEquals(title.getText()) ? feed.getChildAt(j) : null;
            }
            feed.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull(row);
        TextView reserve = ((ViewGroup) row.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.order_button);
        reserve.performClick();
        assertTrue(StartTest.await(() -> StartTest.backend.userIds(10001, "reservations").equals(Collections.singletonList(2002))));

        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(2).performClick();
        main = StartTest.runUntilIdle(main);
        main.findViewById(R.id.txt_collect).performClick();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(MovieCollectActivity.class, page.getClass());
        StartTest.assertShown(page.getWindow().getDecorView(), R.id.icon_back);
        assertTrue(StartTest.texts(page).contains("返回"));

        // favourites of 10001: 星港夜航 (1001), 长街少年 (2001); the first row's swipe menu deletes it
        RecyclerView favourites = page.findViewById(R.id.movie_collect_rv);
        favourites.getChildAt(0).findViewById(R.id.txt_delete).performClick();
        assertTrue(StartTest.await(() -> StartTest.backend.favorites(10001).equals(Collections.singletonList(2001))));
        page = StartTest.runUntilIdle(page);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) favourites.getAdapter()).getData().size());
        // manage, then clear all
        page.findViewById(R.id.tv_right).performClick();
        page.findViewById(R.id.tv_left_text).performClick();
        assertTrue(StartTest.await(() -> StartTest.backend.favorites(10001).isEmpty()));
        page = StartTest.runUntilIdle(page);

        // the reservations tab lists the film reserved on the home page; cancel it
        page.findViewById(R.id.reserve_movie_title).performClick();
        page = StartTest.runUntilIdle(page);
        StartTest.show(page, "reservations.png");
        RecyclerView reserved = find(page.getWindow().getDecorView(), R.id.movie_collect_rv, 1);
        assertEquals(Arrays.asList("机械之心"), Arrays.asList(
                ((TextView) reserved.getChildAt(0).findViewById(R.id.reserve_movie_name)).getText().toString()));
        reserved.getChildAt(0).findViewById(R.id.reserve_cancel).performClick();
        assertTrue(StartTest.await(() -> StartTest.backend.userIds(10001, "reservations").isEmpty()));

        // the favourites fail to load: the page offers to load them again
        StartTest.backend.failingPaths.add("user_movie_favorite/10001/1/30");
        Activity failed = StartTest.runUntilIdle(Robolectric.buildActivity(MovieCollectActivity.class).setup().get());
        StartTest.backend.failingPaths.remove("user_movie_favorite/10001/1/30");
        assertTrue(StartTest.texts(failed).toString(), StartTest.texts(failed).contains("重新加载"));
    }

    @Test
    public void reservationsTabStaysChosenAfterRecreate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieCollectActivity.class).putExtra("isToReserve", true);
        ActivityController<MovieCollectActivity> controller = Robolectric.buildActivity(MovieCollectActivity.class, intent).setup();
        StartTest.runUntilIdle(controller.get());
        // the page is re-created (e.g. on rotation); the reservations title is still the highlighted one
        controller.recreate();
        StartTest.runUntilIdle(controller.get());
        assertEquals(Color.WHITE, ((TextView) controller.get().findViewById(R.id.reserve_movie_title)).getCurrentTextColor());
    }

    /** The n-th view (in tree order) with the id: both pages of the activity hold the same ids. */
    private static RecyclerView find(View root, int id, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, id, found);
        return (RecyclerView) found.get(n);
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
