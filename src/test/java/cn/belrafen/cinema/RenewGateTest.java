package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.view.library.precyclerview.LRecyclerViewAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * The renew gate: an expired member (vip_state 3 in data.json) gets the renew page, not the feed.
 * Its three buttons show their words; its live opens the live page with its player, tabs
 * and chat bar shown; the default channel plays for the expired member and its 频道列表 tab lists the channels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenewGateTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void anExpiredMemberIsSentToTheRenewPage() throws Exception {
        Activity screen = StartTest.signIn(StartTest.backend, "13800000002");
        assertEquals(RenewActivity.class, screen.getClass());
        assertTrue(screen.findViewById(R.id.list) == null);
        assertEquals("138****0002", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        StartTest.show(screen, "renew.png");
        assertTrue(StartTest.texts(screen).toString(), StartTest.texts(screen).containsAll(List.of("精彩导视", "续费", "直播")));

        screen.findViewById(R.id.pumpkin_live).performClick();
        Activity live = StartTest.runUntilIdle(screen);
        assertEquals(LiveActivityNewPlayer.class, live.getClass());
        PlayTest.play(2);
        StartTest.show(live, "renewal-live.png");
        StartTest.assertShown(live.getWindow().getDecorView(), R.id.rl_video_view, R.id.act_live_tab_layout,
                R.id.act_live_view_pager, R.id.frg_live_chat_tv_input_tips);
        // the default channel ch1 plays for the expired member, and the 频道列表 tab lists the two public channels
        assertTrue(String.valueOf(SinglePlayer.INSTANCE.getMDataSource()),
                SinglePlayer.INSTANCE.getMDataSource().getData().contains("media/movie/1001/"));
        ((ViewPager) live.findViewById(R.id.act_live_view_pager)).setCurrentItem(1);
        StartTest.runUntilIdle(live);
        StartTest.show(live, "renewal-live-channels.png");
        RecyclerView channels = live.findViewById(R.id.frg_live_channel_rv_list);
        assertEquals(2, ((LRecyclerViewAdapter) channels.getAdapter()).getInnerAdapter().getItemCount());
        View row = channels.getLayoutManager().findViewByPosition(1);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
    }
}
