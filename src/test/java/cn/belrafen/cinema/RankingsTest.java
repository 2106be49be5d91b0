package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.activity.search.TopMovieDetailActivity;
import cn.belrafen.cinema.entity.search.TopMovieDetailResult;

/** The search tab's rankings list the catalogue by heat; a ranking's page lists its movies in order and collects one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankingsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aRankingListsItsMoviesInOrder() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.findViewById(R.id.search_home_btn).performClick();
        main = StartTest.runUntilIdle(main);
        TabLayout tabs = main.findViewById(R.id.frg_search_tab_layout);
        tabs.getTabAt(1).select();
        main = StartTest.runUntilIdle(main);
        RecyclerView lists = main.findViewById(R.id.frg_top_list_rv_list);
        List<String> shown = StartTest.texts(lists);
        // data.json broad_lists b1 热度榜: the catalogue's three most watched
        assertTrue(shown.toString(), shown.contains("热度榜") && shown.contains("1.星港夜航")
                && shown.contains("2.长街少年") && shown.contains("3.机械之心"));

        lists.getChildAt(0).performClick();
        Activity page = StartTest.runUntilIdle(main);
        assertEquals(TopMovieDetailActivity.class, page.getClass());
        StartTest.show(page, "ranking.png");
        RecyclerView movies = page.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (Object m : ((BaseQuickAdapter<?, ?>) movies.getAdapter()).getData()) {
            names.add(((TopMovieDetailResult.ContentEntity) m).getMovie_name());
        }
        assertEquals(Arrays.asList("星港夜航", "长街少年", "机械之心", "南方的雨季", "笑到最后"), names);
        assertTrue(StartTest.texts(page).toString(), StartTest.texts(page).contains("这几天看的人最多的影片"));

        // Collecting the third (2002, not among user 10001's favourites) goes over MQTT.
        assertFalse(StartTest.backend.favorites(10001).contains(2002));
        StartTest.awaitMqtt();
        movies.scrollToPosition(3);
        StartTest.runUntilIdle(page);
        for (int i = 0; i < movies.getChildCount(); i++) {
            if (StartTest.texts(movies.getChildAt(i)).contains("机械之心")) {
                movies.getChildAt(i).findViewById(R.id.item_top_detail_btn_collect).performClick();
            }
        }
        StartTest.await(() -> StartTest.backend.favorites(10001).contains(2002));
        assertTrue(StartTest.backend.favorites(10001).toString(), StartTest.backend.favorites(10001).contains(2002));
    }
}
