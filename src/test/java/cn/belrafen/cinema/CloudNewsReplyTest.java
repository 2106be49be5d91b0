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

/** The news circle: a post without a file shows on its own page, where a comment on it is stored. */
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

    private static JsonArray comments(String post) {
        for (com.google.gson.JsonElement e : StartTest.backend.list("cloud_news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(post)) {
                return e.getAsJsonObject().getAsJsonArray("comments");
            }
        }
        return null;
    }

    @Test
    public void aPostWithoutAFileShowsAndTakesAComment() throws Exception {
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
    }
}
