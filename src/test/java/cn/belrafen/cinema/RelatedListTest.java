package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.moviedetail.VideoListActivity;

/**
 * A playing commentary's collection bar opens the related video list, which lists the
 * videos of the stand-in's collection on screen in their order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelatedListTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static void tap(ViewGroup container, View target) {
        float x = (target.getLeft() + target.getRight()) / 2f;
        float y = (target.getTop() + target.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theCollectionBarListsTheCollectionsVideos() throws Exception {
        Activity player = CommentaryTest.openLikedCommentary("三分钟看完星港夜航");
        ViewGroup bar = player.findViewById(R.id.ll_movie_collection_container);
        tap(bar, bar.findViewWithTag(player.getString(R.string.collection_tag)));
        Activity list = StartTest.runUntilIdle(player);
        assertEquals(VideoListActivity.class, list.getClass());
        // The list shows the collection's videos, each under its picture, in the collection's order.
        RecyclerView videos = list.findViewById(R.id.rv_video_list);
        StartTest.show(list, "related.png");
        // The back button (with its word), the collection bar and the first row's like, comment and share show.
        StartTest.assertShown(list.getWindow().getDecorView(), R.id.AddMovieListActivity_iv_back, R.id.llCollection,
                R.id.ll_list_player_cover_like, R.id.ll_list_player_cover_comment, R.id.ll_list_player_cover_share);
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("返回"));
        List<String> shown = StartTest.texts(videos);
        assertTrue(shown.toString(), shown.contains("三分钟看完星港夜航") && shown.contains("星港夜航 解说合集（共2集）"));
        videos.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shown = StartTest.texts(videos);
        assertTrue(shown.toString(), shown.contains("星港夜航 配乐里的星港"));
    }
}
