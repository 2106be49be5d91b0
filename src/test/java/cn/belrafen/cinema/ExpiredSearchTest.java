package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.SearchForVipOverActivity;
import cn.belrafen.cinema.utils.SearchActionKt;

/** The expired members' search page (opened by its explicit intent) lists the catalogue's hits for its key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpiredSearchTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theSearchKeyIsSearchedAndItsHitsListed() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = new Intent(main, SearchForVipOverActivity.class).setAction(SearchActionKt.DETAIL_TO_SEARCH_ACTION)
                .putExtra("searchKey", "星港");
        Activity search = Robolectric.buildActivity(SearchForVipOverActivity.class, intent).setup().get();
        // Read the hits as they come: with few hits the page counts down to the AI assistant's web search.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !StartTest.texts(search).contains("星港夜航"); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        StartTest.show(search, "expired-search.png");
        List<String> seen = StartTest.texts(search);
        assertTrue(seen.toString(), seen.contains("星港夜航") && !seen.contains("笑到最后"));
    }
}
