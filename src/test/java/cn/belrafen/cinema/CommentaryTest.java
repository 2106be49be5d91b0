package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import cn.belrafen.cinema.activity.VideoNarrateDetailActivity;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * A liked commentary video opens in the list player from the likes page, plays its served
 * address, and the like button takes the like back on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentaryTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Whether user 10001 likes the narration video, by the stand-in's state. */
    static boolean likes(String videoId) {
        for (JsonElement e : StartTest.backend.list("narrate_videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsString().equals(videoId)) {
                return v.getAsJsonArray("like_users").contains(new JsonPrimitive(10001));
            }
        }
        return false;
    }

    /** From the me tab's likes, the commentary tab's video with the given name opens its player. */
    static Activity openLikedCommentary(String name) throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.tv_movie_like).performClick();
        Activity likes = StartTest.runUntilIdle(main);
        ((TabLayout) likes.findViewById(R.id.activity_movie_like_tab)).getTabAt(1).select();
        StartTest.runUntilIdle(likes);
        View row = null;
        for (RecyclerView list : lists(likes.findViewById(R.id.activity_movie_like_vp), new java.util.ArrayList<>())) {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView title = list.getChildAt(i).findViewById(R.id.tv_movie_name);
                if (title != null && name.contentEquals(title.getText())) {
                    row = list.getChildAt(i);
                }
            }
        }
        assertTrue(StartTest.texts(likes).toString(), row != null);
        row.findViewById(R.id.cl_parent).performClick();
        Activity player = StartTest.runUntilIdle(likes);
        assertEquals(VideoNarrateDetailActivity.class, player.getClass());
        PlayTest.play(5);
        return player;
    }

    static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown()) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void aLikedCommentaryPlaysAndItsLikeIsTakenBack() throws Exception {
        assertTrue(likes("v1"));
        Activity player = openLikedCommentary("三分钟看完星港夜航");
        StartTest.show(player, "commentary.png");
        // The back button, the movie's card and the like, comment and share buttons show with their words.
        StartTest.assertShown(player.getWindow().getDecorView(), R.id.AddMovieListActivity_iv_back, R.id.cl_video_narrate_play_button,
                R.id.ll_list_player_cover_like, R.id.ll_list_player_cover_comment, R.id.ll_list_player_cover_share);
        List<String> texts = StartTest.texts(player);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("返回", "全屏", "分享")));
        assertTrue(texts.toString(), texts.contains("三分钟看完星港夜航") && texts.contains("合集·星港夜航 解说合集"));
        // The list player holds the served address of v1 (on mobile data it then asks before playing).
        assertTrue(String.valueOf(SinglePlayer.INSTANCE.getMListDataSource()),
                SinglePlayer.INSTANCE.getMListDataSource().getCurrentPlayId().endsWith("/media/narrate/v1.mp4"));

        player.findViewById(R.id.ll_list_player_cover_like).performClick();
        for (long i = 0, end = System.currentTimeMillis() + 30000; likes("v1") && (i < 50 || System.currentTimeMillis() < end); i++) {
            PlayTest.play(1);
        }
        assertFalse(likes("v1"));
    }
}
