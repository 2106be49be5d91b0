package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A review's images: opened from the lobby, a like there is kept, and the thread opens from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void likeFromTheImageAndOpenTheThread() throws Exception {
        // 长街 (10003); r2 by 夜航人 has one image and one like (10001)
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000003");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        View row = LobbyTabsTest.shown(LobbyTabsTest.tab(main, RecommentCommentFragment.class), LobbyTabsTest.R2);
        ((RecyclerView) row.findViewById(R.id.recycler_pic_comment_recomment)).getChildAt(0).findViewById(R.id.image_comment_pic).performClick();
        Activity preview = StartTest.runUntilIdle(main);
        assertEquals(CommentImagePreviewActivity.class, preview.getClass());
        assertTrue(StartTest.texts(preview).toString(), StartTest.texts(preview).contains("夜航人"));

        preview.findViewById(R.id.bt_click_like).performClick();
        StartTest.runUntilIdle(preview);
        assertEquals("[10001,10003]", ThreadTest.review("r2").get("praise_users").toString());
        // the author hears of the like
        assertEquals(1, StartTest.backend.unread(10002, "PRAISE"));

        preview.findViewById(R.id.rl_comment).performClick();
        Activity thread = StartTest.runUntilIdle(preview);
        assertEquals(CommentDetailActivity.class, thread.getClass());
    }
}
