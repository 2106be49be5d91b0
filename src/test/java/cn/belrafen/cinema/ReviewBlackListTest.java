package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.belrafen.cinema.activity.MovieCommentBlackListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The review blacklist (nothing in the app opens it): it lists the blocked reviewers, and unblocking one is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewBlackListTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void unblockAReviewer() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        main.startActivity(new Intent(main, MovieCommentBlackListActivity.class));
        Activity list = StartTest.runUntilIdle(main);
        assertEquals(MovieCommentBlackListActivity.class, list.getClass());
        // 10001 blocked 长街 (10003) in the seed
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("长街"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.tv_action).performClick();
        StartTest.runUntilIdle(list);
        assertEquals("[]", StartTest.backend.user(10001).get("blocked_reviewers").toString());
        assertTrue(StartTest.texts(list).toString(), !StartTest.texts(list).contains("长街"));

        // a pull to refresh with no network ends instead of spinning on
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        StartTest.runUntilIdle(list);
        assertFalse(refresh.isRefreshing());
    }
}
