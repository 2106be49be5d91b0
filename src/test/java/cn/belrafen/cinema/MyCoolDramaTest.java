package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.activity.cooldrama.player.CoolDramaListPlayerActivity;
import cn.belrafen.cinema.activity.cooldrama.ui.CoolDramaListActivity;
import cn.belrafen.cinema.activity.cooldrama.ui.MyCoolDramaActivity;

/**
 * My short dramas: a drama the user played (the player's play record goes over MQTT when
 * the player is left) is listed on the page that the short-drama page's "我的追剧" and the personal
 * centre's served entry 我的短剧 (jump code 640025) open; its row's delete removes it there and on
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCoolDramaTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    private static JsonArray watched() {
        JsonArray a = StartTest.backend.user(10001).getAsJsonArray("playlets_watched");
        return a == null ? new JsonArray() : a;
    }

    @Test
    public void aPlayedDramaIsListedAndItsDeleteRemovesIt() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        StartTest.awaitMqtt();
        Activity list = StartTest.runUntilIdle(Robolectric.buildActivity(CoolDramaListActivity.class,
                new Intent(main, CoolDramaListActivity.class)).setup().get());
        RecyclerView dramas = list.findViewById(R.id.cool_drama_rv);
        dramas.getChildAt(0).findViewById(R.id.cool_drama_image).performClick();
        ActivityController<CoolDramaListPlayerActivity> player = Robolectric.buildActivity(
                CoolDramaListPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        PlayTest.play(10);
        // Back leaves the player, which hands in its play record.
        player.get().findViewById(R.id.activity_iv_back).performClick();
        player.pause().stop().destroy();
        assertTrue("the play record reaches the server", StartTest.await(() -> watched().size() == 1));

        list.findViewById(R.id.my_cool_drama).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCoolDramaActivity.class.getName(), next.getComponent().getClassName());
        // The personal centre's served entry 我的短剧 (jump code 640025) opens the same page.
        Activity mine = PersonCenterTest.morePlay(list, "我的短剧");
        assertEquals(MyCoolDramaActivity.class, mine.getClass());
        assertTrue(StartTest.texts(mine).toString(), StartTest.texts(mine).contains("楼下的咖啡馆"));
        assertTrue(StartTest.texts(mine).toString(), StartTest.texts(mine).contains("看到第1集"));

        RecyclerView rows = mine.findViewById(R.id.my_cool_drama_rv);
        rows.getChildAt(0).findViewById(R.id.cool_drama_delect).performClick();
        assertTrue("the server forgets the drama", StartTest.await(() -> watched().size() == 0));
        StartTest.runUntilIdle(mine);
        assertFalse(StartTest.texts(mine).toString(), StartTest.texts(mine).contains("楼下的咖啡馆"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_layout).getVisibility());

        // Back on the page the list fails to load: its refresh still ends.
        StartTest.backend.failingPaths.add("playlet/get_my_cool_drama_list");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        StartTest.runUntilIdle(mine);
        assertFalse(((SmartRefreshLayout) mine.findViewById(R.id.smart)).isRefreshing());
    }
}
