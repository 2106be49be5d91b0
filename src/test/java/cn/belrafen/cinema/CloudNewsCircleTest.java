package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleActivity;

/** The news circle: read, like, comment (an empty one is refused), report, publish with a file, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudNewsCircleTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static JsonObject post(String id) {
        for (com.google.gson.JsonElement e : StartTest.backend.list("cloud_news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the news list that shows text, scrolled to. */
    private static View row(Activity news, String text) throws InterruptedException {
        View shown = news.findViewById(R.id.item_news_circle_context);
        while (shown != null && !(shown instanceof androidx.recyclerview.widget.RecyclerView)) {
            shown = (View) shown.getParent();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) shown;
        View view = CloudDisk.find(news.getWindow().getDecorView(), text);
        for (int k = 0; view == null && list != null && k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            StartTest.runUntilIdle(news);
            view = CloudDisk.find(news.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no row " + text + ": " + CloudDisk.state(news));
        }
        while (view.findViewById(R.id.item_news_circle_more) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void readLikeCommentPublish() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.activity_cloud_disk_home_news_more_iv).performClick();
        Activity news = StartTest.runUntilIdle(home);
        assertEquals(CloudDiskNewsCircleActivity.class, news.getClass());
        // 10002's post of data.json
        row(news, "夜航的片段，配乐太好了").findViewById(R.id.item_news_circle_love_layout).performClick();
        StartTest.runUntilIdle(news);
        assertEquals("[10003,10001]", post("n1").get("praises").toString());

        row(news, "夜航的片段，配乐太好了").findViewById(R.id.item_news_circle_more).performClick();
        StartTest.runUntilIdle(news);
        CloudDisk.dialogView(news, R.id.tvReport).performClick();
        StartTest.runUntilIdle(news);
        CloudDisk.dialogView(news, R.id.tv_report3).performClick();
        StartTest.runUntilIdle(news);
        assertTrue(post("n1").get("reports").toString().contains("涉及广告骚扰"));

        CloudDisk.tap(news, "夜航的片段，配乐太好了");
        Activity detail = StartTest.runUntilIdle(news);
        EditText edit = detail.findViewById(R.id.news_circle_detail_comment_edit);
        edit.setText("  ");
        detail.findViewById(R.id.news_circle_detail_comment_send).performClick();
        StartTest.runUntilIdle(detail);
        assertEquals(0, post("n1").getAsJsonArray("comments").size());
        edit.setText("配乐是谁做的");
        detail.findViewById(R.id.news_circle_detail_comment_send).performClick();
        StartTest.runUntilIdle(detail);
        JsonArray comments = post("n1").getAsJsonArray("comments");
        assertEquals("配乐是谁做的", comments.get(0).getAsJsonObject().get("content_text").getAsString());
        detail.finish();

        // a post of 10001's with its video
        news.findViewById(R.id.activity_cloud_disk_news_write).performClick();
        Activity publish = StartTest.runUntilIdle(news);
        ((EditText) publish.findViewById(R.id.cloud_disk_news_publish_context)).setText("花絮来了");
        publish.findViewById(R.id.news_circle_publish_add_layout).performClick();
        Activity select = StartTest.runUntilIdle(publish);
        CloudDisk.row(select.getWindow().getDecorView(), "星港夜航花絮.mp4").performClick();
        select.findViewById(R.id.news_select_sure).performClick();
        StartTest.runUntilIdle(publish);
        publish.findViewById(R.id.cloud_disk_news_publish_button).performClick();
        StartTest.runUntilIdle(publish);
        JsonArray posts = StartTest.backend.list("cloud_news");
        JsonObject mine = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("花絮来了", mine.get("content_text").getAsString());
        assertEquals("f101", mine.get("file_id").getAsString());

        // the list shows it; its owner deletes it
        news.finish();
        home.findViewById(R.id.activity_cloud_disk_home_news_more_iv).performClick();
        news = StartTest.runUntilIdle(home);
        row(news, "花絮来了").findViewById(R.id.item_news_circle_more).performClick();
        StartTest.runUntilIdle(news);
        CloudDisk.dialogView(news, R.id.tv_block).performClick();
        StartTest.runUntilIdle(news);
        assertTrue(post(mine.get("id").getAsString()) == null);
    }
}
