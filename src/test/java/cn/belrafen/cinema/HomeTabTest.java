package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.prevuemovie.PrevueActivity;

/**
 * The home feed shows the stand-in's daily pick (its buttons with their words) and rows, a tapped movie opens its page, and
 * a coming film reserved on its trailer page shows as reserved on the home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void homeShowsTheServedRowsAndATappedMovieOpensItsPage() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        assertEquals(MainActivity.class, main.getClass());
        RecyclerView list = main.findViewById(R.id.list);
        // The search button and the daily pick's play, collect and detail buttons show, each with its word.
        StartTest.await(() -> main.findViewById(R.id.home_daily_recommend_play) != null);
        StartTest.show(main, "home.png");
        StartTest.assertShown(main.getWindow().getDecorView(), R.id.search_home_btn, R.id.home_daily_recommend_play,
                R.id.ll_home_daily_recommend_collect, R.id.home_daily_recommend_detail);
        assertTrue(StartTest.texts(main).toString(), StartTest.texts(main).containsAll(List.of("搜索", "播放", "收藏", "详情")));
        // the daily pick's small video: its play button carries 播放
        View start = main.findViewById(R.id.start);
        StartTest.assertShown(main.getWindow().getDecorView(), R.id.start);
        assertTrue(StartTest.texts((View) start.getParent()).contains("播放"));
        // the white 搜索 lies on dark up to its edges, over the bar that starts clear on the white page
        View search = main.findViewById(R.id.search_home_btn);
        Bitmap shot = Bitmap.createBitmap(main.getWindow().getDecorView().getWidth(), main.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        main.getWindow().getDecorView().draw(new Canvas(shot));
        int[] at = new int[2];
        search.getLocationInWindow(at);
        for (int x : new int[] {at[0] + 1, at[0] + search.getWidth() - 2}) {
            int pixel = shot.getPixel(x, at[1] + search.getHeight() / 2);
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 3 * 128);
        }
        List<String> seen = new ArrayList<>();
        View row = null;
        // The user scrolls down the feed until the "热门电影" row (data.json home_rows c1) shows.
        for (int i = 0; i < 10 && row == null; i++) {
            StartTest.texts(list, seen);
            for (int j = 0; j < list.getChildCount() && row == null; j++) {
                TextView title = list.getChildAt(j).findViewById(R.id.title);
                row = title != null && "热门电影".contentEquals(title.getText()) ? list.getChildAt(j) : null;
            }
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull("home row 热门电影 not shown: " + seen, row);
        // The daily pick (movie 1001) with its remark, the preview row, and the rows' movies.
        assertTrue(seen.toString(), seen.contains("一艘货运飞船在星港停泊的最后一夜。"));
        assertTrue(seen.toString(), seen.contains("抢先预告"));
        View firstMovie = ((ViewGroup) row.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals("星港夜航", ((TextView) firstMovie.findViewById(R.id.textView)).getText().toString());

        while (shadowOf(main).getNextStartedActivity() != null) {
            // started before the tap
        }
        firstMovie.findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieDetailAndCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001, opened.getIntExtra("MOVIE_ID", -1));
        assertEquals("c1", opened.getStringExtra("CATEGORY_ID"));

        // Further down, the coming row (即将上映, c5: series 2002). Its poster opens the trailer page at the film's
        // trailer; the film reserved there, the home's reserve button says so.
        View coming = null;
        for (int i = 0; i < 20 && coming == null; i++) {
            for (int j = 0; j < list.getChildCount() && coming == null; j++) {
                TextView title = list.getChildAt(j).findViewById(R.id.title);
                coming = title != null && "即将上映".contentEquals(title.getText()) ? list.getChildAt(j) : null;
            }
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotNull("home row 即将上映 not shown", coming);
        View film = ((ViewGroup) coming.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(main.getString(R.string.order), ((TextView) film.findViewById(R.id.order_button)).getText().toString());
        Thread.sleep(600); // the home takes no second tap within half a second
        film.findViewById(R.id.imageView).performClick();
        Activity prevue = StartTest.runUntilIdle(main);
        assertEquals(PrevueActivity.class, prevue.getClass());
        Dialog mobile = ShadowDialog.getLatestDialog();
        if (mobile != null && mobile.isShowing() && mobile.findViewById(R.id.txt_continue) != null) {
            mobile.findViewById(R.id.txt_continue).performClick();
            StartTest.runUntilIdle(prevue);
        }
        RecyclerView trailers = prevue.findViewById(R.id.prevue_recyclerview);
        View trailer = trailers.getLayoutManager().findViewByPosition(((LinearLayoutManager) trailers.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(StartTest.texts(trailer).toString(), StartTest.texts(trailer).contains("机械之心"));
        trailer.findViewById(R.id.btn_order).performClick();
        assertTrue("the reservation reaches the server", StartTest.await(() -> StartTest.backend.reservations(10001).contains(2002)));
        prevue.finish();
        StartTest.runUntilIdle(main);
        List<String> buttons = new ArrayList<>();
        for (int j = 0; j < list.getChildCount(); j++) {
            TextView title = list.getChildAt(j).findViewById(R.id.title);
            if (title != null && "即将上映".contentEquals(title.getText())) {
                View reserve = ((ViewGroup) list.getChildAt(j).findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.order_button);
                buttons.add(((TextView) reserve).getText().toString());
            }
        }
        assertEquals(List.of(main.getString(R.string.ordered)), buttons);
    }
}
