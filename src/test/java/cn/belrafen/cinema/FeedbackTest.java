package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.setting.FeedBackActivity;

/** Feedback sent from settings (stars and a remark) is kept by the stand-in for the user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void sendFeedbackFromSettings() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        main.findViewById(R.id.txt_setting).performClick();
        Activity settings = StartTest.runUntilIdle(main);
        settings.findViewById(R.id.rl_i_will_tell).performClick();
        Activity feedback = StartTest.runUntilIdle(settings);
        assertEquals(FeedBackActivity.class, feedback.getClass());

        View stars = feedback.findViewById(R.id.rb);
        // the user touches the fourth of the five stars
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 5, 0));
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Subtitles lag on episode 3");
        feedback.findViewById(R.id.tv_submit).performClick();
        StartTest.runUntilIdle(feedback);

        List<JsonObject> sent = StartTest.backend.feedback("13800000001");
        assertEquals(sent.toString(), 1, sent.size());
        assertEquals(4, sent.get(0).get("satisfaction").getAsInt());
        assertEquals("Subtitles lag on episode 3",
                new String(Base64.decode(sent.get(0).get("content").getAsString(), Base64.DEFAULT)));
    }
}
