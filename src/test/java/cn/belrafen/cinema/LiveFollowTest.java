package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.livefollow.LiveFollowShowingActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;

/**
 * The page of followed hosts screening now (nothing in the app opens it: an explicit
 * intent) lists the open hall of the host the user follows, and a tap joins it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveFollowTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void theFollowedHostsHallIsListedAndJoined() throws Exception {
        // 13800000002 follows 10001, who screens in ch1.
        StartTest.signIn(StartTest.backend, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveFollowShowingActivity.class);
        Activity page = StartTest.runUntilIdle(Robolectric.buildActivity(LiveFollowShowingActivity.class, intent).setup().get());
        StartTest.show(page, "live-follow.png");
        assertTrue(StartTest.texts(page).toString(), StartTest.texts(page).contains("1 位厅主正在放映"));
        assertTrue(StartTest.texts(page).contains("影迷阿远"));

        int joins = StartTest.backend.channel("ch1").getAsJsonArray("joins").size();
        RecyclerView list = page.findViewById(R.id.rv_content);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_channel_layout).performClick();
        Activity room = StartTest.runUntilIdle(page);
        assertEquals(PrivateLiveActivity.class, room.getClass());
        assertEquals("ch1", room.getIntent().getStringExtra("CHANNEL_ID"));
        assertEquals(joins + 1, StartTest.backend.channel("ch1").getAsJsonArray("joins").size());
    }
}
