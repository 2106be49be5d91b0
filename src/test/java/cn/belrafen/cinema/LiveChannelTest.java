package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import cn.belrafen.cinema.activity.videoplay.LiveActivityNewPlayer;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.player.SinglePlayer;

/**
 * A live channel opened as the router hands it plays what the channel shows, and a bullet
 * typed in the bottom bar is kept in the channel's chat on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveChannelTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static boolean hasBullet(String content) {
        JsonObject channel = StartTest.backend.channel("ch1");
        for (JsonElement b : channel.has("bullets") ? channel.getAsJsonArray("bullets") : new JsonArray()) {
            if (content.equals(b.getAsJsonObject().get("content").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChannelPlaysItsFilmAndABulletReachesItsChat() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000003");
        // Channel ch1 of data.json shows movie 1001.
        Intent intent = new Intent(main, LiveActivityNewPlayer.class).putExtra("CHANNEL_ID", "ch1")
                .putExtra("LIVE_VIEW_SOURCE", "-67");
        Activity live = Robolectric.buildActivity(LiveActivityNewPlayer.class, intent).setup().get();
        PlayTest.play(6);
        for (long end = System.currentTimeMillis() + 30000; SinglePlayer.INSTANCE.getMDataSource() == null && System.currentTimeMillis() < end; ) {
            PlayTest.play(1);
        }
        assertTrue(String.valueOf(SinglePlayer.INSTANCE.getMDataSource()),
                SinglePlayer.INSTANCE.getMDataSource().getData().contains("media/movie/1001/"));

        ((TextView) live.findViewById(R.id.tv_live_bottom_message)).setText("开场了");
        live.findViewById(R.id.iv_live_bottom_send).performClick();
        for (long i = 0, end = System.currentTimeMillis() + 30000; !hasBullet("开场了") && (i < 20 || System.currentTimeMillis() < end); i++) {
            PlayTest.play(1);
        }
        assertTrue(hasBullet("开场了"));

        // ten more public halls (12 in all): the channel tab's second page of 10 fails once, and
        // the next load-more asks for it again rather than for the empty third
        for (int k = 0; k < 10; k++) {
            RequestManager.create_channel(1001, new ObserverCallback<ChoiceMovieResult>() {
                @Override public void onSuccess(ChoiceMovieResult value) { }
                @Override public void onFailed(String error) { }
            });
        }
        assertTrue(StartTest.await(() -> StartTest.backend.list("channels").size() == 13));
        ((ViewPager) live.findViewById(R.id.act_live_view_pager)).setCurrentItem(1, false);
        StartTest.runUntilIdle(live);
        RecyclerView channels = live.findViewById(R.id.frg_live_channel_rv_list);
        RecyclerView.Adapter<?> rows = ((LRecyclerViewAdapter) channels.getAdapter()).getInnerAdapter();
        assertEquals(10, rows.getItemCount());
        StartTest.backend.failingPaths.add("pumpkin_online/get_online_channel_list");
        scrollToEnd(live, channels);
        StartTest.backend.failingPaths.remove("pumpkin_online/get_online_channel_list");
        scrollToEnd(live, channels);
        assertEquals(12, rows.getItemCount());
    }

    /** Scrolls the list to its end and lets go of it there, which asks for the next page. */
    private static void scrollToEnd(Activity live, RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartTest.runUntilIdle(live);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        StartTest.runUntilIdle(live);
    }
}
