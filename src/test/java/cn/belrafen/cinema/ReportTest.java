package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.belrafen.cinema.activity.report.ReportActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Reporting a review (job 33): from the thread's menu, the report page sends the reason chosen and the text written. */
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
        thread.findViewById(R.id.image_comment_detail_more).performClick();
        StartTest.runUntilIdle(thread);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();
        Activity report = StartTest.runUntilIdle(thread);
        assertEquals(ReportActivity.class, report.getClass());

        // the reasons are labelled buttons of the group the page reads
        StartTest.assertShown(report.getWindow().getDecorView(), R.id.report_content_three, R.id.report_edit_content, R.id.report_btn);
        report.findViewById(R.id.report_content_three).performClick();
        assertEquals(R.id.report_content_three, ((RadioGroup) report.findViewById(R.id.layout_report_rg)).getCheckedRadioButtonId());
        ((EditText) report.findViewById(R.id.report_edit_content)).setText("剧透了结局");
        report.findViewById(R.id.report_btn).performClick();
        StartTest.runUntilIdle(report);
        JsonArray reports = StartTest.backend.list("reports");
        assertEquals(reports.toString(), 1, reports.size());
        JsonObject kept = reports.get(0).getAsJsonObject();
        assertEquals("r2", kept.get("id").getAsString());
        assertEquals("review", kept.get("kind").getAsString());
        assertEquals("[\"违法有害\"]", kept.get("reasons").toString());
        assertEquals("剧透了结局", kept.get("text").getAsString());
        assertEquals(10001, kept.get("user_id").getAsInt());
    }
}
