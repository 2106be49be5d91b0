package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belrafen.cinema.view.LimitLineTextView;

/** A movie's page shows the served movie, its cast and reviews, and a like reaches the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theMoviePageShowsTheMovieItsCastAndReviewsAndALikeReachesTheServer() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // Movie 1001 of data.json, with the extras a home row passes.
        Activity detail = StartTest.movieDetail(main, 1001, 1);
        // The page's back (with its word), favourite, rate, download and share buttons show.
        StartTest.show(detail, "detail.png");
        StartTest.assertShown(detail.getWindow().getDecorView(), R.id.ll_collect, R.id.ll_appraise, R.id.ll_download, R.id.ll_share, R.id.left_button);
        assertTrue(StartTest.texts(detail).toString(), StartTest.texts(detail).contains("返回"));
        // The user scrolls the header up: the title bar shows the name.
        ((AppBarLayout) detail.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        StartTest.runUntilIdle(detail);
        List<String> texts = new ArrayList<>();
        StartTest.texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("星港夜航") && texts.contains("8.6") && texts.contains("林远"));
        assertTrue(texts.toString(), texts.contains("一艘货运飞船在星港停泊的最后一夜。"));

        // The reviews tab lists review r1; LimitLineTextView draws its text itself and has no getter.
        TabLayout tabs = detail.findViewById(R.id.detail_tablayout);
        tabs.getTabAt(1).view.performClick();
        StartTest.runUntilIdle(detail);
        ViewPager pager = detail.findViewById(R.id.detail_viewpager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView reviews = pager.findViewById(R.id.comment_recyclerview);
        Field content = LimitLineTextView.class.getDeclaredField("content");
        content.setAccessible(true);
        assertEquals("节奏稳，最后十分钟的配乐很好。", content.get(reviews.getChildAt(1).findViewById(R.id.text_comment_content)));

        // The refresh button loads the page again: its tabs are built anew, not added a second time.
        int tabCount = tabs.getTabCount();
        detail.findViewById(R.id.btn_refresh).performClick();
        StartTest.runUntilIdle(detail);
        assertEquals(tabCount, tabs.getTabCount());

        // Like: the rate button opens the like/dislike popup; like goes over MQTT to the user's record.
        assertEquals(0, StartTest.backend.like(10001, 1001));
        StartTest.awaitMqtt();
        detail.findViewById(R.id.ll_appraise).performClick();
        StartTest.runUntilIdle(detail);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.image_like).performClick();
        StartTest.runUntilIdle(detail);
        StartTest.await(() -> StartTest.backend.like(10001, 1001) == 1);
        assertEquals(1, StartTest.backend.like(10001, 1001));
        assertEquals(detail.getString(R.string.video_detail_appraise_like), ((TextView) detail.findViewById(R.id.txt_appraise)).getText().toString());

        // A series: both season tabs show in the row (a list lays out only the tabs on screen); 第二季 loads its episodes.
        Activity series = StartTest.movieDetail(main, 2001, 2);
        RecyclerView seasons = series.findViewById(R.id.teleplay_season_recyclerview);
        StartTest.assertShown(series.getWindow().getDecorView(), R.id.teleplay_season_recyclerview);
        assertEquals(Arrays.asList("第一季", "第二季"), StartTest.texts(seasons));
        StartTest.assertShown(seasons.getChildAt(1), R.id.txt_tag);
        seasons.getChildAt(1).findViewById(R.id.txt_tag).performClick();
        StartTest.runWhile(series, a -> !StartTest.texts(a.findViewById(R.id.teleplay_recyclerview)).toString().contains("第1集 重逢"));
        StartTest.show(series, "series.png");
        assertTrue(StartTest.texts(series).toString(), StartTest.texts(series.findViewById(R.id.teleplay_recyclerview)).toString().contains("第1集 重逢"));
    }
}
