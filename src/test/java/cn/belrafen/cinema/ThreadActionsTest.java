package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The thread's other actions, on one's own review r1: a like is kept, one's own reply
 * is deleted (the menu asks twice), and deleting the review closes the thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThreadActionsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void likeDeleteMyReplyAndMyReview() throws Exception {
        // 影迷阿远 (10001) wrote r1; its response p1 holds 10001's reply y1
        Activity thread = openThread("13800000001", LobbyTabsTest.R1);

        thread.findViewById(R.id.act_comment_dtl_tv_like).performClick();
        StartTest.runUntilIdle(thread);
        assertEquals("[10002,10003,10001]", ThreadTest.review("r1").get("praise_users").toString());

        replyRow(thread).findViewById(R.id.image_response_more).performClick();
        StartTest.runUntilIdle(thread);
        deleteTwice(thread);
        StartTest.runUntilIdle(thread);
        assertEquals(0, ThreadTest.review("r1").getAsJsonArray("responses").get(0).getAsJsonObject().getAsJsonArray("replies").size());

        thread.findViewById(R.id.image_comment_detail_more).performClick();
        StartTest.runUntilIdle(thread);
        deleteTwice(thread);
        StartTest.runUntilIdle(thread);
        assertTrue(thread.isFinishing());
        assertEquals("[]", StartTest.backend.reviews(10001).toString());
    }

    /** The menu's delete (删除): the first tap shows the tip under the question, the second deletes. */
    private static void deleteTwice(Activity thread) throws Exception {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) menu.findViewById(R.id.text_sure)).getText().toString());
        ReportTest.tapShown(menu, R.id.text_sure);
        StartTest.runUntilIdle(thread);
        StartTest.assertShown(menu.getWindow().getDecorView(), R.id.text_popup_delete_tip);
        ReportTest.tapShown(menu, R.id.text_sure);
    }

    /** Signs in, opens the lobby and the thread of the review. */
    static Activity openThread(String phone, String review) throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, phone);
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        LobbyTabsTest.shown(LobbyTabsTest.tab(main, RecommentCommentFragment.class), review)
                .findViewById(R.id.ll_recommend_message).performClick();
        Activity thread = StartTest.runUntilIdle(main);
        assertEquals(CommentDetailActivity.class, thread.getClass());
        return thread;
    }

    /** The thread's first reply row (a reply to a response). */
    static View replyRow(Activity thread) {
        RecyclerView list = thread.findViewById(R.id.list);
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            list.scrollToPosition(k);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.item_re_comment_tv_content) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no reply shown");
    }
}
