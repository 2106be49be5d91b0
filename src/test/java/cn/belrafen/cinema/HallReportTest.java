package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import cn.belrafen.cinema.activity.privtecinema.ReportPvtLiveActivity;

/**
 * A viewer reports a hall from its options with a reason; the stand-in keeps the report.
 * A tap on report before a reason is chosen sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HallReportTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static JsonArray reports() {
        JsonObject ch = StartTest.backend.channel("ch3");
        return ch.has("reports") ? ch.getAsJsonArray("reports") : new JsonArray();
    }

    @Test
    public void aViewerReportsTheHallWithAReason() throws Exception {
        Activity room = HallViewerTest.enterHall("13800000001", "机械之心连播");
        room.findViewById(R.id.img_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_window_live_ll_report_room).performClick();
        Activity report = StartTest.runUntilIdle(room);
        assertEquals(ReportPvtLiveActivity.class, report.getClass());

        report.findViewById(R.id.act_report_pvt_live_tv_report).performClick();
        StartTest.runUntilIdle(report);
        assertEquals(0, reports().size());

        RadioGroup reasons = report.findViewById(R.id.layout_report_rg);
        reasons.getChildAt(1).performClick();
        StartTest.show(report, "hall-report.png");
        report.findViewById(R.id.act_report_pvt_live_tv_report).performClick();
        assertTrue("the report reaches the server", StartTest.await(() -> reports().size() == 1));
        JsonObject kept = reports().get(0).getAsJsonObject();
        assertEquals(10001, kept.get("user_id").getAsInt());
        assertEquals("辱骂威胁", kept.get("inform_type").getAsString());
        assertTrue(StartTest.await(report::isFinishing));
    }
}
