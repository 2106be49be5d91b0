package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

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
 * The lobby's other actions: a share goes to WeChat, which this phone lacks, so
 * nothing is counted (the share is counted once WeChat confirms); a reason picked in the menu
 * reports the review; the author's head opens their page, where following them is kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyMoreTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void shareReportAndFollowFromTheLobby() throws Exception {
        // 长街 (10003) follows only 10001; r2 is by 夜航人 (10002)
        MainActivity main = (MainActivity) StartTest.signIn(StartTest.backend, "13800000003");
        main.switchFragment(2);
        StartTest.runUntilIdle(main);
        Fragment recommended = LobbyTabsTest.tab(main, RecommentCommentFragment.class);

        View row = LobbyTabsTest.shown(recommended, LobbyTabsTest.R2);
        String shown = ((TextView) row.findViewById(R.id.text_recommend_share_num)).getText().toString();
        row.findViewById(R.id.ll_recommend_share).performClick();
        StartTest.runUntilIdle(main);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        StartTest.assertShown(sheet.getWindow().getDecorView(), R.id.wx_friends, R.id.ll_collect, R.id.ll_sina, R.id.img_cancel);
        ReportTest.tapShown(sheet, R.id.ll_weixin);
        StartTest.runUntilIdle(main);
        assertFalse(sheet.isShowing());
        assertEquals(0, ThreadTest.review("r2").get("shares").getAsInt());
        row = LobbyTabsTest.shown(recommended, LobbyTabsTest.R2);
        assertEquals(shown, ((TextView) row.findViewById(R.id.text_recommend_share_num)).getText().toString());

        // the menu of someone else's review lists the reasons; one tap and the confirmation report it
        row.findViewById(R.id.image_comment_recomment_more).performClick();
        StartTest.runUntilIdle(main);
        ReportTest.tapShown(ShadowDialog.getLatestDialog(), R.id.tv_report1);
        StartTest.runUntilIdle(main);
        ReportTest.tapShown(ShadowDialog.getLatestDialog(), R.id.text_sure);
        StartTest.runUntilIdle(main);
        JsonObject kept = StartTest.backend.list("reports").get(0).getAsJsonObject();
        assertEquals("r2", kept.get("id").getAsString());
        assertEquals("review", kept.get("kind").getAsString());
        assertEquals("[\"涉及辱骂攻击\"]", kept.get("reasons").toString());
        assertEquals(10003, kept.get("user_id").getAsInt());

        LobbyTabsTest.shown(recommended, LobbyTabsTest.R2).findViewById(R.id.image_comment_recomment_user_head).performClick();
        Activity other = StartTest.runUntilIdle(main);
        assertEquals(OtherHomepageActivity.class, other.getClass());
        assertEquals(10002, other.getIntent().getIntExtra("COMMENT_USER_ID", 0));
        other.findViewById(R.id.other_homepage_tv_attention).performClick();
        StartTest.runUntilIdle(other);
        assertTrue(StartTest.backend.follows(10003).toString(), StartTest.backend.follows(10003).contains(10002));
    }
}
