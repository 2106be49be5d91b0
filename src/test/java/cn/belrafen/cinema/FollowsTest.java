package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.MyFansActivity;
import cn.belrafen.cinema.activity.MyFollowActivity;

/** The me tab's follows and fans list the users of the stand-in; following a fan back reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void followsAndFansListUsersAndFollowBack() throws Exception {
        Activity main = StartTest.meTab("13800000001");
        // 10001 follows 10002 (夜航人), who follows back; 10003 (长街) follows 10001 only
        main.findViewById(R.id.rl_attention).performClick();
        Activity follows = StartTest.runUntilIdle(main);
        assertEquals(MyFollowActivity.class, follows.getClass());
        assertTrue(StartTest.texts(follows).toString(), StartTest.texts(follows).contains("夜航人") && !StartTest.texts(follows).contains("长街"));
        follows.finish();

        main.findViewById(R.id.rl_fans).performClick();
        Activity fans = StartTest.runUntilIdle(main);
        assertEquals(MyFansActivity.class, fans.getClass());
        assertTrue(StartTest.texts(fans).toString(), StartTest.texts(fans).contains("夜航人") && StartTest.texts(fans).contains("长街"));

        assertFalse(StartTest.backend.follows(10001).contains(10003));
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals("长街")) {
                row.findViewById(R.id.tv_action).performClick();
            }
        }
        StartTest.runUntilIdle(fans);
        assertTrue(StartTest.backend.follows(10001).toString(), StartTest.backend.follows(10001).contains(10003));
    }
}
