package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.videoplay.LiveActivity;
import cn.welrafen.view.PumpkinLiveView;

/**
 * The old live page, which nothing in the app opens, started by an explicit intent without a
 * channel: it lists the live channels, plays the default one and shows its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldLivePageTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theDefaultChannelPlaysAndIsNamed() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        Activity live = Robolectric.buildActivity(LiveActivity.class, new Intent(main, LiveActivity.class)).setup().get();
        live = StartTest.runUntilIdle(live);
        assertEquals(LiveActivity.class, live.getClass());
        StartTest.show(live, "old-live.png");
        // The player's back and full-screen buttons show with their words above the chat and channel tabs.
        StartTest.assertShown(live.getWindow().getDecorView(), R.id.rl_back, R.id.fullscreen, R.id.act_live_tab_layout);
        assertTrue(StartTest.texts(live).toString(), StartTest.texts(live).containsAll(java.util.Arrays.asList("返回", "全屏")));
        // ch1 of data.json, the first open public hall, shows movie 1001
        PumpkinLiveView player = live.findViewById(R.id.video_view);
        assertTrue(String.valueOf(player.getCurrentUrl()), String.valueOf(player.getCurrentUrl()).contains("media/movie/1001/"));
        assertTrue(StartTest.texts(player).toString(), StartTest.texts(player).contains("星港放映厅"));
        assertEquals(View.GONE, live.findViewById(R.id.tv_remind_live).getVisibility());
    }
}
