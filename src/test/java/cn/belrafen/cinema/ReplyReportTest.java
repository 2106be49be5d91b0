package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Replies in a thread: a reason picked in a reply's menu reports it as a reply; an answer
 * to a reply is kept under the same response, naming the reply and its author.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplyReportTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void reportAndAnswerAReply() throws Exception {
        // 长街 (10003) reads r1, whose response p1 holds 影迷阿远's reply y1
        Activity thread = ThreadActionsTest.openThread("13800000003", LobbyTabsTest.R1);
        ThreadActionsTest.replyRow(thread).findViewById(R.id.image_response_more).performClick();
        StartTest.runUntilIdle(thread);
        ReportTest.tapShown(ShadowDialog.getLatestDialog(), R.id.tv_report2);
        StartTest.runUntilIdle(thread);
        ReportTest.tapShown(ShadowDialog.getLatestDialog(), R.id.text_sure);
        StartTest.runUntilIdle(thread);
        JsonObject kept = StartTest.backend.list("reports").get(0).getAsJsonObject();
        assertEquals("y1", kept.get("id").getAsString());
        assertEquals("reply", kept.get("kind").getAsString());
        assertEquals("[\"涉及政治相关\"]", kept.get("reasons").toString());
        assertEquals(10003, kept.get("user_id").getAsInt());

        ThreadActionsTest.replyRow(thread).findViewById(R.id.item_re_comment_tv_reply).performClick();
        ((EditText) thread.findViewById(R.id.edit_comment_response)).setText("原声我也循环了好几遍");
        thread.findViewById(R.id.btn_send_comment_response).performClick();
        StartTest.runUntilIdle(thread);
        JsonArray replies = ThreadTest.review("r1").getAsJsonArray("responses").get(0).getAsJsonObject().getAsJsonArray("replies");
        JsonObject answer = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals("原声我也循环了好几遍", answer.get("content").getAsString());
        assertEquals("y1", answer.get("reply_comment_id").getAsString());
        assertEquals(10001, answer.get("reply_user_id").getAsInt());
        assertEquals(10003, answer.get("user_id").getAsInt());
    }
}
