package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A review's images: the share goes to WeChat, which this phone lacks, so nothing is
 * counted; the author's head opens the author's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShareTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void shareAndTheAuthorsPage() throws Exception {
        // 长街 (10003); r2 by 夜航人 (10002) has one image
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000003");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        View row = LobbyTabsTest.shown(LobbyTabsTest.tab(main, RecommentCommentFragment.class), LobbyTabsTest.R2);
        ((RecyclerView) row.findViewById(R.id.recycler_pic_comment_recomment)).getChildAt(0).findViewById(R.id.image_comment_pic).performClick();
        Activity preview = StartTest.runUntilIdle(main);
        assertEquals(CommentImagePreviewActivity.class, preview.getClass());

        preview.findViewById(R.id.rl_forward).performClick();
        StartTest.runUntilIdle(preview);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        StartTest.assertShown(sheet.getWindow().getDecorView(), R.id.wx_friends, R.id.ll_collect, R.id.ll_sina, R.id.img_cancel);
        ReportTest.tapShown(sheet, R.id.ll_weixin);
        StartTest.runUntilIdle(preview);
        assertFalse(sheet.isShowing());
        assertEquals(0, ThreadTest.review("r2").get("shares").getAsInt());

        preview.findViewById(R.id.iv_user_head).performClick();
        Activity other = StartTest.runUntilIdle(preview);
        assertEquals(OtherHomepageActivity.class, other.getClass());
        assertTrue(StartTest.texts(other).toString(), StartTest.texts(other).contains("夜航人"));
    }
}
