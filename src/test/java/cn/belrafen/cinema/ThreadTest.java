package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A review's thread: a reply under 5 characters gets the app's message and is not sent;
 * following the reviewer, answering a response and collecting the movie are kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreadTest {
    /** Response p4 of review r4, by 影迷阿远 (10001). */
    static final String P4 = "小机器人的眼睛做得特别灵动。";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void shortReplyFollowAnswerAndCollect() throws Exception {
        // 长街 (10003) follows only 10001; r4 is by 夜航人 (10002)
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000003");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        LobbyTabsTest.shown(LobbyTabsTest.tab(main, RecommentCommentFragment.class), LobbyTabsTest.R4)
                .findViewById(R.id.ll_recommend_message).performClick();
        Activity thread = StartTest.runUntilIdle(main);
        assertEquals(CommentDetailActivity.class, thread.getClass());

        ((EditText) thread.findViewById(R.id.edit_comment_response)).setText("好看");
        StartTest.awaitToastWindow();
        thread.findViewById(R.id.btn_send_comment_response).performClick();
        StartTest.runUntilIdle(thread);
        assertEquals(thread.getString(R.string.comment_response_no_content), ShadowToast.getTextOfLatestToast());
        assertEquals(3, review("r4").getAsJsonArray("responses").size());

        StartTest.show(thread, "thread.png");
        StartTest.assertShown(thread.getWindow().getDecorView(), R.id.image_comment_detail_attention, R.id.text_comment_detail_attention);
        assertTrue(StartTest.texts(thread).contains("关注"));
        thread.findViewById(R.id.image_comment_detail_attention).performClick();
        StartTest.runUntilIdle(thread);
        assertFalse(StartTest.texts(thread).contains("关注")); // the word goes with the follow button
        assertTrue(StartTest.backend.follows(10003).toString(), StartTest.backend.follows(10003).contains(10002));

        LobbyTabsTest.row(thread.getWindow().getDecorView(), P4).findViewById(R.id.text_response_detail_reply).performClick();
        ((EditText) thread.findViewById(R.id.edit_comment_response)).setText("同感");
        thread.findViewById(R.id.btn_send_comment_response).performClick();
        StartTest.runUntilIdle(thread);
        JsonObject reply = review("r4").getAsJsonArray("responses").get(0).getAsJsonObject().getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("同感", reply.get("content").getAsString());
        assertEquals(10003, reply.get("user_id").getAsInt());
        assertEquals(10001, reply.get("reply_user_id").getAsInt());

        // Pulling the poster (a tap lets it go at once) collects the movie: collection_movie goes over MQTT.
        assertFalse(StartTest.backend.favorites(10003).contains(2002));
        StartTest.awaitMqtt();
        View poster = thread.findViewById(R.id.comment_detail_movie_poster);
        poster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        poster.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        StartTest.runUntilIdle(thread);
        StartTest.await(() -> StartTest.backend.favorites(10003).contains(2002));
        assertTrue(StartTest.backend.favorites(10003).toString(), StartTest.backend.favorites(10003).contains(2002));
    }

    static JsonObject review(String id) {
        for (JsonElement e : StartTest.backend.list("reviews")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no review " + id);
    }
}
