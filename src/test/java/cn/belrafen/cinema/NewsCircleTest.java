package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleActivity;
import cn.belrafen.cinema.activity.clouddisk.CloudDiskNewsCircleDetailActivity;

/** The news circle: the posts, a like and a comment, which the post's page then lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsCircleTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void likeAndComment() throws Exception {
        Activity home = CloudDisk.open("13800000001");
        home.findViewById(R.id.activity_cloud_disk_home_news_more_iv).performClick();
        Activity news = StartTest.runUntilIdle(home);
        assertEquals(CloudDiskNewsCircleActivity.class, news.getClass());
        // 10003's post of data.json, which nobody liked yet
        View post = CloudDisk.row(news, "周末补完了长街少年");
        assertEquals("点赞", ((TextView) post.findViewById(R.id.item_news_circle_love_number_text)).getText().toString());
        post.findViewById(R.id.item_news_circle_love_layout).performClick();
        StartTest.runUntilIdle(news);
        post = CloudDisk.row(news, "周末补完了长街少年");
        assertEquals("1", ((TextView) post.findViewById(R.id.item_news_circle_love_number_text)).getText().toString());

        post.findViewById(R.id.item_news_circle_comment_layout).performClick();
        StartTest.runUntilIdle(news);
        CloudDisk.enter(R.id.news_circle_detail_comment_edit, "同感，结尾很好", R.id.news_circle_detail_comment_send);
        StartTest.runUntilIdle(news);
        CloudDisk.tap(news, "周末补完了长街少年");
        Activity detail = StartTest.runUntilIdle(news);
        assertEquals(CloudDiskNewsCircleDetailActivity.class, detail.getClass());
        StartTest.show(detail, "cloud-news.png");
        assertTrue(StartTest.texts(detail).toString(), StartTest.texts(detail).contains("同感，结尾很好"));
    }
}
