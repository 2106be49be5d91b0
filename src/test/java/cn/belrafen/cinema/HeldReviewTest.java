package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.belrafen.cinema.utils.error_code.CopyrightTipDialogErrorCode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Error codes on a page that stays open: the review thread's calls answered with an error code. A
 * review someone reported is held (900006: a one-button dialog of the server's message), and a
 * forced release the app is older than stops writing a response (900004: the app's update dialog).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeldReviewTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The thread of review r2, opened from the lobby's recommended tab. */
    private static Activity openThread(MainActivity main) throws Exception {
        LobbyTabsTest.shown(LobbyTabsTest.tab(main, RecommentCommentFragment.class), LobbyTabsTest.R2)
                .findViewById(R.id.ll_recommend_message).performClick();
        Activity thread = StartTest.runUntilIdle(main);
        assertEquals(CommentDetailActivity.class, thread.getClass());
        return thread;
    }

    /** The showing dialog whose texts hold text, or null. */
    private static Dialog showing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && StartTest.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void heldReviewShowsDialogAndForcedReleaseAsksForUpdate() throws Exception {
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000003");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);

        // the user reports r2 from its thread
        Activity thread = openThread(main);
        thread.findViewById(R.id.image_comment_detail_more).performClick();
        StartTest.runUntilIdle(thread);
        ReportTest.tapShown(ShadowDialog.getLatestDialog(), R.id.tv_report3);
        StartTest.runUntilIdle(thread);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ReportTest.tapShown(confirm, R.id.text_sure);
        StartTest.runUntilIdle(thread);
        assertTrue(!confirm.isShowing());

        // back on the thread, a like is held while the report waits: the one-button dialog
        thread = openThread(main);
        thread.findViewById(R.id.act_comment_dtl_tv_like).performClick();
        StartTest.runUntilIdle(thread);
        Dialog held = ShadowDialog.getLatestDialog();
        assertTrue(held instanceof CopyrightTipDialogErrorCode && held.isShowing());
        assertEquals("该影评被举报，正在审核中，暂时不能互动",
                ((TextView) held.findViewById(R.id.tv_message_dialog_base)).getText().toString());
        held.findViewById(R.id.tv_enter).performClick();
        StartTest.runUntilIdle(thread);
        assertTrue(!held.isShowing());

        // a forced release the app is older than: writing a response brings the update dialog
        StartTest.backend.publishRelease("3.0.0", 3, true);
        thread.findViewById(R.id.act_comment_dtl_tv_keyboard).performClick();
        ((EditText) thread.findViewById(R.id.edit_comment_response)).setText("雨夜那场戏很动人");
        thread.findViewById(R.id.btn_send_comment_response).performClick();
        StartTest.runUntilIdle(thread);
        Dialog update = showing("新版本 3.0.0");
        assertTrue(update != null);
        assertEquals(View.GONE, update.findViewById(R.id.bt_du_cancel).getVisibility());
    }
}
