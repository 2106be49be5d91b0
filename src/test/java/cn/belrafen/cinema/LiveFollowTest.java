package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.belrafen.cinema.activity.livefollow.LiveFollowShowingActivity;
import cn.belrafen.cinema.activity.livefollow.adapter.LiveFollowAdapter;
import cn.belrafen.cinema.activity.livefollow.adapter.LiveFollowShowingListAdapter;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity;
import cn.belrafen.cinema.entity.search.LiveFollowEntity;
import cn.belrafen.cinema.entity.search.LiveFollowEntityKt;
import cn.belrafen.cinema.view.HallHeadView;

/**
 * The page of followed hosts screening now (nothing in the app opens it: an explicit
 * intent) lists the open hall of the host the user follows, and a tap joins it; the follow page's
 * list shows a hall friends watched even when no watcher is left in it.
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

    @Test
    public void aFriendWatchRowWithNoWatchersLeftIsShown() throws Exception {
        // The follow page's list gets a hall friends watched whose watcher list is now empty.
        GetChannelByTypeEntity hall = new GetChannelByTypeEntity();
        hall.channel_name = "星港放映厅";
        hall.live_users = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new LiveFollowAdapter(new ArrayList<>(List.of(new LiveFollowEntity("", hall, LiveFollowEntityKt.TYPE_FRIEND_PLAYING)))));
        screen.setContentView(list);
        StartTest.runUntilIdle(screen);
        assertTrue(StartTest.texts(list).toString(), StartTest.texts(list).contains("星港放映厅"));
    }

    @Test
    public void aShowingRowRefreshedWithinASecondShowsItsNewWatchers() throws Exception {
        // The showing page's list is refreshed right after it was filled: the row's avatars
        // follow the three watchers now in the hall, not the two of the first fill.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        LiveFollowShowingListAdapter adapter = new LiveFollowShowingListAdapter();
        list.setAdapter(adapter);
        screen.setContentView(list);
        adapter.setNewData(new ArrayList<>(List.of(hallWatchedBy(2))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        adapter.setNewData(new ArrayList<>(List.of(hallWatchedBy(3))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HallHeadView heads = list.getChildAt(0).findViewById(R.id.hhv_head_img);
        assertEquals(3, heads.getChildCount());
    }

    private static GetChannelByTypeEntity hallWatchedBy(int watchers) {
        GetChannelByTypeEntity hall = new GetChannelByTypeEntity();
        hall.channel_name = "星港放映厅";
        hall.live_user_count = String.valueOf(watchers);
        hall.live_users = new ArrayList<>();
        for (int i = 0; i < watchers; i++) {
            hall.live_users.add(hall.new LiveUsers());
        }
        return hall;
    }
}
