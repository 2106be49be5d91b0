package cn.belrafen.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.belrafen.cinema.ticket.MovieTicketStubsDetailActivity;
import cn.belrafen.cinema.utils.IntentUtil;

/** One stub the user holds shows, with its place among the stubs held; it is saved to the album, and shared. */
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

        // the stub is saved to the album (the user allows storage)
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "belrafen");
        StartTest.awaitToastWindow();
        stub.findViewById(R.id.activity_movie_iv_ticket_download).performClick();
        StartTest.runUntilIdle(stub);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.listFiles().length);

        // sharing: the stand-in offers no share target, so the share sheet keeps only saving its picture
        stub.findViewById(R.id.ic_movie_ticket_share).performClick();
        StartTest.runUntilIdle(stub);
        DialogFragment share = (DialogFragment) ((FragmentActivity) stub).getSupportFragmentManager().findFragmentByTag("TicketStubsShareDialog");
        View sheet = share.getDialog().getWindow().getDecorView();
        List<String> offered = StartTest.texts(sheet);
        assertTrue(offered.toString(), offered.contains("下载") && !offered.contains("微信") && !offered.contains("朋友圈"));
        ((RecyclerView) sheet.findViewById(R.id.rv_share_list)).getChildAt(0).performClick();
        StartTest.runUntilIdle(stub);
        assertEquals(2, album.listFiles().length);
    }
}
