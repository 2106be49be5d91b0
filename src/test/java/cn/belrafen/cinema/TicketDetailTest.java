package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.belrafen.cinema.ticket.MovieTicketStubsDetailActivity;
import cn.belrafen.cinema.utils.IntentUtil;

/** Job 68: one stub the user holds shows, with its place among the stubs held. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketDetailTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    @Test
    public void aHeldStubShows() throws Exception {
        Activity main = StartTest.signIn(StartTest.backend, "13800000001");
        // as a row of the stub lists opens it: 10001 bought 笑到最后, a VOD, so holds its stub
        IntentUtil.INSTANCE.jumpMovieTicketStubsDetailActivity(main, "1003", "VOD");
        Activity stub = StartTest.runUntilIdle(main);
        assertEquals(MovieTicketStubsDetailActivity.class, stub.getClass());
        StartTest.show(stub, "ticket-detail.png");
        assertEquals("笑到最后", ((TextView) stub.findViewById(R.id.tv_movie_name)).getText().toString());
        assertEquals("1/1", ((TextView) stub.findViewById(R.id.activity_movie_ticket_tv_progress)).getText().toString());
    }
}
