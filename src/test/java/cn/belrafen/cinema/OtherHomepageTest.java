package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.report.ReportActivity;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.view.LimitLineFixEndTextView;

/** Another user's homepage: their profile and reviews from the stand-in; following them is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherHomepageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void homepageShowsTheUserAndFollows() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // user 10003 (长街, LV1) wrote review r3 on 冰原纪事 and follows 10001, who doesn't follow back
        IntentUtil.INSTANCE.jumpFriendsInfoActivity(main, 10003);
        Activity other = StartTest.runUntilIdle(main);
        assertEquals(OtherHomepageActivity.class, other.getClass());
        List<String> texts = new ArrayList<>();
        StartTest.texts(other.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("长街") && texts.contains("LV1") && texts.contains("回关"));
        assertTrue(texts.toString(), texts.contains("冰原纪事"));
        java.lang.reflect.Field content = LimitLineFixEndTextView.class.getDeclaredField("content");
        content.setAccessible(true);
        assertEquals("画面壮观，适合大屏看。", content.get(other.findViewById(R.id.other_ltv_comment_content)));

        assertFalse(StartTest.backend.follows(10001).contains(10003));
        other.findViewById(R.id.other_homepage_tv_attention).performClick();
        StartTest.runUntilIdle(other);
        assertTrue(StartTest.backend.follows(10001).toString(), StartTest.backend.follows(10001).contains(10003));

        // The review's share and more buttons show their words.
        StartTest.assertShown(other.getWindow().getDecorView(), R.id.other_ctv_share, R.id.other_iv_more);
        assertTrue(texts.toString(), texts.contains("分享") && texts.contains("更多"));
        assertTrue(other.findViewById(R.id.other_iv_more).getGlobalVisibleRect(new Rect()));
        StartTest.show(other, "homepage.png");

        // Report from the menu (举报 and 取消 shown): the stand-in keeps the user report with its reason.
        other.findViewById(R.id.other_homepage_iv_more).performClick();
        StartTest.runUntilIdle(other);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartTest.assertShown(menu, R.id.tvReport, R.id.tvCancel, R.id.tv_block);
        assertTrue(StartTest.texts(menu).toString(), StartTest.texts(menu).containsAll(List.of("举报", "取消", "拉黑")));
        menu.findViewById(R.id.tvReport).performClick();
        Activity report = StartTest.runUntilIdle(other);
        assertEquals(ReportActivity.class, report.getClass());
        ((RadioButton) report.findViewById(R.id.report_content_four)).setChecked(true);
        report.findViewById(R.id.report_btn).performClick();
        StartTest.runUntilIdle(report);
        assertTrue(report.isFinishing());
        assertTrue(StartTest.backend.list("reports").toString(), StartTest.backend.list("reports").toString()
                .contains("{\"user_id\":10001,\"kind\":\"user\",\"id\":\"\",\"reasons\":[\"广告骚扰\"]"));

        // Block from the menu: the stand-in keeps it and the page offers to unblock.
        other.findViewById(R.id.other_homepage_iv_more).performClick();
        StartTest.runUntilIdle(other);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
        StartTest.runUntilIdle(other);
        assertEquals("[10003]", StartTest.backend.user(10001).get("blocked_users").toString());
        assertTrue(other.findViewById(R.id.other_homepage_tv_rm_black_list).isShown());

        // 夜航人 (10002) wrote r2, which this user likes: its picture opens the preview with the like kept.
        IntentUtil.INSTANCE.jumpFriendsInfoActivity(main, 10002);
        Activity author = StartTest.runUntilIdle(main);
        View picture = author.getWindow().getDecorView().findViewById(R.id.image_comment_pic);
        assertTrue("r2's picture shows", picture != null && picture.isShown());
        picture.performClick();
        Activity preview = StartTest.runUntilIdle(author);
        assertEquals(CommentImagePreviewActivity.class, preview.getClass());
        assertTrue(preview.getIntent().getBooleanExtra("COMMENT_PRAISE_STATUS", false));

        // 长街's page is reused (single top, as Android does: pause, new intent, resume) for 夜航人, whose newest review is on 机械之心.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(other);
        instrumentation.callActivityOnNewIntent(other, new Intent(other.getIntent()).putExtra("COMMENT_USER_ID", 10002)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        instrumentation.callActivityOnResume(other);
        Activity shown = StartTest.runUntilIdle(other);
        assertEquals("夜航人", ((TextView) shown.findViewById(R.id.other_homepage_tv_nickname)).getText().toString());
        assertTrue(StartTest.texts(shown).toString(), StartTest.texts(shown).contains("机械之心"));
    }
}
