package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The news circle: a post without a file shows on its own page, where a comment on it and a reply to that comment are stored and listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudNewsReplyTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the page of the news list's post that shows text, scrolled to. */
    private static Activity open(Activity news, String text) throws InterruptedException {
        RecyclerView list = list(news.getWindow().getDecorView());
        View view = CloudDisk.find(news.getWindow().getDecorView(), text);
        for (int k = 0; view == null && list != null && k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            StartTest.runUntilIdle(news);
            view = CloudDisk.find(news.getWindow().getDecorView(), text);
        }
        CloudDisk.tap(news, text);
        return StartTest.runUntilIdle(news);
    }

    /** The shown text view whose text holds part, under root, or null. */
    private static android.widget.TextView holding(View root, String part) {
        if (root instanceof android.widget.TextView && root.isShown() && ((android.widget.TextView) root).getText().toString().contains(part)) {
            return (android.widget.TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView found = holding(((ViewGroup) root).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonArray comments(String post) {
        for (com.google.gson.JsonElement e : StartTest.backend.list("cloud_news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(post)) {
                return e.getAsJsonObject().getAsJsonArray("comments");
            }
        }
        return null;
    }

    @Test
    public void aPostWithoutAFileTakesACommentAndAReply() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.activity_cloud_disk_home_news_more_iv).performClick();
        Activity news = StartTest.runUntilIdle(home);
        // 10003's (长街) post of data.json, which shares no file
        Activity detail = open(news, "周末补完了长街少年");
        assertTrue(CloudDisk.state(detail), StartTest.texts(detail).contains("周末补完了长街少年") && StartTest.texts(detail).contains("长街"));
        ((EditText) detail.findViewById(R.id.news_circle_detail_comment_edit)).setText("哪一集最好看");
        detail.findViewById(R.id.news_circle_detail_comment_send).performClick();
        StartTest.runUntilIdle(detail);
        JsonArray comments = comments("n2");
        assertEquals(comments.toString(), 1, comments.size());
        assertEquals("哪一集最好看", comments.get(0).getAsJsonObject().get("content_text").getAsString());
        // the page opened again lists the stored comment; a tap on it answers it
        detail.finish();
        detail = open(StartTest.runUntilIdle(news), "周末补完了长街少年");
        View row = holding(detail.getWindow().getDecorView(), "哪一集最好看");
        assertTrue(CloudDisk.state(detail), row != null);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartTest.runUntilIdle(detail);
        ((EditText) CloudDisk.dialogView(detail, R.id.news_circle_detail_comment_edit)).setText("第六集");
        CloudDisk.dialogView(detail, R.id.news_circle_detail_comment_send).performClick();
        StartTest.runUntilIdle(detail);
        comments = comments("n2");
        assertEquals(comments.toString(), 2, comments.size());
        assertEquals(comments.get(0).getAsJsonObject().get("id").getAsString(), comments.get(1).getAsJsonObject().get("reply_id").getAsString());
        detail.finish();
        detail = open(StartTest.runUntilIdle(news), "周末补完了长街少年");
        android.widget.TextView reply = holding(detail.getWindow().getDecorView(), "第六集");
        assertTrue(CloudDisk.state(detail), reply != null && reply.getText().toString().contains("回复"));
    }
}
