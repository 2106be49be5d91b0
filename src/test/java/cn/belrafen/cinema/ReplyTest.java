package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A review's thread: opened from the lobby it shows the review; a reply written there is kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplyTest {
    static final String TEXT = "我也觉得配乐是最大亮点。";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void replyToAServedReview() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000001");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        ReviewsTabTest.row(main.getWindow().getDecorView()).findViewById(R.id.ll_recommend_message).performClick();
        Activity detail = StartTest.runUntilIdle(main);
        assertEquals(CommentDetailActivity.class, detail.getClass());
        List<String> texts = new ArrayList<>();
        StartTest.texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(ReviewsTabTest.REVIEW) && texts.contains("夜航人"));

        ((EditText) detail.findViewById(R.id.edit_comment_response)).setText(TEXT);
        detail.findViewById(R.id.btn_send_comment_response).performClick();
        StartTest.runUntilIdle(detail);
        URL newest = new URL(StartTest.backend.baseUrl() + "v5.0/criticism/response_list?comment_id=r1&sort=new&page_number=0");
        JsonObject kept = JsonParser.parseReader(new InputStreamReader(newest.openStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(TEXT, kept.get("response_content").getAsString());
        assertEquals(10001, kept.getAsJsonObject("user").get("user_id").getAsInt());
    }
}
