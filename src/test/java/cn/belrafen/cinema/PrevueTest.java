package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.belrafen.cinema.activity.prevuemovie.PrevueActivity;
import cn.belrafen.cinema.activity.prevuemovie.PrevueActivity2;

/**
 * A trailer push opens the trailer feed, which lists the catalogue's trailers most watched
 * first; reserving the film reaches the server and the button says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrevueTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aTrailerPushOpensTheFeedAndAReservationReachesTheServer() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // The intent a trailer push (type 4) hands the app: trailer t1002 of data.json.
        Intent push = new Intent(main, PrevueActivity.class).putExtra("MOVIE_ID", "t1002")
                .putExtra("CATEGORY_ID", "预告").putExtra("FROM_PAGE_CODE", "X3");
        Activity prevue = Robolectric.buildActivity(PrevueActivity.class, push).setup().get();
        // On mobile data the feed asks first; the user goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_continue).performClick();
        StartTest.runUntilIdle(prevue);
        RecyclerView list = prevue.findViewById(R.id.prevue_recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(StartTest.texts(prevue).toString(), StartTest.texts(prevue).contains("南方的雨季"));

        assertTrue(StartTest.backend.reservations(10001).isEmpty());
        Button order = list.getChildAt(0).findViewById(R.id.btn_order);
        assertEquals(prevue.getString(R.string.order), order.getText().toString());
        order.performClick();
        StartTest.runUntilIdle(prevue);
        assertEquals(prevue.getString(R.string.ordered), order.getText().toString());
        assertEquals(1, StartTest.backend.reservations(10001).size());

        // On the feed's other page a tap whose request fails changes nothing: the next tap turns
        // the button over.
        Activity second = StartTest.runUntilIdle(Robolectric.buildActivity(PrevueActivity2.class,
                new Intent(push).setClass(main, PrevueActivity2.class)).setup().get());
        Button button = ((RecyclerView) second.findViewById(R.id.prevue_recyclerview)).getChildAt(0).findViewById(R.id.btn_order);
        String shown = button.getText().toString();
        StartTest.backend.failingPaths.add("movie/add_or_del_reservation");
        button.performClick();
        StartTest.runUntilIdle(second);
        StartTest.backend.failingPaths.clear();
        button.performClick();
        StartTest.runUntilIdle(second);
        assertNotEquals(shown, button.getText().toString());
    }
}
