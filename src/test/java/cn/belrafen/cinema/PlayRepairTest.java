package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.setting.PlayRepairActivity;
import cn.belrafen.cinema.activity.unfluencyrepair.RepairFailActivity;
import cn.belrafen.cinema.activity.unfluencyrepair.RepairSuccessActivity;
import cn.belrafen.cinema.activity.videoplay.DiagnosisProcessPlayActivity;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;

/**
 * Settings' playback repair diagnoses the network, hands the diagnosis to the server,
 * which keeps it and answers the address to test-play; the test play opens on it, and the user's
 * "it plays smoothly" ends the repair on its success page; "it still stutters" ends it on the fail page, which
 * shows customer service's QQ, WeChat and phone and the user's account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRepairTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theRepairTestPlaysTheServedAddressAndEndsOnItsVerdict() throws Exception {
        Activity settings = SettingsHubTest.openSettings("13800000001");
        settings.findViewById(R.id.rl_play_fix).performClick();
        Activity repair = StartTest.runUntilIdle(settings);
        assertEquals(PlayRepairActivity.class, repair.getClass());
        repair.findViewById(R.id.btn_play_repair_start).performClick();
        Activity play = StartTest.runUntilIdle(repair);
        assertEquals(DiagnosisProcessPlayActivity.class, play.getClass());

        JsonArray kept = StartTest.backend.list("diagnoses");
        assertEquals(1, kept.size());
        JsonObject diagnosis = kept.get(0).getAsJsonObject();
        assertEquals(10001, diagnosis.get("user_id").getAsInt());
        assertEquals(diagnosis.get("play_url").getAsString(), play.getIntent().getStringExtra("DIAFNOSIS_PLAY_URL"));

        // the same test play again, judged as still stuttering
        Activity again = Robolectric.buildActivity(DiagnosisProcessPlayActivity.class, play.getIntent()).setup().get();
        play.findViewById(R.id.play_normal).performClick();
        assertEquals(RepairSuccessActivity.class, StartTest.runUntilIdle(play).getClass());

        // once the test play has run to its end, back asks for a verdict instead of leaving
        shadowOf((VideoView) again.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        again.onBackPressed();
        assertFalse(again.isFinishing());
        again.findViewById(R.id.play_carton).performClick();
        Activity fail = StartTest.runUntilIdle(again);
        assertEquals(RepairFailActivity.class, fail.getClass());
        StartTest.show(fail, "fail.png");
        StartTest.assertShown(fail.getWindow().getDecorView(), R.id.txt_customerservice_qq, R.id.txt_customerservice_weixin,
                R.id.txt_customerservice_phone, R.id.repair_user_id, R.id.repair_fail_left_arrow);
        for (int id : new int[] {R.id.txt_customerservice_qq, R.id.txt_customerservice_weixin, R.id.txt_customerservice_phone}) {
            assertTrue(((TextView) fail.findViewById(id)).getText().length() > 0);
        }
        assertEquals(LoginUserManager.getInstance().getUserInfo().user_phone, ((TextView) fail.findViewById(R.id.repair_user_id)).getText().toString());
    }
}
