package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a review: a reason picked in the thread's menu and confirmed reports the review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void reportAReview() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000001");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        LobbyTabsTest.shown(LobbyTabsTest.tab(main, RecommentCommentFragment.class), LobbyTabsTest.R2)
                .findViewById(R.id.ll_recommend_message).performClick();
        Activity thread = StartTest.runUntilIdle(main);
        assertEquals(CommentDetailActivity.class, thread.getClass());
        // the menu of someone else's review lists the reasons (its confirm button is hidden); one tap and the confirmation
        thread.findViewById(R.id.image_comment_detail_more).performClick();
        StartTest.runUntilIdle(thread);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_report3);
        StartTest.runUntilIdle(thread);
        tapShown(ShadowDialog.getLatestDialog(), R.id.text_sure);
        StartTest.runUntilIdle(thread);
        JsonArray reports = StartTest.backend.list("reports");
        assertEquals(reports.toString(), 1, reports.size());
        JsonObject kept = reports.get(0).getAsJsonObject();
        assertEquals("r2", kept.get("id").getAsString());
        assertEquals("review", kept.get("kind").getAsString());
        assertEquals("[\"涉及广告骚扰\"]", kept.get("reasons").toString());
        assertEquals("", kept.get("text").getAsString());
        assertEquals(10001, kept.get("user_id").getAsInt());
    }

    /** Taps a control of the dialog as a user can: it shows, with a size, on the screen. */
    static void tapShown(Dialog dialog, int id) {
        StartTest.assertShown(dialog.getWindow().getDecorView(), id);
        dialog.findViewById(id).performClick();
    }
}
