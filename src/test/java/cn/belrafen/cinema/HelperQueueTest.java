package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.privtecinema.helper.AddMovieListActivity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;

/**
 * The owner of a hall with a screening helper opens its add-titles page (nothing in the
 * build opens it, so an explicit intent does), searches the catalogue and queues a movie; the
 * helper's queue holds it as waiting. A seed-VOD title first shows what it takes and what the owner
 * has (pumpkin_online/get_need_pumpkin_seeds_for_hall); confirmed, it is queued and its seeds spent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperQueueTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** The status of the movie in hall ch1's helper queue, 0 when it is not there. */
    private static int queued(int movieId) {
        int status = 0;
        for (JsonElement e : StartTest.backend.list("helpers").get(0).getAsJsonObject().getAsJsonArray("movies")) {
            JsonObject q = e.getAsJsonObject();
            status = q.get("movie_id").getAsInt() == movieId ? q.get("status").getAsInt() : status;
        }
        return status;
    }

    /** The row of a list that shows the title, scrolled to. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; HallViewerTest.find(list, title) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View row = HallViewerTest.find(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theOwnerSpendsSeedsOnASeedTitleAndQueuesAFoundMovie() throws Exception {
        StartTest.signIn(StartTest.backend, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMovieListActivity.class)
                .putExtra("channel_id", "ch1").putExtra("user_helper_id", "h1").putExtra("user_total_movie", 10);
        Activity page = Robolectric.buildActivity(AddMovieListActivity.class, intent).setup().get();
        RecyclerView hot = page.findViewById(R.id.AddMovieListActivity_rv_list);
        assertTrue(HallViewerTest.describe(hot), StartTest.await(() -> StartTest.texts(hot).contains("星港夜航"))
                || StartTest.await(() -> StartTest.texts(hot).contains("星港夜航")));
        assertEquals(120, StartTest.backend.user(10001).get("seeds").getAsInt());
        row(hot, "南方的雨季").findViewById(R.id.SelectMovieAdapter_tv_select).performClick();
        assertTrue("the seed cost shows", StartTest.await(() -> HallViewerTest.dialogWith(R.id.tv_confirm_vod) != null));
        android.app.Dialog cost = HallViewerTest.dialogWith(R.id.tv_confirm_vod);
        assertEquals("120", ((TextView) cost.findViewById(R.id.tv_hall_vod_all_have_result)).getText().toString());
        assertEquals("30", ((TextView) cost.findViewById(R.id.tv_hall_vod_estimated_expend_result)).getText().toString());
        assertEquals("南瓜籽点播", ((TextView) cost.findViewById(R.id.tv_confirm_vod)).getText().toString());
        assertEquals(0, queued(1002));
        cost.findViewById(R.id.tv_confirm_vod).performClick();
        assertTrue("the helper queues the seed title", StartTest.await(() -> queued(1002) == 1));
        assertEquals(90, StartTest.backend.user(10001).get("seeds").getAsInt());

        ((android.widget.EditText) page.findViewById(R.id.AddMovieListActivity_et_search)).setText("冰原");
        page.findViewById(R.id.AddMovieListActivity_tv_start_search).performClick();
        RecyclerView results = page.findViewById(R.id.AddMovieListActivity_rv_search_list);
        assertTrue("the search finds the movie", StartTest.await(() -> HallViewerTest.find(results, "冰原纪事") != null));
        StartTest.show(page, "helper-add.png");
        View row = row(results, "冰原纪事");
        assertTrue(queued(1004) == 0);
        row.findViewById(R.id.SelectMovieAdapter_tv_select).performClick();
        assertTrue("the helper queues the movie", StartTest.await(() -> queued(1004) == 1));

        // the owner opens the hall's helper dialog once its data came, and the helper's payment fails
        Intent hall = new Intent(RuntimeEnvironment.getApplication(), PrivateLiveActivity.class).putExtra("CHANNEL_ID", "ch1");
        PrivateLiveActivity room = Robolectric.buildActivity(PrivateLiveActivity.class, hall).setup().get();
        assertTrue("the helper dialog opens", StartTest.await(() -> room.openPlayHelper(0)));
        StartTest.runUntilIdle(room);
        StartTest.awaitToastWindow();
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_HELPER_FAILURE));
        assertTrue(ShadowToast.getTextOfLatestToast(), StartTest.await(() -> "支付失败 请再试一次吧".equals(ShadowToast.getTextOfLatestToast())));
    }
}
