package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.belrafen.cinema.activity.commentchoosemovie.CommentChooseMovieActivity;
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;
import cn.belrafen.cinema.activity.main.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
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

/** Writing a review: the lobby's write button, a served movie, the text, publish; the stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteReviewTest {
    static final String TEXT = "配乐和剪辑都很出色，值得再看。";

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void writeAReviewOnAChosenMovie() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000001");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        main.findViewById(R.id.img_right).performClick();
        Activity choose = StartTest.runUntilIdle(main);
        assertEquals(CommentChooseMovieActivity.class, choose.getClass());
        List<String> texts = new ArrayList<>();
        StartTest.texts(choose.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("最近观看"));

        // the first cover of the user's play records: 长街少年 (2001)
        choose.findViewById(R.id.img_serial1).performClick();
        Activity issue = StartTest.runUntilIdle(choose);
        assertEquals(IssueCommentActivity.class, issue.getClass());
        texts.clear();
        StartTest.texts(issue.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("长街少年"));

        ((EditText) issue.findViewById(R.id.issue_comment_content)).setText(TEXT);
        issue.findViewById(R.id.txt_right).performClick();
        StartTest.runUntilIdle(issue);
        assertTrue(issue.isFinishing());
        JsonObject newest = newest();
        assertEquals(TEXT, newest.get("commentContent").getAsString());
        assertEquals(10001, newest.get("userId").getAsInt());
        assertEquals(2001, newest.get("movieId").getAsInt());
    }

    /** The first review of the stand-in's newest list. */
    static JsonObject newest() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StartTest.backend.baseUrl() + "v5.0/criticism/get_lobby_list_by_tab").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"user_id\":10001,\"tab_type\":\"latest\",\"page_count\":1}".getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("content").get(0).getAsJsonObject();
    }
}
